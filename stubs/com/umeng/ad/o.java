/*
 * Stand-in for the UMeng ad SDK's banner base: one text view (the ad's title) that reports clicks
 * to the AdView. Not the vendor's code.
 */
package com.umeng.ad;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

public class o {
    public View a_3;

    public o(Context context, final AdView adView) {
        a_3 = new TextView(context);
        a_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adView.adClickEvent();
            }
        });
    }

    /** Whether the banner is still animating. */
    public boolean a() {
        Animation animation = a_3.getAnimation();
        return animation != null && !animation.hasEnded();
    }

    public void a(int visibility) {
        a_3.setVisibility(visibility);
    }

    public void a(Animation animation) {
        a_3.startAnimation(animation);
    }

    /** The ad's title. */
    public void a(String text) {
        ((TextView) a_3).setText(text);
    }

    public void d(int color) {
        ((TextView) a_3).setTextColor(color);
    }

    public void e(int color) {
        a_3.setBackgroundColor(color);
    }

    public void f(int resId) {
        a_3.setBackgroundResource(resId);
    }

    // The vendor's other banner parts (second text line, action icon, picture frame) are not rebuilt.
    public void b(String text) {
    }

    public void b(int iconId) {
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
