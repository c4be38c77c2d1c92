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

/**
 * Shows one product: a gallery a third of the screen tall, satisfaction percentage, phone, address
 * and introduction.
 */
public class LocalProductInfoActivity extends BaseActivity {
	private WidgetGalleryView mWidgetGalleryView;
	String[] arr;
	WidgetBackHeadView mWidgetBackHeadView;
	private LinearLayout linear1;
	private TextView manyidu;
	private TextView phone;
	private TextView addres;
	String name;
	private TextView intorduce;

	private A_LocalProduct LocalProductData;

	@Override
	protected boolean initView() {
		setContentView(R.layout.localproductinfo);
		// Reads the product before initData, which dereferences LocalProductData throughout.
		initAgent(getIntent());
		return !isFinishing();
	}

	@Override
	protected boolean initData() {

		mWidgetBackHeadView = (WidgetBackHeadView) findViewById(R.id.top);
		mWidgetBackHeadView.setTitle(LocalProductData.getName());

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screaHeight = dm.heightPixels;

		linear1 = (LinearLayout) findViewById(R.id.linedetail_linear);

		mWidgetGalleryView = new WidgetGalleryView(this);
		// Height is screen height divided by 3, for example 1920 pixels gives a 640-pixel gallery.
		mWidgetGalleryView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, screaHeight / 3));
		// Index 0 puts the gallery above the views already declared in the layout.
		linear1.addView(mWidgetGalleryView, 0);

		mWidgetGalleryView.setUrlList(pictureUrl(LocalProductData.getPictureIdList()));
		mWidgetGalleryView.SetShareClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareContext(LocalProductData.getShortIntr());
			}
		});

		manyidu = (TextView) findViewById(R.id.manyidu);
		// The recommend index is shown with a percent sign, so 95 displays as "95%".
		manyidu.setText(LocalProductData.getRecommendIndex()+"%");
		phone = (TextView) findViewById(R.id.phone);
		intorduce = (TextView) findViewById(R.id.hotel_intorduce);
		intorduce.setText(LocalProductData.getShortIntr());
		phone.setText(LocalProductData.getPhone());
		phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CallPhone(LocalProductData.getPhone());
			}
		});
		addres = (TextView) findViewById(R.id.address);
		addres.setText(LocalProductData.getAddress());
		return false;
	}

	private void initAgent(Intent intent) {
		LocalProductData = (A_LocalProduct) intent
				.getSerializableExtra("localProductDetial");
		name = intent.getStringExtra("name");
		// finish() does not stop the current method; initView then returns false, so initData does
		// not run with a null product.
		if(LocalProductData == null){
			Toast.makeText(this, "数据为空", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

}
