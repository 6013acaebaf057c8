// Stand-in for the iFlytek speech SDK's ResourceUtil (local recognition resource paths).
package com.iflytek.cloud.util;

import android.content.Context;

public class ResourceUtil {

    public static final String ASR_RES_PATH = "asr_res_path";
    public static final String GRM_BUILD_PATH = "grm_build_path";

    public enum RESOURCE_TYPE {
        assets, res, path
    }

    /** The resource reference handed to the engine: its type and its path. */
    public static String generateResourcePath(Context context, RESOURCE_TYPE type, String path) {
        return type.name() + "|" + path;
    }
}
