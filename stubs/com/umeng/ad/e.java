/* Stand-in for the UMeng ad SDK's refresh button handler. Not the vendor's code. */
package com.umeng.ad;

import android.view.View;

public class e implements View.OnClickListener {
    private final AdDetailActivity activity;

    public e(AdDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.reload();
    }
}
