/*
 * Shows HTML from the "data" Intent extra in an in-app WebView, letting scripts open windows
 * automatically.
 */
package com.belvenix.hgs.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvenix.hgs.BaseActivity;
import com.belvenix.hgs.R;

/**
 * 应用内的webview
 *
 */
public class LocalAppWebView extends BaseActivity {
	private String dataString;
	private WebView mWebView;
	
	@Override
	protected boolean initView() {
		setContentView(R.layout.activity_local_app_webview);
		return true;
	}
	@Override
	protected boolean initData() {
		dataString = getIntent().getStringExtra("data");
		mWebView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.loadData(dataString, "text/html; charset=UTF-8", null);
		
		// Loading each requested URL in this same view and returning true keeps link navigation
		// inside the app instead of handing it to another app.
		mWebView.setWebViewClient(new WebViewClient(){
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            view.loadUrl(url);  
	            return true;
	        }
	    });
		return true;
	}
}
