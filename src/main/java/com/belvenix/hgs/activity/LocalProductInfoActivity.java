/*
 * Shows one local product: a header title, a picture gallery a third of the screen tall, a
 * satisfaction percentage, an introduction, a tappable phone number and an address. initAgent
 * takes the product from the "localProductDetial" extra, and initView returns !isFinishing() so a
 * screen closed for a missing product reports false. The gallery's share button shares the short
 * introduction, and tapping the phone number passes it to the inherited CallPhone.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.vo.A_LocalProduct;
import com.belvenix.hgs.widget.WidgetBackHeadView;
import com.belvenix.hgs.widget.WidgetGalleryView;

public class LocalProductInfoActivity extends BaseActivity {
	private WidgetGalleryView mWidgetGalleryView;
	String[] arr;
	WidgetBackHeadView mWidgetBackHeadView;
	private LinearLayout linear1;
	private TextView manyidu;
	private TextView phone;
	private TextView address;
	String name;
	private TextView introduce;

	private A_LocalProduct mLocalProduct;

	@Override
	protected boolean initView() {
		setContentView(R.layout.localproductinfo);
		// Reads the product before initData, which dereferences mLocalProduct throughout.
		initAgent(getIntent());
		return !isFinishing();
	}

	@Override
	protected boolean initData() {

		mWidgetBackHeadView = (WidgetBackHeadView) findViewById(R.id.top);
		mWidgetBackHeadView.setTitle(mLocalProduct.getName());

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenHeight = dm.heightPixels;

		linear1 = (LinearLayout) findViewById(R.id.linedetail_linear);

		// The gallery is built in code and added at index 0, so it sits above the views already
		// declared in linedetail_linear.
		mWidgetGalleryView = new WidgetGalleryView(this);
		// The height is a third of the screen, e.g. 1920 pixels tall gives a 640-pixel gallery;
		// FILL_PARENT makes it as wide as the parent.
		mWidgetGalleryView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, screenHeight / 3));
		linear1.addView(mWidgetGalleryView, 0);

		// The product's picture id list goes through the inherited pictureUrl before the gallery
		// receives it.
		mWidgetGalleryView.setUrlList(pictureUrl(mLocalProduct.getPictureIdList()));
		mWidgetGalleryView.SetShareClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareContext(mLocalProduct.getShortIntr());
			}
		});

		manyidu = (TextView) findViewById(R.id.manyidu);
		// The recommend index is shown with a percent sign, e.g. 95 becomes "95%".
		manyidu.setText(mLocalProduct.getRecommendIndex()+"%");
		phone = (TextView) findViewById(R.id.phone);
		introduce = (TextView) findViewById(R.id.hotel_intorduce);
		introduce.setText(mLocalProduct.getShortIntr());
		phone.setText(mLocalProduct.getPhone());
		phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CallPhone(mLocalProduct.getPhone());
			}
		});
		address = (TextView) findViewById(R.id.address);
		address.setText(mLocalProduct.getAddress());
		return false;
	}

	private void initAgent(Intent intent) {
		mLocalProduct = (A_LocalProduct) intent
				.getSerializableExtra("localProductDetial");
		name = intent.getStringExtra("name");
		// finish() does not stop the current method; initView then returns false, so initData does
		// not run with a null product.
		if(mLocalProduct == null){
			Toast.makeText(this, "数据为空", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

}
