/*
 * Runs one speech-dictation session for the robot on a cloud SpeechRecognizer and reports begin,
 * end, volume and recognised text to a RobotVoiceListener, tagged with this task's vid. The
 * constructor builds a cloud grammar once in controller mode; starVoice configures the recognizer
 * and starts listening, and the RecognizerListener callbacks then drive everything else. Volume
 * callbacks feed counters that onEndOfSpeech turns into the isNoise flag, which getResult checks
 * before forwarding free dictation. In controller mode results bypass that filter and go out as
 * parsed grammar results. The task can run on another thread, and run simply calls starVoice.
 */
package com.evsavo.app.im.robot.robot;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.evsavo.app.im.robot.listener.LightStopListener;
import com.evsavo.app.im.robot.util.JsonParser;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RobotVoiceTask implements Runnable {

    private LightStopListener mLightStopListener;

    private Context mContext;

    private long vid;

    private final static String DEF_AUDIO_FORMAT   = "wav";
    private final static String DEF_VAD_EOS        = "1000";
    private final static String DEF_VAD_BOS        = "9000";
    private final static String DEF_ASR_AUDIO_FILE_NAME = "robotVoice";
    // 语音听写对象
    private SpeechRecognizer           mIat;
    /**
     * Directory part of the audio dump path; setDefParam appends the file name, vid and format to
     * it.
     */
    private final static String        DEF_ASR_AUDIO_PATH = File.separator + "data" + File.separator
            + "data" + File.separator + "com.tingfv.app.yidu"
            + File.separator;

    /**
     * Partial results keyed by their sn field; a LinkedHashMap keeps arrival order so
     * concatenating the values rebuilds the sentence.
     */
    private HashMap<String, String>    mIatResults;

    private RobotVoiceListener         mRobotVoiceListener;

    private static final String        TAG               = "zhangyutest";

    /**
     * Set in onEndOfSpeech; onError and the onEvent logging only act while it is still false.
     */
    private boolean isEnd;

    /**
     * Sum and count of positive volume readings, averaged in onEndOfSpeech to decide whether the
     * input was noise.
     */
    int volumeTotal = 0;
    int volumeCount = 0;

    /**
     * Static, so it is shared by every task in the process: the grammar is built by the first
     * controller-mode task and again only when no grammar id is stored.
     */
    private static boolean hasInit = false;

    /**
     * Set in onEndOfSpeech; when true, getResult forwards nothing.
     */
    public boolean isNoise=false;

    /**
     * Once true, getResult stops forwarding, so a listener gets at most one dictation result until
     * it is cleared.
     */
    public boolean isResult=false;

    public static final String ROBOT_CONTROLLER_SETTING = "robot_controller_setting";
    public static final String GRAMMARID = "grammarId";
    private SharedPreferences   mSp;

    public RobotVoiceTask(Context mContext, long vid) {
        this.mContext = mContext;
        this.vid = vid;
        this.mSp = mContext.getSharedPreferences(ROBOT_CONTROLLER_SETTING, Context.MODE_PRIVATE);
        // Builds the grammar through its own local recognizer, separate from the mIat field that
        // starVoice uses.
        if (RobotManager.getInstance().isControllerMode() && (!hasInit || TextUtils.isEmpty(mSp.getString(GRAMMARID, null)))) {
            Log.i(TAG,"控制机器人");
            SpeechRecognizer mIat = SpeechRecognizer.createRecognizer(mContext, mInitListener);
            GrammarBuildHelper.buildCloudGrammar(mContext, mIat, mSp);
            hasInit = true;
        }
    }


    public void setLightStopListener(LightStopListener lightStopListener) {
        this.mLightStopListener = lightStopListener;
    }

    public void starVoice() {
        if (RobotManager.getInstance().robatIsStart) {
            // Fresh map per start, so text from an earlier session is not concatenated into this
            // one.
            mIatResults = new LinkedHashMap<String, String>();
            // 初始化识别对象
            if (mIat == null) {
                mIat = SpeechRecognizer.createRecognizer(mContext, mInitListener);
            }
            // 设置参数
            setDefParam();
            // The grammar id is applied after setDefParam because that method first clears all
            // parameters with params set to null.
            if (RobotManager.getInstance().isControllerMode()) {
                GrammarBuildHelper.setGrammerId(mIat, mSp);
            }
            // 开始听写
            mIat.startListening(mRecognizerListener);
            Log.d("RobotActivity","task--startVoice");
            if (null != mLightStopListener) {
                // Passing 0 resets the light listener's speaking state at the start of each
                // session.
                mLightStopListener.setLastSpeekingTime(0);
            }
        }
    }

    public void stopVoice(){
        // In controller mode, while the robot runs and a recognizer exists, this returns early and
        // listening continues.
        if(RobotManager.getInstance().isControllerMode() && RobotManager.getInstance().isRobatStart() && null != mIat){
            return;
        }

        if(null != mIat){
            mIat.stopListening();
        }
    }

    public void destroyVoice(){
        if(null != mIat){
            // Cancel, then destroy, then null the field, so the next starVoice creates a new
            // recognizer.
            mIat.cancel();
            mIat.destroy();
            mIat = null;
        }
    }

    public void setRobotVoiceListener(RobotVoiceListener robotVoiceListener) {
        mRobotVoiceListener = robotVoiceListener;
    }

    private void setDefParam() {

        // Clearing every parameter first stops settings from a previous session carrying over.
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "mandarin");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", DEF_VAD_BOS);

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", DEF_VAD_EOS);

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "0");


        // 设置音频保存格式
        mIat.setParameter("audio_format", DEF_AUDIO_FORMAT);

        // Each task gets its own file; for example, vid 42 gives robotVoice42.wav in the directory
        // above.
        mIat.setParameter("asr_audio_path", DEF_ASR_AUDIO_PATH + DEF_ASR_AUDIO_FILE_NAME + vid + "." + DEF_AUDIO_FORMAT);
    }

    private void getResult(RecognizerResult results, boolean isLast) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString yields an empty string when sn is missing; if parsing throws, sn stays
            // null, which LinkedHashMap accepts as a key.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A repeated sn replaces the earlier text but keeps its original place in the order.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        if(null != mRobotVoiceListener && !isNoise) {
            // Skips an empty or whitespace-only result and one that is just the Chinese full stop.
            if(resultBuffer.toString()!=null && !"。".equals(resultBuffer.toString()) && resultBuffer.toString().trim().length() != 0) {
                if(!isResult) {
                    isResult = true;
                    mRobotVoiceListener.onResult(resultBuffer.toString(), vid);
                }
            }
        }

    }

    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.i(TAG,"init    "+code);
        }
    };

    static long testb;
    static long teste;
    static long testvid;
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // Stops the session if the robot was switched off, but onBegin is still reported
            // below.
            if(!RobotManager.getInstance().robatIsStart){
                mIat.stopListening();
            }

            // Static timestamps are shared across tasks, so this logs the gap between the previous
            // task's end of speech and this begin.
            testb = System.currentTimeMillis();
            Log.w(TAG,"time----------- "+(testb-teste)+"  evid  "+testvid+"   bvid  "+vid);
            testvid = vid;

            if (null != mRobotVoiceListener){
                mRobotVoiceListener.onBegin(vid);
            }

        }

        @Override
        public void onError(SpeechError error) {
            Log.w(TAG,"onError = "+error.getErrorDescription());
            if(!isEnd && null != mRobotVoiceListener){
            }
        }

        @Override
        public void onEndOfSpeech() {
            // Fewer than 6 positive readings counts as noise; otherwise it is noise if the integer
            // average is below 3, e.g. total 14 over 7 gives 2 (noise) and 21 over 7 gives 3
            // (kept).
            if(volumeCount >= 6){
                if((volumeTotal/volumeCount) < 3){
                    Log.w(TAG,"被干掉了 "+volumeTotal/volumeCount);
                    isNoise = true;
                }else{
                    isNoise = false;
                }
            }else{
                Log.w(TAG,"被干掉了 <6");
                isNoise = true;
            }

            testvid = vid;
            teste = System.currentTimeMillis();
            isEnd = true;
            if (null != mRobotVoiceListener){
                mRobotVoiceListener.onEnd(vid);
            }

        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {

            Log.w(TAG,"00000results = "+results.getResultString()+"   isLast   "+isLast+"     "+vid) ;

            // Controller mode forwards every result, without the noise check or the once-only
            // isResult guard.
            if (RobotManager.getInstance().isControllerMode()) {
                if (null != mRobotVoiceListener) {
                    mRobotVoiceListener.onResult(JsonParser.parseCloudGrammarResult(results.getResultString()), vid);
                }
            }else {
                getResult(results, isLast);
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Only positive readings are counted; a zero still goes to both listeners.
            if(volume > 0){
                volumeTotal += volume;
                volumeCount ++;
            }
            if(null != mLightStopListener){
                mLightStopListener.setLastSpeekingTime(volume);
            }
            if(null != mRobotVoiceListener){
                mRobotVoiceListener.onVolumeChanged(volume);
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            Log.w(TAG,"eventType = "+vid+"    "+eventType);
            // 会话id事件
            if (20001 == eventType) {
                obj.getString("session_id");
            }

            if(!isEnd&&eventType==22003){
                Log.w(TAG,eventType+"   "+arg1+"    "+arg2+"    "+obj);
            }

        }
    };

    @Override
    public void run() {
        // Lets the task be handed to a thread or executor, and starts a session there.
        starVoice();
    }
}
