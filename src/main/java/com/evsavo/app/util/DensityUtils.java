/*
 * Each conversion reads the display metrics of the context's resources, so results follow the
 * current screen density, and for sp also the user's font scale.
 */
package com.evsavo.app.util;

import android.content.Context;

/**
 * Conversions between dp, sp and pixels, and the screen width.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
