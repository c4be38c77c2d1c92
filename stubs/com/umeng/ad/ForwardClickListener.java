/* Stand-in for the UMeng ad SDK's forward button handler. Not the vendor's code. */
package com.umeng.ad;

import android.view.View;

public class ForwardClickListener implements View.OnClickListener {
    private final AdDetailActivity activity;

    public ForwardClickListener(AdDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoForward())
            activity.webView.goForward();
    }
}
