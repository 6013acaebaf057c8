package com.evsavo.app.im.robot.show.launcher.view;

/**
 * style field
 */
public class WhirlViewStyle {

    /**
     * Separate bits, so both styles can be ORed into one viewStyle value and tested on their own.
     */
    public static final int GRAIN_DRAW_STYLE=1<<7;         //颗粒 style

    public static final int LIGHT_DRAW_STYLE=1<<6;         //光效 style
}
