/*
 * Stand-in for the UMeng ad SDK's drawable lookups: the vendor's pictures are not present, so the
 * banner icons are 0 (none) and the page's back/forward icons are the platform's. Not the vendor's code.
 */
package com.umeng.ad.d;

import android.content.Context;

public class Drawables {
    public static int a(Context context) {
        return 0;
    }

    public static int b(Context context) {
        return 0;
    }

    public static int c(Context context) {
        return 0;
    }

    public static int d(Context context) {
        return 0;
    }

    public static int backIcon(Context context) {
        return android.R.drawable.ic_media_previous;
    }

    public static int backDisabledIcon(Context context) {
        return android.R.drawable.ic_media_previous;
    }

    public static int forwardIcon(Context context) {
        return android.R.drawable.ic_media_next;
    }

    public static int forwardDisabledIcon(Context context) {
        return android.R.drawable.ic_media_next;
    }
}
