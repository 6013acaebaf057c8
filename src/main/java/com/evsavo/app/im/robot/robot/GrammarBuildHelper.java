/*
 * Builds speech-recognition grammars for the SDK's SpeechRecognizer and sets the recognizer up to
 * use them. Each build method reads a grammar file from assets, switches the recognizer to the
 * cloud or local engine, and submits the grammar with a RobotGrammarListener. That listener stores
 * the returned grammar id in the given SharedPreferences under "grammarId". The matching setter
 * reads that id back into the recognizer, so it only takes effect once a build has finished. Cloud
 * and local builds write the same key, so the build that finished last supplies the id for both
 * setters.
 */
package com.evsavo.app.im.robot.robot;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.GrammarListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.util.ResourceUtil;
import com.evsavo.app.im.robot.util.FucUtil;

import java.io.File;

/**
 * 语法构建助手类
 */
public class GrammarBuildHelper {
    /**
     * Directory handed to the local engine as the grammar build path. Both local methods set it,
     * so the build and later local recognition use the same location.
     */
    private static String         grmPath     = File.separator
                                                      + "data"
                                                      + File.separator
                                                      + "data"
                                                      + File.separator
                                                      + "com.tingfv.app.yidu"
                                                      + File.separator + "msc"
                                                      + File.separator
                                                      + "grammar";

    /**
     * 构建在线语法
     *
     * @param context
     * @param mIat
     */
    public static void buildCloudGrammar(Context context, SpeechRecognizer mIat,
            SharedPreferences sp) {
        // 语法文件
        String mCloudGrammar = FucUtil.readFile(context, "grammar_robot_cloud.abnf", "utf-8");
        // Engine type and text encoding are set before buildGrammar so that the cloud engine
        // builds the grammar and reads its text as UTF-8.
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        mIat.setParameter(SpeechConstant.TEXT_ENCODING, "utf-8");
        // The return code only reports whether the build call succeeded. The grammar id is not
        // returned here; it is delivered to RobotGrammarListener.
        int ret = mIat.buildGrammar("abnf", mCloudGrammar, new RobotGrammarListener(sp));
        if (ret != ErrorCode.SUCCESS) {
            Log.w("zsg-grammar", "语法构建失败,错误码：" + ret);
        } else {
            Log.w("zsg-grammar", "语法构建成功");
        }
    }

    /**
     * 设置在线语法ID
     *
     * @param mIat
     */
    public static void setGrammerId(SpeechRecognizer mIat, SharedPreferences sp) {
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // Reads the id saved by the listener. Before any successful build, this is an empty
        // string.
        mIat.setParameter(SpeechConstant.CLOUD_GRAMMAR, sp.getString("grammarId", ""));
    }

    /**
     * 构建本地语法
     *
     * @param context
     * @param mIat
     */
    public static void buildLocalGrammar(Context context, SpeechRecognizer mIat,
            SharedPreferences sp) {
        // 语法文件
        String mCloudGrammar = FucUtil.readFile(context, "grammar_robot_local.bnf", "utf-8");
        mIat.setParameter(SpeechConstant.TEXT_ENCODING, "utf-8");
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL);
        // 设置本地识别资源
        mIat.setParameter(ResourceUtil.GRM_BUILD_PATH, grmPath);
        // A local build also needs the common recognition resource and the build directory, and
        // both are set before buildGrammar.
        mIat.setParameter(ResourceUtil.ASR_RES_PATH, getResourcePath(context));
        // Uses BNF format for the local engine, where the cloud build uses ABNF.
        int ret = mIat.buildGrammar("bnf", mCloudGrammar, new RobotGrammarListener(sp));
        if (ret != ErrorCode.SUCCESS) {
            Log.w("zsg-grammar", "语法构建失败,错误码：" + ret);
        } else {
            Log.w("zsg-grammar", "语法构建成功");
        }
    }

    /**
     * 设置本地语法ID、阈值及资源路径
     *
     * @param context
     * @param mIat
     */
    public static void setLocalParameters(Context context, SpeechRecognizer mIat,
            SharedPreferences sp) {
        // 设置本地识别资源
        mIat.setParameter(ResourceUtil.ASR_RES_PATH, getResourcePath(context));
        mIat.setParameter(ResourceUtil.GRM_BUILD_PATH, grmPath);
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // Uses null as the default when no id has been stored, unlike the empty-string default in
        // setGrammerId.
        mIat.setParameter(SpeechConstant.LOCAL_GRAMMAR, sp.getString("grammarId", null));
        // 设置识别引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL);
        // 设置听写门限值，超过门限值优先网络结果，否则优先本地结果
        mIat.setParameter(SpeechConstant.MIXED_THRESHOLD, "30");
    }

    /**
     * 识别资源路径
     *
     * @param context
     * @return
     */
    private static String getResourcePath(Context context) {
        // Builds an SDK resource path for the common recognition resource in assets. Only that one
        // resource is appended.
        StringBuffer tempBuffer = new StringBuffer();
        // 识别通用资源
        tempBuffer.append(ResourceUtil.generateResourcePath(context,
                ResourceUtil.RESOURCE_TYPE.assets, "asr/common.jet"));
        return tempBuffer.toString();
    }

    /**
     * Saves the id of a successfully built grammar so the setter methods can apply it later.
     */
    static class RobotGrammarListener implements GrammarListener {
        private SharedPreferences sp;

        public RobotGrammarListener(SharedPreferences sp) {
            this.sp = sp;
        }

        @Override
        public void onBuildFinish(String grammarId, SpeechError error) {
            if (error == null) {
                // An empty id is ignored, which keeps any previously saved id.
                if (!TextUtils.isEmpty(grammarId)) {
                    // 构建语法成功，保存grammarId
                    Log.w("zsg-grammarListener", "grammarId = " + grammarId);
                    // commit() writes synchronously, so the id is stored before this callback
                    // returns.
                    sp.edit().putString("grammarId", grammarId).commit();
                }
            } else {
                Log.w("zsg-grammarListener", "语法构建失败,错误码：" + error.getErrorCode());
            }
        }

    }
}
