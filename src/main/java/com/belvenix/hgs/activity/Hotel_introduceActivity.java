/*
 * Shows HTML passed in the "data" Intent extra in a WebView with JavaScript enabled and UTF-8 as
 * the default encoding; the head view is only looked up.
 */
package com.belvenix.hgs.activity;

import android.webkit.WebView;

import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.widget.WidgetBackHeadView;

public class Hotel_introduceActivity extends BaseActivity
{
	WebView textview;
	WidgetBackHeadView mWidgetBackHeadView;
	@Override
	protected boolean initView()
	{
		setContentView(R.layout.hotel_introduceactivity);
		return true;
	}
	@Override
	protected boolean initData()
	{
		mWidgetBackHeadView  = (WidgetBackHeadView)findViewById(R.id.top);
		textview = (WebView)findViewById(R.id.sharetextview);
		textview.getSettings().setJavaScriptEnabled(true); 
		textview.getSettings().setDefaultTextEncodingName("utf-8") ;
		textview.loadData(getIntent().getStringExtra("data"), "text/html; charset=UTF-8", null);//这种写法可以正确解码 
		return false;
	}

}
