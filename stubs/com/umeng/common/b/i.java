/* Stand-in for the UMeng common SDK's screen helper: dp to pixels with the display density. Not the vendor's code. */
package com.umeng.common.b;

import android.content.Context;

public class i {
    private static float density = 1f;

    public static void a(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static int a(float dp) {
        return (int) (dp * density + 0.5f);
    }
}
