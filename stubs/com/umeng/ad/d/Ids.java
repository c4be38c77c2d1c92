/* Stand-in for the UMeng ad SDK's view-id lookups for the page built by com.umeng.ad.d.Layouts. Not the vendor's code. */
package com.umeng.ad.d;

import android.content.Context;

public class Ids {
    public static int root(Context context) {
        return 1;
    }

    public static int progressBar(Context context) {
        return 2;
    }

    public static int loadingView(Context context) {
        return 3;
    }

    public static int webView(Context context) {
        return 4;
    }

    public static int closeButton(Context context) {
        return 5;
    }

    public static int refreshButton(Context context) {
        return 6;
    }

    public static int backButton(Context context) {
        return 7;
    }

    public static int forwardButton(Context context) {
        return 8;
    }
}
