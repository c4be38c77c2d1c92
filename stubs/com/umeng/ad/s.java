/* Stand-in for the UMeng ad SDK's plain text banner. Not the vendor's code. */
package com.umeng.ad;

import android.content.Context;

public class s extends o {
    public s(Context context, AdView adView) {
        super(context, adView);
    }
}
