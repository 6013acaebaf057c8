package com.evsavo.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evsavo.app.base.BaseApplication;

import java.util.Locale;

/**
 * Facts about the device (id, model, screen, locale, network) and the soft keyboard.
 */
public class TDevice {

    /**
     * The IMEI from the TelephonyManager; "" without READ_PHONE_STATE or a phone radio, and on
     * Android 10+, where apps may no longer read it.
     */
    public static String getDeviceId(Activity activity) {
        if (activity.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String id = null;
        try {
            id = tm == null ? null : tm.getDeviceId();
        } catch (SecurityException e) {
            // Android 10+ refuses the IMEI to ordinary apps.
        }
        return id == null ? "" : id;
    }

    public static String getPackageName() {
        return BaseApplication.context().getPackageName();
    }

    public static String getMobileName() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Screen size in pixels as "widthxheight", e.g. "1080x1920".
     */
    public static String getResolution(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /**
     * Language and country of the current locale, e.g. "zh_CN".
     */
    public static String getCurCountryLan() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static boolean hasInternet() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.context()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A large or extra-large screen.
     */
    public static boolean isTablet() {
        int size = BaseApplication.context().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void hideSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
