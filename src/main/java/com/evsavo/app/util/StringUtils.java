package com.evsavo.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evsavo.app.base.BaseApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * String checks (empty, phone number, password rules, url), time texts and small conversions.
 * Callers use it both statically and through an instance.
 */
public class StringUtils {

    /** Mainland mobile number: 11 digits, "1" then 3-9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** Login password: 6 to 16 letters or digits. */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    private static final Pattern URL = Pattern.compile("^https?://\\S+$", Pattern.CASE_INSENSITIVE);

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private static final String[] CONSTELLATIONS = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
            "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

    /**
     * True for null, "" and text made only of spaces, tabs and line breaks.
     */
    public static boolean isEmpty(String input) {
        if (input == null) {
            return true;
        }
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * Whether pwd follows the password rule: 6 to 16 letters or digits.
     */
    public static boolean isPasswordNO(String pwd) {
        return pwd != null && PASSWORD.matcher(pwd).matches();
    }

    /**
     * Whether the two passwords are the same (new password and its confirmation, or new and old).
     */
    public static boolean isNewpwdNO(String pwd, String otherPwd) {
        return pwd != null && pwd.equals(otherPwd);
    }

    public static boolean isUrl(String str) {
        return str != null && URL.matcher(str).matches();
    }

    /**
     * Whether the device has a connected network.
     */
    public static boolean network() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.context()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    public static int toInt(String str, int defValue) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Milliseconds to "yyyy-MM-dd HH:mm:ss" (the form toDate reads).
     */
    public static String timeConversionDate1(long millis) {
        return new SimpleDateFormat(DATE_TIME).format(new Date(millis));
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; null when the text is not in that form.
     */
    public static Date toDate(String sdate) {
        try {
            return new SimpleDateFormat(DATE_TIME).parse(sdate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Constellation code 0-11 (白羊座 .. 双鱼座) to its name; "" for any other code.
     */
    public static String transferConstellation(Integer code) {
        if (code == null || code < 0 || code >= CONSTELLATIONS.length) {
            return "";
        }
        return CONSTELLATIONS[code];
    }

    /**
     * A time in milliseconds as people say it: 刚刚, N分钟前, N小时前 (today), 昨天, 前天, N天前
     * (up to 10 days), then the date "yyyy-MM-dd".
     */
    public static String friendly_time(long millis) {
        long now = System.currentTimeMillis();
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        if (millis >= today.getTimeInMillis()) {
            long minutes = Math.max(0, now - millis) / 60000;
            if (minutes < 1) {
                return "刚刚";
            }
            if (minutes < 60) {
                return minutes + "分钟前";
            }
            return (minutes / 60) + "小时前";
        }
        long days = (today.getTimeInMillis() - millis - 1) / (24L * 3600 * 1000) + 1;
        if (days == 1) {
            return "昨天";
        }
        if (days == 2) {
            return "前天";
        }
        if (days <= 10) {
            return days + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
