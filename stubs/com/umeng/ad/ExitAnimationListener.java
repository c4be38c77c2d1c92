/* Stand-in for the UMeng ad SDK's exit-animation listener: the page closes when the animation ends. Not the vendor's code. */
package com.umeng.ad;

import android.view.animation.Animation;

public class ExitAnimationListener implements Animation.AnimationListener {
    private final AdDetailActivity activity;

    public ExitAnimationListener(AdDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
