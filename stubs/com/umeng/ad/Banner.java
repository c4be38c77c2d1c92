/*
 * Stand-in for the UMeng ad SDK's banner base: one text view (the ad's title) that reports clicks
 * to the AdView. Not the vendor's code.
 */
package com.umeng.ad;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

public class Banner {
    public View view;

    public Banner(Context context, final AdView adView) {
        view = new TextView(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adView.adClickEvent();
            }
        });
    }

    /** Whether the banner is still animating. */
    public boolean isAnimating() {
        Animation animation = view.getAnimation();
        return animation != null && !animation.hasEnded();
    }

    public void setVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    public void startAnimation(Animation animation) {
        view.startAnimation(animation);
    }

    /** The ad's title. */
    public void setTitle(String text) {
        ((TextView) view).setText(text);
    }

    public void setTextColor(int color) {
        ((TextView) view).setTextColor(color);
    }

    public void setBackgroundColor(int color) {
        view.setBackgroundColor(color);
    }

    public void setBackgroundResource(int resId) {
        view.setBackgroundResource(resId);
    }

    // The vendor's other banner parts (second text line, action icon, picture frame) are not rebuilt.
    public void setText(String text) {
    }

    public void setActionIcon(int iconId) {
    }

    public void b() {
    }

    public void c() {
    }

    public void c(int iconId) {
    }

    public void d() {
    }
}
