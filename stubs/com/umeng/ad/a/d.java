/* Stand-in for the UMeng ad SDK's icon loader: there is no ad server, so nothing is loaded. Not the vendor's code. */
package com.umeng.ad.a;

import android.content.Context;
import android.widget.ImageView;

import com.umeng.ad.b.b;

public class d extends Thread {
    public d(ImageView imageView, b adItem, String url, Context context) {
    }
}
