/* Stand-in for the UMeng ad SDK's close button handler. Not the vendor's code. */
package com.umeng.ad;

import android.view.View;

public class d_2 implements View.OnClickListener {
    private final AdDetailActivity activity;

    public d_2(AdDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitWithAnimation();
    }
}
