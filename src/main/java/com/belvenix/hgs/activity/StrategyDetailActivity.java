/*
 * Shows one travel strategy passed as the "Strategy" extra. initView checks that the extra exists.
 * initData then fills the header title, a picture gallery placed above the existing content, and
 * the short introduction with a coloured label. It also sets up two rows that open the
 * introduction page with either the short introduction or the full text.
 */
package com.belvenix.hgs.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.vo.A_Strategy;
import com.belvenix.hgs.widget.WidgetBackHeadView;
import com.belvenix.hgs.widget.WidgetGalleryView;

/**
 * 攻略详情（"Strategy"）：标题、图片、简介，简介/详情进入介绍页
 */
public class StrategyDetailActivity extends BaseActivity {
	private WidgetGalleryView mWidgetGalleryView;
	private WidgetBackHeadView mWidgetBackHeadView;
	private A_Strategy mStrategy;
	private TextView shortIntr;
	private LinearLayout linear1;
	private RelativeLayout introLayout, detailLayout;

	@Override
	protected boolean initView() {
		setContentView(R.layout.nationdetailactivity);
		mStrategy = (A_Strategy) getIntent().getSerializableExtra("Strategy");
		// initData reads mStrategy without checking it, so a missing extra is handled here with a
		// toast and by finishing the activity.
		if (mStrategy == null) {
			Toast.makeText(this, "数据为空", Toast.LENGTH_SHORT).show();
			finish();
			return false;
		}
		return true;
	}

	@Override
	protected boolean initData() {
		mWidgetBackHeadView = (WidgetBackHeadView) findViewById(R.id.top);
		mWidgetBackHeadView.setTitle(mStrategy.getName());
		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		linear1 = (LinearLayout) findViewById(R.id.linedetail_linear);
		mWidgetGalleryView = new WidgetGalleryView(this);
		// The gallery takes a third of the screen height, for example 640 px on a screen 1920 px
		// high.
		mWidgetGalleryView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 3));
		// Index 0 puts the gallery above the views already inside linedetail_linear.
		linear1.addView(mWidgetGalleryView, 0);
		mWidgetGalleryView.setUrlList(pictureUrl(mStrategy.getPicture()));

		shortIntr = (TextView) findViewById(R.id.shortIntr);
		shortIntr.setText(getTextViewBuilderColor("简介 ", mStrategy.getShortIntr(), "#FE2F07"));

		introLayout = (RelativeLayout) findViewById(R.id.relat_jiaotong);
		introLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(StrategyDetailActivity.this, ScenicTicketsParkJieieShaoActivity.class);
				// mStrategy is read when the row is tapped, not when the listener is made.
				it.putExtra("data", mStrategy.getShortIntr());
				it.putExtra("name", "简介");
				it.putExtra("boolean", true);
				startActivity(it);
			}
		});

		detailLayout = (RelativeLayout) findViewById(R.id.relat_xiangqing);
		detailLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(StrategyDetailActivity.this, ScenicTicketsParkJieieShaoActivity.class);
				// Same page as the introduction row, but it gets the full introduce text and the
				// "详情介绍" title.
				it.putExtra("data", mStrategy.getIntroduce());
				it.putExtra("name", "详情介绍");
				it.putExtra("boolean", true);
				startActivity(it);
			}
		});
		return false;
	}

	/** 前缀文字着色 */
	private SpannableStringBuilder getTextViewBuilderColor(String label, String text, String colorString) {
		// Only the label is coloured: the span runs from 0 up to label.length(), which is 3
		// characters for "简介 ", so the text after it keeps the view's own colour.
		SpannableStringBuilder builder = new SpannableStringBuilder(label + text);
		builder.setSpan(new ForegroundColorSpan(Color.parseColor(colorString)), 0, label.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}
}
