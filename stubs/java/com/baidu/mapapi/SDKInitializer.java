// Stand-in for the Baidu map SDK's initializer (com.baidu.mapapi.SDKInitializer).
package com.baidu.mapapi;

import android.content.Context;

/**
 * Must be called once before any map view or search is used. It keeps the application context,
 * which the search stand-ins need to read their place list.
 */
public class SDKInitializer {

    static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
