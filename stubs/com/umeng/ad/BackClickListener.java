/* Stand-in for the UMeng ad SDK's back button handler. Not the vendor's code. */
package com.umeng.ad;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    private final AdDetailActivity activity;

    public BackClickListener(AdDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack())
            activity.webView.goBack();
    }
}
