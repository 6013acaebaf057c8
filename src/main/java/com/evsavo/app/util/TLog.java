package com.evsavo.app.util;

import android.util.Log;

/**
 * Debug log over android.util.Log; silent when DEBUG is false (AppContext turns it off).
 */
public class TLog {

    private static final String LOG_TAG = "TLog";
    public static boolean DEBUG = true;

    public static void log(String log) {
        if (DEBUG) {
            Log.i(LOG_TAG, log);
        }
    }

    public static void log(String tag, String log) {
        if (DEBUG) {
            Log.i(tag, log);
        }
    }
}
