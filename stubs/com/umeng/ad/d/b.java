/* Stand-in for the UMeng ad SDK's view-id lookups for the page built by com.umeng.ad.d.c. Not the vendor's code. */
package com.umeng.ad.d;

import android.content.Context;

public class b {
    public static int f(Context context) {
        return 1;
    }

    public static int g(Context context) {
        return 2;
    }

    public static int h(Context context) {
        return 3;
    }

    public static int i(Context context) {
        return 4;
    }

    public static int j(Context context) {
        return 5;
    }

    public static int k(Context context) {
        return 6;
    }

    public static int l(Context context) {
        return 7;
    }

    public static int m(Context context) {
        return 8;
    }
}
