// Stand-in for the Umeng analytics configuration (com.umeng.analytics.AnalyticsConfig).
package com.umeng.analytics;

public class AnalyticsConfig {

    /** Nothing is sent, so there is nothing to encrypt. */
    public static void enableEncrypt(boolean enable) {
    }
}
