package com.evsavo.app.util;

/**
 * Drops repeated taps: a tap within 500 ms of the previous one counts as a fast double click.
 */
public class EventUtils {

    private static final long INTERVAL = 500;

    private static long lastClickTime;
    private static long lastViewClickTime;
    private static int lastViewId;

    /**
     * True when the previous tap, on any view, was less than 500 ms ago.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        long delta = now - lastClickTime;
        lastClickTime = now;
        return delta >= 0 && delta < INTERVAL;
    }

    /**
     * True when the same view id was tapped less than 500 ms ago.
     */
    public static synchronized boolean isFastDoubleClick(int viewId) {
        long now = System.currentTimeMillis();
        long delta = now - lastViewClickTime;
        boolean fast = viewId == lastViewId && delta >= 0 && delta < INTERVAL;
        lastViewClickTime = now;
        lastViewId = viewId;
        return fast;
    }
}
