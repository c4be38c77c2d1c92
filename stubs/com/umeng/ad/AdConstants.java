/* Stand-in for the UMeng ad SDK's settings: own values, not the vendor's code. */
package com.umeng.ad;

public class AdConstants {
    public static final int ANIM_NONE = 0;
    public static final int ANIM_UP = 1;
    public static final int ANIM_DOWN = 2;

    /** Intent extra key of the page AdDetailActivity opens. */
    public static final String URL = "url";
    /** Ad type asked for. */
    public static final int UYUN_AD = 0;

    public static boolean TESTMODE = false;
    public static int AnimationType = ANIM_NONE;
    public static boolean UserExit = false;
}
