/* Stand-in for the UMeng ad SDK's request callback: when the request is done, the banner starts its rotation. Not the vendor's code. */
package com.umeng.ad;

public class l {
    private final AdView adView;

    public l(AdView adView) {
        this.adView = adView;
    }

    void a() {
        adView.getDataRun = false;
        adView.timeup();
    }
}
