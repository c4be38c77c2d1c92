/* Stand-in for the UMeng ad SDK's picture banner. Not the vendor's code. */
package com.umeng.ad;

import android.content.Context;
import android.widget.ImageView;

public class PictureBanner extends Banner {
    public ImageView picture;

    public PictureBanner(Context context, AdView adView) {
        super(context, adView);
        picture = new ImageView(context);
    }
}
