/*
 * Stand-in for the UMeng ad SDK's ad cache and reporter. There is no ad server: the list of ads
 * holds what the caller put in it (empty by default), and reports go nowhere. Not the vendor's code.
 */
package com.umeng.ad;

import android.content.Context;

import com.umeng.ad.b.AdItem;

import java.util.ArrayList;
import java.util.List;

public class AdCacheManager {
    /** The ads to show (AdItem items). */
    public static List<Object> ads = new ArrayList<Object>();
    /** Report data for ads with a report (type 10 and up). */
    public static List<Object> reportData = new ArrayList<Object>();

    /** Request: answers at once with the ads already in the list. */
    public void request(Context context, String appId, String slotId, int type, RequestCallback callback) {
        callback.onDone();
    }

    public static boolean hasAds(int type) {
        return !ads.isEmpty();
    }

    /** The ad-wall page: there is none without a server. */
    public static String enterUrl(Context context, String appId, String slotId) {
        return "about:blank";
    }

    /** Click parameter appended to the ad's address: none without a server. */
    public static String clickParam(String appId, String slotId, AdItem adItem) {
        return "";
    }

    // Reports: no server, nothing is sent.
    public static void reportShown(String appId, String slotId, AdItem adItem) {
    }

    /** After an ad with a report opened its page. */
    public static void reportPageOpened(String appId, String slotId, AdItem adItem) {
    }

    public static void reportClick(String appId, String slotId, AdItem adItem) {
    }

    /** When the app's download ends other than with result 1. */
    public static void reportDownloadEnd(String appId, String slotId, AdItem adItem) {
    }

    public static void reportAppOpened(String appId, String slotId, AdItem adItem) {
    }
}
