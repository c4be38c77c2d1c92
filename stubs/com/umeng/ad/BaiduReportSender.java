/* Stand-in for the UMeng ad SDK's report sender: there is no server, so nothing is sent. Not the vendor's code. */
package com.umeng.ad;

public class BaiduReportSender extends Thread {
    public BaiduReportSender(AdView adView) {
    }
}
