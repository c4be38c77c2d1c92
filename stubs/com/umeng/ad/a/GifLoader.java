/* Stand-in for the UMeng ad SDK's GIF loader: there is no ad server, so nothing is loaded. Not the vendor's code. */
package com.umeng.ad.a;

import android.content.Context;

import com.umeng.ad.AdView;
import com.umeng.ad.Banner;

public class GifLoader extends Thread {
    public GifLoader(Banner banner, AdView adView, String url, Context context) {
    }
}
