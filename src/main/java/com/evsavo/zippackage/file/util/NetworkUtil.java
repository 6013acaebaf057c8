/*
 * Reports whether the device's active network is a connected WiFi or mobile link, with both checks
 * sharing one helper that compares the active network's type.
 */
package com.evsavo.zippackage.file.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络状态：是否通过 WiFi / 移动网络连接。
 */
public class NetworkUtil {

    /**
     * 当前活动网络是已连接的 WiFi
     */
    public static boolean isWifiConnected(Context context) {
        return isActiveConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    /**
     * 当前活动网络是已连接的移动网络
     */
    public static boolean isMobileConnected(Context context) {
        return isActiveConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    private static boolean isActiveConnected(Context context, int type) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only the active network counts: a connected WiFi that is not the active network gives
        // false here, and no active network gives false for both types.
        return info != null && info.isConnected() && info.getType() == type;
    }
}
