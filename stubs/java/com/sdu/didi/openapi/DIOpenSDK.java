// Stand-in for the Didi open SDK (com.sdu.didi.openapi.DIOpenSDK): there is no Didi app or page to open.
package com.sdu.didi.openapi;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class DIOpenSDK {

    /** The taxi page can't be shown here; the request is logged and nothing opens. */
    public static void showDDPage(Context context, HashMap<String, String> params) {
        Log.i("DIOpenSDK", "taxi page not available here: " + params);
    }
}
