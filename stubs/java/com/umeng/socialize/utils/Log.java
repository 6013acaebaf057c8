// Stand-in for the Umeng social SDK's logger (com.umeng.socialize.utils.Log).
package com.umeng.socialize.utils;

public class Log {

    public static void d(String msg) {
        android.util.Log.d("umengsocial", msg);
    }
}
