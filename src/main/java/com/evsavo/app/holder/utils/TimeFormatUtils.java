package com.evsavo.app.holder.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date and time of day of a push time in milliseconds, shown side by side.
 */
public class TimeFormatUtils {

    /**
     * "yyyy-MM-dd".
     */
    public static String getFormateDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /**
     * "HH:mm".
     */
    public static String getFormateTime(long millis) {
        return new SimpleDateFormat("HH:mm").format(new Date(millis));
    }
}
