/* Stand-in for the UMeng common SDK's log: writes to android.util.Log. Not the vendor's code. */
package com.umeng.common;

public class Log {
    public static void a(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void b(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void b(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, msg, tr);
    }

    public static void c(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
