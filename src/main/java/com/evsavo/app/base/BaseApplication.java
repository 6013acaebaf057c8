/*
 * Application subclass that saves its application context in a static field during onCreate. On
 * top of that context it offers static helpers: typed get and set calls for the app_settings
 * preferences file, and long or short toasts. Every helper goes through context(), which returns
 * null until onCreate has run.
 */
package com.evsavo.app.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

/**
 * 应用基类：全局 Context、偏好设置（SharedPreferences）的读写和 Toast 提示。
 */
public class BaseApplication extends Application {

    private static final String PREF_NAME = "app_settings";

    private static Context _context;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so the static field holds no
        // activity.
        _context = getApplicationContext();
    }

    public static Context context() {
        return _context;
    }

    public static SharedPreferences getPreferences() {
        return context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void set(String key, int value) {
        // apply() returns at once and writes the file in the background, so a read right after it
        // already sees the new value in memory.
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void set(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean get(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static String get(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    /**
     * The int overloads take a string resource id; a plain number passed here is looked up as a
     * resource.
     */
    public static void showToast(int message) {
        showToast(context().getString(message), Toast.LENGTH_LONG);
    }

    public static void showToast(String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    public static void showToastShort(int message) {
        showToast(context().getString(message), Toast.LENGTH_SHORT);
    }

    public static void showToastShort(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    private static void showToast(String message, int duration) {
        // Showing the toast through the application context works without an activity in front.
        Toast.makeText(context(), message, duration).show();
    }
}
