/* Stand-in for the UMeng ad SDK's progress-bar touch handler: touches on it are swallowed. Not the vendor's code. */
package com.umeng.ad;

import android.view.MotionEvent;
import android.view.View;

public class ProgressBarTouchListener implements View.OnTouchListener {
    public ProgressBarTouchListener(AdDetailActivity activity) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
