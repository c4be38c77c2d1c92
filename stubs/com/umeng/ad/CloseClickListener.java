/* Stand-in for the UMeng ad SDK's close button handler. Not the vendor's code. */
package com.umeng.ad;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    private final AdDetailActivity activity;

    public CloseClickListener(AdDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitWithAnimation();
    }
}
