/* Stand-in for the UMeng ad SDK's "cancel download" answer: nothing to do. Not the vendor's code. */
package com.umeng.ad;

import android.content.DialogInterface;

import com.umeng.ad.b.AdItem;

public class DownloadCancelListener implements DialogInterface.OnClickListener {
    public DownloadCancelListener(AdView adView, AdItem adItem) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
