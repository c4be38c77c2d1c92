/* Stand-in for the UMeng common SDK's app downloader: no network, so no download is started. Not the vendor's code. */
package com.umeng.common.net;

import android.content.Context;

public class a {
    public a(Context context, String module, String title, String url, e listener) {
    }

    public void a() {
    }
}
