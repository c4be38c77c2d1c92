/*
 * Stand-in for the UMeng ad SDK's page layout, built in code: a WebView with a loading overlay
 * and a bar of close, refresh, back and forward buttons. Not the vendor's code.
 */
package com.umeng.ad.d;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class Layouts {
    public static View detailPage(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setId(Ids.root(context));
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout page = new FrameLayout(context);
        WebView webView = new WebView(context);
        webView.setId(Ids.webView(context));
        page.addView(webView);
        FrameLayout loading = new FrameLayout(context);
        loading.setId(Ids.loadingView(context));
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setId(Ids.progressBar(context));
        loading.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        page.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(context);
        int[] ids = { Ids.closeButton(context), Ids.refreshButton(context), Ids.backButton(context), Ids.forwardButton(context) };
        int[] icons = { android.R.drawable.ic_menu_close_clear_cancel, android.R.drawable.ic_menu_rotate, android.R.drawable.ic_media_previous, android.R.drawable.ic_media_next };
        for (int n = 0; n < ids.length; n++) {
            ImageView button = new ImageView(context);
            button.setId(ids[n]);
            button.setImageResource(icons[n]);
            bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
