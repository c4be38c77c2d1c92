/* Stand-in for the UMeng common SDK's image loader: there is no ad server, so nothing is loaded. Not the vendor's code. */
package com.umeng.common.net;

import android.content.Context;
import android.widget.ImageView;

public class i {
    public static void a(Context context, ImageView imageView, String url, boolean cache) {
    }
}
