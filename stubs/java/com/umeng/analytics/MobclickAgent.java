// Stand-in for the Umeng analytics agent (com.umeng.analytics.MobclickAgent): no statistics server here.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /** There is no online configuration to fetch. */
    public static void updateOnlineConfig(Context context) {
    }

    /** Crashes are not reported anywhere; the app's own handler stays in charge. */
    public static void setCatchUncaughtExceptions(boolean enabled) {
    }
}
