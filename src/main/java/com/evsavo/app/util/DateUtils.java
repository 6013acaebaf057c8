package com.evsavo.app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date texts for times in milliseconds.
 */
public class DateUtils {

    /**
     * "yyyy-MM-dd", the form of a birthday.
     */
    public static String dayOfYMD(Long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /**
     * "yyyy-MM-dd", a publish date or a deadline.
     */
    public static String getStringDate(Long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /**
     * A list time: "HH:mm" today, "MM-dd HH:mm" earlier this year, "yyyy-MM-dd" before.
     */
    public static String showBizTime(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        String pattern;
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern).format(then.getTime());
    }
}
