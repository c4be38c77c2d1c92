/* Stand-in for the UMeng ad SDK's refresh button handler. Not the vendor's code. */
package com.umeng.ad;

import android.view.View;

public class RefreshClickListener implements View.OnClickListener {
    private final AdDetailActivity activity;

    public RefreshClickListener(AdDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.reload();
    }
}
