/* Stand-in for the UMeng ad SDK's plain text banner. Not the vendor's code. */
package com.umeng.ad;

import android.content.Context;

public class TextBanner extends Banner {
    public TextBanner(Context context, AdView adView) {
        super(context, adView);
    }
}
