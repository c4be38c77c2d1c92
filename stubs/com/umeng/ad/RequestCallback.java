/* Stand-in for the UMeng ad SDK's request callback: when the request is done, the banner is shown if there are ads (AdView starts hidden and only rotates while shown) and starts its rotation. Not the vendor's code. */
package com.umeng.ad;

public class RequestCallback {
    private final AdView adView;

    public RequestCallback(AdView adView) {
        this.adView = adView;
    }

    void onDone() {
        adView.getDataRun = false;
        if (AdCacheManager.hasAds(AdConstants.UYUN_AD))
            adView.setVisibility(android.view.View.VISIBLE);
        adView.timeup();
    }
}
