// Stand-in for KJFrame's logger (org.kymjs.kjframe.utils.KJLoger), on android.util.Log.
package org.kymjs.kjframe.utils;

import android.util.Log;

public class KJLoger {

    private static boolean sDebug = true;

    /** Turns the debug log on or off. */
    public static void openDebutLog(boolean open) {
        sDebug = open;
    }

    public static void debug(String msg) {
        if (sDebug) {
            Log.d("debug", msg);
        }
    }

    /** Logs a value under a tag; a Throwable is logged with its stack trace. */
    public static void debug(String tag, Object msg) {
        if (sDebug) {
            if (msg instanceof Throwable) {
                Log.d(tag, "", (Throwable) msg);
            } else {
                Log.d(tag, String.valueOf(msg));
            }
        }
    }
}
