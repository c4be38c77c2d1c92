/*
 * Stand-in for the UMeng ad SDK's ad cache and reporter. There is no ad server: the list of ads
 * holds what the caller put in it (empty by default), and reports go nowhere. Not the vendor's code.
 */
package com.umeng.ad;

import android.content.Context;

import com.umeng.ad.b.b;

import java.util.ArrayList;
import java.util.List;

public class D {
    /** The ads to show (com.umeng.ad.b.b items). */
    public static List<Object> c_3 = new ArrayList<Object>();
    /** Report data for ads with a report (type 10 and up). */
    public static List<Object> d = new ArrayList<Object>();

    /** Request: answers at once with the ads already in c_3. */
    public void a(Context context, String appId, String slotId, int type, l callback) {
        callback.a();
    }

    public static boolean a(int type) {
        return !c_3.isEmpty();
    }

    /** The ad-wall page: there is none without a server. */
    public static String a(Context context, String appId, String slotId) {
        return "about:blank";
    }

    /** Click parameter appended to the ad's address: none without a server. */
    public static String i(String appId, String slotId, b adItem) {
        return "";
    }

    // Reports (shown, clicked, opened, downloaded): no server, nothing is sent.
    public static void a(String appId, String slotId, b adItem) {
    }

    public static void b(String appId, String slotId, b adItem) {
    }

    public static void c(String appId, String slotId, b adItem) {
    }

    public static void g(String appId, String slotId, b adItem) {
    }

    public static void h(String appId, String slotId, b adItem) {
    }
}
