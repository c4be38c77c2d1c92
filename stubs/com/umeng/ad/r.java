/* Stand-in for the UMeng ad SDK's picture banner. Not the vendor's code. */
package com.umeng.ad;

import android.content.Context;
import android.widget.ImageView;

public class r extends o {
    public ImageView f;

    public r(Context context, AdView adView) {
        super(context, adView);
        f = new ImageView(context);
    }
}
