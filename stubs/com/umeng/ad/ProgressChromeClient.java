/* Stand-in for the UMeng ad SDK's page-progress handler: shows the load progress on the progress bar. Not the vendor's code. */
package com.umeng.ad;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressChromeClient extends WebChromeClient {
    private final AdDetailActivity activity;

    public ProgressChromeClient(AdDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
    }
}
