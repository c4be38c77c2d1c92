/*
 * Displays a nation passed in the intent extra "nationdata". initView reads the extra and returns
 * false after finishing when it is missing. initData shows the name as the title, a picture
 * gallery one third of the screen tall, and the short introduction with a coloured label. Two rows
 * open the same text screen, one with the short introduction and one with the full introduction.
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
import com.belvenix.hgs.vo.A_Nation;
import com.belvenix.hgs.widget.WidgetBackHeadView;
import com.belvenix.hgs.widget.WidgetGalleryView;

public class NationDetailActivity extends BaseActivity{
	private WidgetGalleryView mWidgetGalleryView;
	WidgetBackHeadView mWidgetBackHeadView;
	private A_Nation mNation;
    TextView shortIntr; 
	private LinearLayout linear1 ;
	int size;
	String[] arr;
	SpannableStringBuilder builder;
	private RelativeLayout introLayout,detailLayout;
	@Override
	protected boolean initView() {
		setContentView(R.layout.nationdetailactivity);
		initAgent(getIntent());
		// Returns false when initAgent has found no nation and finished the activity.
		return !isFinishing();
	}
	TextView tv;
	@Override
	protected boolean initData() {
		mWidgetBackHeadView = (WidgetBackHeadView) findViewById(R.id.top);
		// If the intent carried no nation data, initAgent has already called finish and initView
		// returned false, so this does not run.
		mWidgetBackHeadView.setTitle(mNation.getName());
		int screenHeight = getResources ().getDisplayMetrics().heightPixels;
		linear1 = (LinearLayout)findViewById(R.id.linedetail_linear);
		mWidgetGalleryView= new WidgetGalleryView(this);
		// The gallery is a third of the screen height; on a 1920-pixel screen it is 640 pixels
		// tall.
		mWidgetGalleryView.setLayoutParams(new  ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight/3)); 
		// Inserting at index 0 puts the gallery above the layout's existing children.
		linear1.addView(mWidgetGalleryView, 0);
		mWidgetGalleryView.setUrlList(pictureUrl(mNation.getPictureIdList()));
		
		
		shortIntr = (TextView)findViewById(R.id.shortIntr);
		
		shortIntr.setText(getTextViewBuilderColor("简介 ", mNation.getShortIntr(), "#FE2F07"));
		
		introLayout =(RelativeLayout) findViewById(R.id.relat_jiaotong);
		introLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Both rows start the same activity and differ only in the "data" text and the
				 // "name" title; "boolean" is true for both.
				 Intent it=new Intent(NationDetailActivity.this, ScenicTicketsParkJieieShaoActivity.class);
				  it.putExtra("data", mNation.getShortIntr());
				  it.putExtra("name", "简介");
				  it.putExtra("boolean", true);
				  startActivity(it);
			}
		});
		
		detailLayout = (RelativeLayout) findViewById(R.id.relat_xiangqing);
		detailLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it=new Intent(NationDetailActivity.this, ScenicTicketsParkJieieShaoActivity.class);
				  it.putExtra("data", mNation.getIntroduce());
				  it.putExtra("name", "详情介绍");
				  it.putExtra("boolean", true);
				  startActivity(it);
			}
		});
		return false;
	}

	
	private void initAgent(Intent intent) {
		mNation=(A_Nation) intent.getSerializableExtra("nationdata");
		if (mNation==null) {
				Toast.makeText(this, "数据为空", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	
	
	/**
	 * Colours only the label in colorString; for the label "简介 " the span covers characters 0 to
	 * 3, and the text after it keeps the default colour.
	 */
	private SpannableStringBuilder getTextViewBuilderColor(String label ,String text,String colorString) {
		 size = label.length();
			
		  // A null text is appended as the characters "null", because StringBuilder appends null
		  // that way.
		  builder = new SpannableStringBuilder(new StringBuilder(String.valueOf(label)).append(text).toString());
		  ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor(colorString));
		  // SPAN_EXCLUSIVE_EXCLUSIVE stops text inserted at either edge of the label from taking
		  // the colour.
		  builder.setSpan(redSpan, 0, size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		  return builder;
	}
}
