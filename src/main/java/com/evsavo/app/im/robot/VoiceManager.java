/*
 * Runs speech input and spoken output through one shared instance. startVoiceService binds a
 * context and creates a cloud recognizer with fixed dictation settings, a volume dialog and a
 * VoiceSynthesizer; stopVoiceService tears them down. startVoice opens a listening session whose
 * partial results are merged in arrival order. On the last result, a few exact phrases open
 * screens, and any other text goes to a background task that turns the saved WAV recording into an
 * MP3 and hands both to the registered VoiceMsgListener. Playback start and end become broadcasts
 * and are passed on to an optional robot listener.
 */
package com.evsavo.app.im.robot;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvent;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.evsavo.app.im.robot.listener.VoiceMsgListener;
import com.evsavo.app.im.robot.listener.VoicePlayListener;
import com.evsavo.app.im.robot.listener.VoicePlayRobotListener;
import com.evsavo.app.im.robot.mp3.Main;
import com.evsavo.app.im.robot.robot.RobotActivity;
import com.evsavo.app.im.robot.robot.SettingActivity;
import com.evsavo.app.im.robot.robot.root.RootUtil;
import com.evsavo.app.im.robot.util.JsonParser;
import com.evsavo.app.party3.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音管理工具类
 */

public class VoiceManager {

    /**
     * Sent by mVoicePlayListener when synthesized speech starts; VOICE_PLAY_COMPLETED_ACTION is
     * sent when it ends.
     */
    public static final String VOICE_PLAY_BEGIN_ACTION = "voice.play.begin.action";
    public static final String VOICE_PLAY_COMPLETED_ACTION = "voice.play.completed.action";
    /**
     * Directory where the recognizer writes its WAV recording and where fileConvert writes the
     * MP3; getMp3Path returns it.
     */
    public static final String DEF_ASR_AUDIO_PATH = File.separator + "data" + File.separator + "data" + File.separator
            + "com.tingfv.app.yidu" + File.separator;
    /**
     * Base name to which ".wav" and ".mp3" are appended, so every session overwrites the same two
     * files.
     */
    public static final String DEF_ASR_AUDIO_FILE_NAME = "voice";
    /**
     * Request code used when the robot screen is started for a result.
     */
    public static final int ROBOT_REQUEST_CODE = 101;
    public static final String SUPER_ROBOT = "superRobot";

    private static final String DEF_AUDIO_FORMAT = "wav";
    /**
     * Silence limits passed to VAD_BOS and VAD_EOS in setDefParam, as millisecond strings.
     */
    private static final String DEF_VAD_BOS = "4000";
    private static final String DEF_VAD_EOS = "1000";

    /**
     * 用来存放解析后的识别结果
     */
    private HashMap<String, String> mIatResults;

    // android上下文
    private Context mContext;

    // 语音录音提示框
    private SpeechDialog2 mSpeechDialog;
    // 语音识别器
    private SpeechRecognizer mIat;
    // 语音识别提示框
    private RecognizerDialog mIatDialog;
    // 服务启动标志位
    private boolean mServiceStart = false;
    // 计算录音时长
    private long startTime;
    // 语音人声服务
    private VoiceSynthesizer mVoiceSynthesizer;
    // 播放标志位
    private boolean isPlay;
    /**
     * Optional; each forwarding call checks it for null.
     */
    private VoicePlayRobotListener mVoicePlayRobotListener;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private VoiceManager() {

    }

    // 录音提示框
    public SpeechDialog2 getSpeechDialog() {
        return mSpeechDialog;
    }

    public void setVoicePlayRobotListener(VoicePlayRobotListener voicePlayRobotListener) {
        mVoicePlayRobotListener = voicePlayRobotListener;
    }

    public boolean isPlay() {
        return isPlay;
    }

    /**
     * 获取该应用的MP3存放地址
     * 
     * @return
     */
    public String getMp3Path() {
        return DEF_ASR_AUDIO_PATH;
    }

    /**
     * Holder class: the instance is built when getInstance first loads this class, and the JVM's
     * class initialization makes that lazy and thread-safe.
     */
    private static class SingletonFactory {
        private static VoiceManager instance = new VoiceManager();
    }

    public static VoiceManager getInstance() {
        return SingletonFactory.instance;
    }

