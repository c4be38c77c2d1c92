/* Stand-in for the UMeng ad SDK's listener. Not the vendor's code. */
package com.umeng.ad;

public interface AdListener {
    void onRequestSuccess(AdView adView);
}
