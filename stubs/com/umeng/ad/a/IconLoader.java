/* Stand-in for the UMeng ad SDK's icon loader: there is no ad server, so nothing is loaded. Not the vendor's code. */
package com.umeng.ad.a;

import android.content.Context;
import android.widget.ImageView;

import com.umeng.ad.b.AdItem;

public class IconLoader extends Thread {
    public IconLoader(ImageView imageView, AdItem adItem, String url, Context context) {
    }
}
