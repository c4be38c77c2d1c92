/*
 * Fragment that shows an HTML string from its arguments in a WebView, and loads nothing when the
 * string is blank.
 */
package com.belvenix.hgs.fragment;

import android.os.Bundle;
import android.webkit.WebView;

import com.belvenix.hgs.BaseFragment;
import com.belvenix.hgs.R;
import com.belvenix.hgs.util.StringUtils;

/**
 * 详情页中的一页：用WebView显示宿主给出的一段HTML（产品特色、介绍、须知等）
 */
public class WebviewFragment extends BaseFragment {
	private static final String HTML_KEY = "html";
	private String html;
	private WebView mWebView;

	public WebviewFragment() {
	}

	/**
	 * The HTML goes into the arguments so it comes back when the fragment is re-created.
	 */
	public WebviewFragment(String html) {
		Bundle bundle = new Bundle();
		bundle.putString(HTML_KEY, html);
		setArguments(bundle);
	}

	@Override
	protected int initArgs(Bundle bundle) {
		if (bundle != null) {
			html = bundle.getString(HTML_KEY);
		}
		return 1;
	}

	@Override
	protected int initView(Bundle savedState) {
		setContentView(R.layout.fragment_webview);
		mWebView = (WebView) mView.findViewById(R.id.fragment_webview);
		// Sets UTF-8 as the default encoding; loadData below also names the charset in the MIME
		// type.
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		return 1;
	}

	@Override
	protected int initData() {
		// 内容为空时页面留白
		if (!StringUtils.isBlank(html)) {
			// The string is passed as is, with the charset given in the MIME type and a null
			// encoding argument.
			mWebView.loadData(html, "text/html; charset=UTF-8", null);
		}
		return 1;
	}
}
