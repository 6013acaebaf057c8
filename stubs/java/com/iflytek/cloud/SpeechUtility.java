// Stand-in for the iFlytek speech SDK's SpeechUtility (engine set-up).
package com.iflytek.cloud;

import android.content.Context;

/** Created once with the app id parameters; there is no engine service to reach here. */
public class SpeechUtility {

    private static SpeechUtility sUtility;

    private SpeechUtility() {
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (sUtility == null) {
            sUtility = new SpeechUtility();
        }
        return sUtility;
    }
}