    // 语音播报监听者
    private VoicePlayListener mVoicePlayListener = new VoicePlayListener() {
        // isPlay is set before the broadcast so receivers that query isPlay() see that speech is
        // playing.
        @Override
        public void onPlayBegin() {
            isPlay = true;
            mContext.sendBroadcast(new Intent(VOICE_PLAY_BEGIN_ACTION));
            if(mVoicePlayRobotListener != null){
                mVoicePlayRobotListener.onPlayBegin();
            }
        }

        @Override
        public void onPlayCompleted() {
            // Clears isPlay before announcing completion, mirroring onPlayBegin.
            isPlay = false;
            mContext.sendBroadcast(new Intent(VOICE_PLAY_COMPLETED_ACTION));
            if(mVoicePlayRobotListener != null){
                mVoicePlayRobotListener.onPlayCompleted();
            }
        }
    };

    /**
     * 启动语音相关的services
     * 
     * @param context
     */
    public void startVoiceService(Context context) {
        // A restart first releases the old recognizer, dialog and synthesizer, passing the old
        // mContext so the identity check in stopVoiceService matches.
        if (mServiceStart) {
            stopVoiceService(mContext);
        }
        this.mContext = context;
        // LinkedHashMap keeps insertion order, so getResult joins partial results in the order
        // they arrived.
        mIatResults = new LinkedHashMap<String, String>();

        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);

