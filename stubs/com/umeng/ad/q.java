/* Stand-in for the UMeng ad SDK's text banner with an icon. Not the vendor's code. */
package com.umeng.ad;

import android.content.Context;
import android.widget.ImageView;

public class q extends o {
    public ImageView h;

    public q(Context context, AdView adView) {
        super(context, adView);
        h = new ImageView(context);
    }
}
