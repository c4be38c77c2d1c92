/*
 * Stand-in for the UMeng ad SDK's ad item: the fields AdView reads (type, action, texts,
 * address, package, ...). Not the vendor's code.
 */
package com.umeng.ad.b;

import java.io.InputStream;

public class AdItem {
    /** Display type (0 text+icon, 1 picture, 2 text, 3 GIF; +10 with a report). */
    public int type;
    /** Click action. */
    public int action;
    /** Index of the ad's report data in AdCacheManager.reportData. */
    public int baiduIndex;
    /** 0: ask before downloading the advertised app. */
    public int downloadWithoutAsking;
    /** 0: the ad only offers the app's download, so it is not shown once the app is installed. */
    public int showWhenInstalled;
    /** Title. */
    public String title;
    /** Second text line. */
    public String text;
    public String iconUrl;
    /** Picture or GIF address. */
    public String imageUrl;
    /** Address opened on a click. */
    public String url;
    /** Package name of an advertised app. */
    public String packageName;
    /** URL scheme or phone number. */
    public String schemeOrPhone;
    /** Name of the advertised app. */
    public String appName;
    public String downloadUrl;
    public InputStream gifStream;
    /** Data sent with the click report. */
    public Object clickReport = "";
    /** The loaded picture. */
    public Object picture;
}
