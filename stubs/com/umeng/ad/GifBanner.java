/* Stand-in for the UMeng ad SDK's animated (GIF) banner: the animation is not played. Not the vendor's code. */
package com.umeng.ad;

import android.content.Context;

import java.io.InputStream;

public class GifBanner extends Banner {
    public GifBanner(Context context, AdView adView) {
        super(context, adView);
    }

    public void setGif(AdView adView, InputStream in, InputStream in2) {
    }
}
