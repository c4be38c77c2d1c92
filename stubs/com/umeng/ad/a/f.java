/* Stand-in for the UMeng ad SDK's GIF loader: there is no ad server, so nothing is loaded. Not the vendor's code. */
package com.umeng.ad.a;

import android.content.Context;

import com.umeng.ad.AdView;
import com.umeng.ad.o;

public class f extends Thread {
    public f(o banner, AdView adView, String url, Context context) {
    }
}
