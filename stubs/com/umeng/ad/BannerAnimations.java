/* Stand-in for the UMeng ad SDK's banner switch animations: a fade in and a fade out. Not the vendor's code. */
package com.umeng.ad;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class BannerAnimations {
    private Animation in;
    private Animation out;

    public void init() {
        in = new AlphaAnimation(0f, 1f);
        in.setDuration(500);
        out = new AlphaAnimation(1f, 0f);
        out.setDuration(500);
    }

    public Animation inAnimation() {
        return in;
    }

    public Animation outAnimation() {
        return out;
    }

    /** Next animation style: there is only the one. */
    public void next() {
    }
}
