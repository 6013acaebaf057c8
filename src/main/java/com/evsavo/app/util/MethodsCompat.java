package com.evsavo.app.util;

import android.content.Context;

import java.io.File;

/**
 * Calls of newer API levels, kept apart so that callers check the version first.
 */
public class MethodsCompat {

    /**
     * The app's cache folder on external storage (API 8+); null when that storage is missing.
     */
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }
}
