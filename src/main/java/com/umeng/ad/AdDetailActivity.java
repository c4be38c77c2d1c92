/*
 * Shows an ad's landing page in a full-screen WebView with back, forward, refresh and close
 * controls, plus an optional slide of the root view on entry and exit. onCreate builds the layout
 * and creates the animations chosen by AdConstants.AnimationType. It then wires the click,
 * download and progress listeners and loads the URL passed in the launching Intent. The inner
 * WebViewClient shows the loading view while a page loads and refreshes the arrow icons when it
 * finishes.
 */
package com.umeng.ad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.umeng.ad.d.Ids;
import com.umeng.ad.d.Layouts;

public class AdDetailActivity extends Activity {
    /**
     * Keeps every link inside this WebView and shows the loading view from page start to page
     * finish.
     */
    private class DetailWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            loadingView.setVisibility(View.INVISIBLE);
            // Refreshing after each finished page keeps the enabled or disabled arrow icons in
            // step with canGoBack and canGoForward.
            updateNavigationIcons();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadingView.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Returning true tells the WebView this client handled the link, so navigation happens
         * only through the loadUrl call here; tel: links are loaded as well and also hand the
         * number to the dialer.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            if (url.startsWith("tel:")) {
                Intent call = new Intent("android.intent.action.DIAL", Uri.parse(url));
                startActivity(call);
            }
            return true;
        }
    }

    private ViewGroup animatedView;
    private ViewGroup loadingView;
    WebView webView;
    ProgressBar progressBar;
    private ImageView backButton;
    private ImageView forwardButton;
    private ImageView refreshButton;
    private ImageView closeButton;
    private Animation enterAnimation;
    private Animation exitAnimation;

    /**
     * With no animation configured the activity finishes at once; otherwise the exit animation
     * runs on the root view with the ExitAnimationListener attached in onCreate. animatedView and
     * exitAnimation are set only in onCreate, under the same AnimationType checks.
     */
    final void exitWithAnimation() {
        if (AdConstants.AnimationType == AdConstants.ANIM_NONE)
            finish();
        else
            animatedView.startAnimation(exitAnimation);
    }

    private void updateNavigationIcons() {
        if (webView.canGoBack())
            backButton.setImageResource(com.umeng.ad.d.Drawables.backIcon(this));
        else
            backButton.setImageResource(com.umeng.ad.d.Drawables.backDisabledIcon(this));
        if (webView.canGoForward())
            forwardButton.setImageResource(com.umeng.ad.d.Drawables.forwardIcon(this));
        else
            forwardButton.setImageResource(com.umeng.ad.d.Drawables.forwardDisabledIcon(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // requestWindowFeature must come before setContentView, so the title bar is dropped first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(Layouts.detailPage(this));

        if (AdConstants.AnimationType == AdConstants.ANIM_UP) {
            // TranslateAnimation takes fromX, toX, fromY, toY in pixels. For ANIM_UP the page
            // enters from 800 px below and leaves by moving 800 px down, each over 600 ms.
            // ANIM_DOWN mirrors this with -800, entering from above.
            this.enterAnimation = new TranslateAnimation(0, 0, 800, 0);
            this.enterAnimation.setDuration(600);
            this.enterAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            this.exitAnimation = new TranslateAnimation(0, 0, 0, 800);
            this.exitAnimation.setDuration(600);
            this.exitAnimation.setInterpolator(new AccelerateInterpolator());
        } else if (AdConstants.AnimationType == AdConstants.ANIM_DOWN) {
            this.enterAnimation = new TranslateAnimation(0, 0, -800, 0);
            this.enterAnimation.setDuration(600);
            this.enterAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            this.exitAnimation = new TranslateAnimation(0, 0, 0, -800);
            this.exitAnimation.setDuration(600);
            this.exitAnimation.setInterpolator(new AccelerateInterpolator());
        }
        // Every type except ANIM_NONE gets the exit listener and starts the enter animation on the
        // root view right away.
        if (AdConstants.AnimationType != AdConstants.ANIM_NONE) {
            this.exitAnimation.setAnimationListener(new ExitAnimationListener(this));

            this.animatedView = ((ViewGroup) this.findViewById(Ids.root(this)));
            this.animatedView.startAnimation(this.enterAnimation);
        }

        this.progressBar = ((ProgressBar) this.findViewById(Ids.progressBar(this)));
        this.progressBar.setOnTouchListener(new ProgressBarTouchListener(this));

        this.loadingView = ((ViewGroup) this.findViewById(Ids.loadingView(this)));
        this.webView = ((WebView) this.findViewById(Ids.webView(this)));
        // JavaScript is enabled before the first loadUrl, so the page's scripts run from its first
        // load; the URL comes only from the AdConstants.URL extra.
        this.webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new DetailWebViewClient());
        Intent intent = this.getIntent();
        webView.loadUrl(intent.getStringExtra(AdConstants.URL));

        closeButton = ((ImageView) findViewById(Ids.closeButton(this)));
        closeButton.setOnClickListener(new CloseClickListener(this));

        refreshButton = ((ImageView) findViewById(Ids.refreshButton(this)));
        refreshButton.setOnClickListener(new RefreshClickListener(this));

        backButton = ((ImageView) findViewById(Ids.backButton(this)));
        backButton.setOnClickListener(new BackClickListener(this));

        forwardButton = ((ImageView) findViewById(Ids.forwardButton(this)));
        forwardButton.setOnClickListener(new ForwardClickListener(this));

        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setDownloadListener(new DownloadLinkListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (AdConstants.UserExit) {
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
