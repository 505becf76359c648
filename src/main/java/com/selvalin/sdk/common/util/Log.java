/*
 * A small static wrapper, so SDK code can log a message at info, debug, error or warn level
 * without passing a tag each time.
 */
package com.selvalin.sdk.common.util;

/**
 * The SDK's log: every message goes to android.util.Log under one tag.
 */
public class Log {
    /**
     * Every level uses this one tag, so filtering Logcat on "SelvalinSDK" shows all of the SDK's
     * output.
     */
    private static final String TAG = "SelvalinSDK";

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }

    public static void w(String msg) {
        android.util.Log.w(TAG, msg);
    }
}
