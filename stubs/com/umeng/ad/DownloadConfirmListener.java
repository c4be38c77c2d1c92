/* Stand-in for the UMeng ad SDK's "download" answer: starts the download as AdView does. Not the vendor's code. */
package com.umeng.ad;

import android.content.DialogInterface;

import com.umeng.ad.b.AdItem;

public class DownloadConfirmListener implements DialogInterface.OnClickListener {
    private final AdView adView;
    private final AdItem adItem;

    public DownloadConfirmListener(AdView adView, AdItem adItem) {
        this.adView = adView;
        this.adItem = adItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new com.umeng.common.net.a(adView.getContext(), "ad", adItem.appName, adItem.downloadUrl, adView).a();
    }
}
