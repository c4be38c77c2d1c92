/* Stand-in for the UMeng ad SDK's text banner with an icon. Not the vendor's code. */
package com.umeng.ad;

import android.content.Context;
import android.widget.ImageView;

public class IconTextBanner extends Banner {
    public ImageView icon;

    public IconTextBanner(Context context, AdView adView) {
        super(context, adView);
        icon = new ImageView(context);
    }
}
