package com.evsavo.app.party3.utils;

import android.util.Log;

/**
 * 日志工具。
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    // msg is often Throwable.getMessage(), which may be null
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
