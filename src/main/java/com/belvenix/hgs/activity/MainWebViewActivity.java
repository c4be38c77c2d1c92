/*
 * Loads the page named by the "urlString" extra in a WebView titled with "nameString", with
 * JavaScript enabled and a progress bar that tracks loading. Links followed inside the page load
 * in the same WebView. The bar hides at full progress and reappears when a later load reports
 * less.
 */
package com.belvenix.hgs.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;
import com.belvenix.hgs.widget.WidgetBackHeadView;

public class MainWebViewActivity extends BaseActivity {
	private WebView mWebView;
	private WidgetBackHeadView mWidgetBackHeadView;
	private String urlString;
	private String nameString;
	ProgressBar pb;
	@Override
	protected boolean initView() {
		setContentView(R.layout.activity_main_webview);
		
		urlString = getIntent().getStringExtra("urlString");
		nameString = getIntent().getStringExtra("nameString");
		
		return true;
	}

	@Override
	protected boolean initData() {
		mWebView = (WebView) findViewById(R.id.webview);
		mWidgetBackHeadView = (WidgetBackHeadView) findViewById(R.id.icdhead);
		
		mWidgetBackHeadView.setTitle(nameString);
		
		pb = (ProgressBar)findViewById(R.id.pb);
		pb.setMax(100);

		
		// 启用javascript
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Web视图
		mWebView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL in this same view keeps link navigation inside this screen
				// rather than handing it to another app.
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}
		});

		mWebView.loadUrl(urlString);
		mWebView.setWebChromeClient(new WebChromeClient(){

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				pb.setProgress(newProgress);
				// Progress runs from 0 to 100 for each load; at 100 the bar hides, and a later
				// load reporting, say, 10 makes it visible again.
				if(newProgress == 100){
					pb.setVisibility(View.GONE);
				}else if(pb.getVisibility() == View.GONE){
					pb.setVisibility(View.VISIBLE);
				}
				super.onProgressChanged(view, newProgress);
			}
			
			
		});
		
		return true;
	}

}
