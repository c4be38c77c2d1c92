/* Stand-in for the UMeng ad SDK's download handler: a download link is handed to the system's viewer. Not the vendor's code. */
package com.umeng.ad;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public class DownloadLinkListener implements DownloadListener {
    private final AdDetailActivity activity;

    public DownloadLinkListener(AdDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