        mSpeechDialog = new SpeechDialog2(context);
        // Dismissing the dialog, by the user or by code, also stops recording; results already
        // underway still reach mRecognizerListener.
        mSpeechDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mIat.stopListening();
                Log.d("voicetest","onDismiss");
            }
        });
        // 设置语音转文本的参数
        setDefParam();

        mVoiceSynthesizer = new VoiceSynthesizer();
        mVoiceSynthesizer.setVoicePlayListener(mVoicePlayListener);
        mVoiceSynthesizer.startSynthesizeService(context);
        // Marks the service as running so a later start tears this one down first.
        mServiceStart = true;
    }

    /**
     * 关闭语音相关的services
     * 
     * @param context
     */
    public void stopVoiceService(Context context) {
        // Only the context that started the service can stop it; a call from any other context
        // does nothing.
        if (context == mContext) {
            if (mIat != null) {
                mIat.cancel();
                mIat.destroy();
            }
            if (mSpeechDialog != null) {
                mSpeechDialog.dismiss();
                mSpeechDialog = null;
            }
            mVoiceSynthesizer.stopSynthesizeService();
            mServiceStart = false;
        }
    }

    /**
     * 关闭语音识别
     */
    public void stoptVoice() {
        // Stops recording only; the recognizer can still deliver its final result to onResult
        // afterwards.
        Log.d("voicetest","stoptVoice");
        mIat.stopListening();
        mSpeechDialog.dismiss();
    }

    /**
     * 启动语音识别
     */
    public void startVoice() {
        // fileConvert subtracts this from the time it runs to get whole seconds, e.g. 6,800 ms
        // gives 6, so recognition delay is counted too.
        startTime = System.currentTimeMillis();
        // Cleared so text from the previous session does not prefix this one.
        mIatResults.clear();
        // 不显示听写对话框
        mIat.startListening(mRecognizerListener);
    }

    /*=====================================语音识别===========================================*/

    /**
     * mVoiceMsgListener监听 外部注册的语音观察者
     */
    private VoiceMsgListener mVoiceMsgListener;

    /**
     * 设置外部观察者
     *
     * @param voiceMsgListener
     */
    public void setVoiceMsgListener(VoiceMsgListener voiceMsgListener) {
        this.mVoiceMsgListener = voiceMsgListener;
    }

    /**
     * 启动语音输出
     *
     * @param text
     */
    public void startSynthesizer(String text) {
        // say is static and starts false, so nothing is spoken until setSay(true); null or empty
        // text is ignored too.
        if (!say || text == null || text.length() <= 0) {
            return;
        }
        mVoiceSynthesizer.startSynthesize(text);
    }

    /**
     * 格式化语音文本内容
     *
     * @param message
     * @param flag    true：读内容 false : 读ID
     * @return
     */
    public String formatVoiceMessage(String message, boolean flag) {
        // Splits on '[' and ']' and trims every piece. Pieces with no colon are kept, and a piece
        // that really sat inside brackets is replaced by its text after the first colon (flag
        // true) or before it (flag false). For example, "hi [12:Tom] bye" gives "hiTombye" with
        // flag true and "hi12bye" with flag false.
        String resultMessage = "";
        // A message missing any one of '[', ':' or ']' comes back unchanged.
        if (message.contains("[") && message.contains(":") && message.contains("]")) {
            String[] arr = message.split("\\[|\\]");
            if (arr != null && arr.length > 0) {
                char[] msgChar = message.toCharArray();
                for (String str : arr) {
                    if (!str.contains(":")) {
                        resultMessage += str.trim();
                    } else {
                        // indexOf finds the first occurrence. If the same text appears earlier
                        // outside brackets, the bracket check below fails and the piece is kept
                        // whole.
                        int position = message.indexOf(str);
                        // Index of the piece's last character. For "a[1:b]", the piece "1:b"
                        // starts at 2 and ends at 4, so positions 1 and 5 must hold '[' and ']'.
                        int lastIndex = str.length() + position - 1;
                        if (position != 0 && lastIndex + 1 < msgChar.length && msgChar[position - 1] == '['
                                && msgChar[lastIndex + 1] == ']') {
                            // split drops trailing empty parts, so "[x:]" yields one part and is
                            // kept as "x:", while "[1:b:c]" uses only "1" or "b".
                            String[] arr2 = str.split(":");
                            if (arr2 != null && arr2.length > 1) {
                                if (flag) {
                                    resultMessage += arr2[1].trim();
                                } else {
                                    resultMessage += arr2[0].trim();
                                }
                            } else {
                                resultMessage += str.trim();
                            }
                        } else {
                            resultMessage += str.trim();
                        }
                    }
                }
            } else {
                resultMessage = message;
            }
        } else {
            resultMessage = message;
        }
        return resultMessage;
    }

    /**
     * 关闭语音输出
     */
    public void stopSynthesizer() {
        // The null check allows this call before the service is started.
        if (mVoiceSynthesizer != null) {
            mVoiceSynthesizer.stopSynthesize();
        }
    }

    /**
     * These three setters write straight to the live synthesizer, so they need a started service;
     * values are the engine's parameter strings.
     */
    public void setSpeed(String speed) {
        mVoiceSynthesizer.setSpeed(speed);
    }

    public void setVolume(String volume) {
        mVoiceSynthesizer.setVolume(volume);
    }

    public void setVoice(String voice) {
        mVoiceSynthesizer.setVoice(voice);
    }

    /*====================================语音播报===================================*/
    // 是否播报
    private static boolean say = false;

    /**
     * Static, so setSay can be called before getInstance or startVoiceService.
     */
    public static boolean isSay() {
        return say;
    }

    public static void setSay(boolean say) {
        VoiceManager.say = say;
    }


    /*====================================语音设置===================================*/

    private void setDefParam() {

        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // 设置识别语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置方言:mandarin 普通话
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, DEF_VAD_BOS);
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, DEF_VAD_EOS);

        // 设置返回结果带标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");
        // 设置音频保存格式
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, DEF_AUDIO_FORMAT);
        // 设置音频保存路径
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, DEF_ASR_AUDIO_PATH + DEF_ASR_AUDIO_FILE_NAME + "."
                + DEF_AUDIO_FORMAT);
    }

    /**
     * 语音输入结果
     * 
     * @param results
     * @param isLast
     */
    private void getResult(RecognizerResult results, boolean isLast) {
        // Text and sn both come from the same result JSON; sn identifies the segment so a repeated
        // segment replaces its earlier text.
        String text = JsonParser.parseIatResult(results.getResultString());

        // If parsing fails, sn stays null; HashMap accepts a null key, so such results share one
        // slot.
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Putting an existing sn overwrites that entry in place, keeping its original position in
        // the LinkedHashMap.
        mIatResults.put(sn, text);

        // Declared final so the AsyncTask below can read the joined text.
        final StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        // Only the last result acts; earlier ones just accumulate.
        if (isLast) {
            boolean isDebug = false;
            try {
                // The FLAG_DEBUGGABLE bit is set only in debuggable builds; any exception leaves
                // isDebug false.
                isDebug = 0 != (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
            } catch (Exception e) {
            }
            // Matches are exact, including the trailing full stop the recognizer adds because
            // ASR_PTT is "1". The first two phrases work only in debuggable builds, the third in
            // every build, and all three cast mContext to Activity.
            if(isDebug && resultBuffer.toString().equals("启动机器人。")){
                Intent intent = new Intent(mContext, RobotActivity.class);
                ((Activity)mContext).startActivityForResult(intent, ROBOT_REQUEST_CODE);
            }else if(isDebug && resultBuffer.toString().equals("超级管理员。")){
                new RootUtil(mContext).sysApp();
            }else if(resultBuffer.toString().equals("我要作弊。")){
                ((Activity)mContext).startActivity(new Intent(mContext, SettingActivity.class));
            }else {
                // MP3 conversion runs off the main thread; onPostExecute then delivers on the UI
                // thread.
                AsyncTask<Void, Void, CustVoiceMsg> asyncTask = new AsyncTask<Void, Void, CustVoiceMsg>() {
                    @Override
                    protected CustVoiceMsg doInBackground(Void... params) {
                        return fileConvert(resultBuffer);
                    }

                    @Override
                    protected void onPostExecute(CustVoiceMsg custVoiceMsg) {
                        super.onPostExecute(custVoiceMsg);
                        // A null message, meaning no MP3 was produced, is not delivered.
                        if (custVoiceMsg != null && mVoiceMsgListener != null) {
                            mVoiceMsgListener.onResult(custVoiceMsg);
                        }
                    }
                };
                asyncTask.execute();
            }
        }
    }

    /**
     * 文件处理
     * 
     * @param voiceContent
     * @return
     */
    private synchronized CustVoiceMsg fileConvert(StringBuffer voiceContent) {
        // 计算录音时长
        int recordingTime = (int) ((System.currentTimeMillis() - startTime) / 1000);

        // 将录音文件转格式为MP3
        File voiceFile = new File(DEF_ASR_AUDIO_PATH + DEF_ASR_AUDIO_FILE_NAME + "." + DEF_AUDIO_FORMAT);
        // The previous MP3 is deleted first so a failed conversion cannot deliver the last
        // session's file; synchronized keeps two conversions from sharing these fixed paths.
        File oldMp3File = new File(DEF_ASR_AUDIO_PATH + DEF_ASR_AUDIO_FILE_NAME + ".mp3");
        oldMp3File.delete();
        // Without a WAV recording no MP3 is made, and the method returns null.
        if (voiceFile.exists()) {
            Main main = new Main();
            try {
                // Given the base path without extension; the code then looks for the result at
                // base + ".mp3".
                main.convertWAVToMP3(DEF_ASR_AUDIO_PATH + DEF_ASR_AUDIO_FILE_NAME);

            } catch (IOException e1) {
                e1.printStackTrace();
                // On failure any partial MP3 is removed, so the method returns null.
                oldMp3File.delete();
            }
            // The WAV is deleted whether or not conversion worked.
            voiceFile.delete();
        }

        // 获取MP3的录音文件
        File voiceCompessFile = new File(DEF_ASR_AUDIO_PATH + DEF_ASR_AUDIO_FILE_NAME + ".mp3");
        CustVoiceMsg custVoiceMsg = null;
        // A message is built only when the MP3 exists, carrying the duration in whole seconds and
        // the recognized text as its extra.
        if (voiceCompessFile.exists()) {
            custVoiceMsg = CustVoiceMsg.obtain(voiceCompessFile, recordingTime);
            custVoiceMsg.setExtra(voiceContent.toString());
        }
        return custVoiceMsg;
    }


    /*=======================================语音监听器=====================================*/


    /**
     * 初始化监听， 在调用语音听写接口前，调用SpeechRecognizer.createRecognizer()方法
     * 的接口来创建语音监听接口
     */
    private InitListener mInitListener = new InitListener() {
        // The init result code is ignored.
        @Override
        public void onInit(int code) {
        }
    };

    /**
     * 语音辨别录音监听类
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        // The dialog appears only once speech is detected, not when startListening is called.
        @Override
        public void onBeginOfSpeech() {
            // this tips will be displayed when user starts the listener.
            mSpeechDialog.show();
        }

        @Override
        public void onError(SpeechError speechError) {
            // Every recognition error shows the same toast and closes the dialog.
            ToastUtil.showCustomToast("您好像没有说话哦");
            mSpeechDialog.dismiss();
        }

        @Override
        public void onEndOfSpeech() {
            // Ends recording when the engine detects the end of speech; onResult still follows.
            mIat.stopListening();
            //      this tips will be displayed when user finishes listener.
            mSpeechDialog.dismiss();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            getResult(results, isLast);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Passes the live input level to the dialog's volume display.
            mSpeechDialog.setVolume(volume);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
            if (SpeechEvent.EVENT_SESSION_ID == eventType) {
                bundle.getString(SpeechEvent.KEY_EVENT_SESSION_ID);
            }
        }
    };

    /**
     * 语音辨别提示框监听类
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {

        // Dialog results go through the same getResult path as the listener without a dialog.
        public void onResult(RecognizerResult results, boolean isLast) {
            getResult(results, isLast);
        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
        }

    };
}
