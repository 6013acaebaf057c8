package com.evsavo.app.party3.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * 应用相关工具。
 */
public class AppUtils {

    /**
     * 打开系统的网络设置页面
     */
    public static void settingNetWork(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        activity.startActivity(intent);
    }
}
