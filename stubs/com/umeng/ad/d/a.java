/*
 * Stand-in for the UMeng ad SDK's drawable lookups: the vendor's pictures are not present, so the
 * banner icons are 0 (none) and the page's back/forward icons are the platform's. Not the vendor's code.
 */
package com.umeng.ad.d;

import android.content.Context;

public class a {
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

    public static int f(Context context) {
        return android.R.drawable.ic_media_previous;
    }

    public static int g(Context context) {
        return android.R.drawable.ic_media_previous;
    }

    public static int h(Context context) {
        return android.R.drawable.ic_media_next;
    }

    public static int i(Context context) {
        return android.R.drawable.ic_media_next;
    }
}
