/*
 * Wraps a cloud speech synthesizer. startSynthesizeService creates it with fixed voice, speed,
 * pitch, volume, stream and output settings, startSynthesize speaks text, and the internal
 * listener reports start and completion to a single VoicePlayListener. stopSynthesizeService
 * releases the engine and clears the listener, so a new start and setVoicePlayListener are needed
 * before reuse.
 */
package com.evsavo.app.im.robot;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.evsavo.app.im.robot.listener.VoicePlayListener;

/**
 * 语音合成者
 */
public class VoiceSynthesizer {


    /**
     * Default speaker, used until setVoice replaces it.
     */
    private static final String DEF_VOICER = "nannan";
    private static final String ENGINE_TYPE = "cloud";

    private SpeechSynthesizer mSpeechSynthesizer;
    private VoicePlayListener mVoicePlayListener;

    public void setVoicePlayListener(VoicePlayListener voicePlayListener){
        this.mVoicePlayListener = voicePlayListener;

    }
    /**
     * 参数设置
     */
    private void setDefParam() {
        // 清空参数
        mSpeechSynthesizer.setParameter(SpeechConstant.PARAMS, null);
        // 根据合成引擎设置相应参数
        mSpeechSynthesizer.setParameter(SpeechConstant.ENGINE_TYPE, ENGINE_TYPE);
        // 设置在线合成发音人
        mSpeechSynthesizer.setParameter(SpeechConstant.VOICE_NAME, DEF_VOICER);
        // 设置合成语速
        mSpeechSynthesizer.setParameter(SpeechConstant.SPEED, "80");
        // 设置合成音调
        mSpeechSynthesizer.setParameter(SpeechConstant.PITCH, "50");
        // 设置合成音量
        mSpeechSynthesizer.setParameter(SpeechConstant.VOLUME, "50");

        // 设置播放器音频流类型
        mSpeechSynthesizer.setParameter(SpeechConstant.STREAM_TYPE, "3");
        // 设置播放合成音频打断音乐播放
        mSpeechSynthesizer.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");

        // 设置音频保存路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mSpeechSynthesizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // The synthesized audio is also saved as WAV under external storage, at a fixed name
        // overwritten by each utterance.
        mSpeechSynthesizer.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    /**
     * 创建合成对象，并开启service
     * 
     * @param context
     */
    public void startSynthesizeService(Context context) {
        // 初始化合成对象
        mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);
        // Parameters are applied right after creation; clearing PARAMS first resets anything set
        // earlier, so a restart undoes setSpeed, setVolume and setVoice.
        setDefParam();
    }

    /**
     * 停止语音服务
     */
    public void stopSynthesizeService() {
        // Cleared before stopping so no callback from here on reaches the old listener.
        mVoicePlayListener = null;
        // 退出时释放连接
        mSpeechSynthesizer.stopSpeaking();
        mSpeechSynthesizer.destroy();
        // Once nulled, startSynthesize and stopSynthesize do nothing until the service is started
        // again.
        mSpeechSynthesizer = null;
    }

    /**
     * 开始语音播放
     * 
     * @param text
     */
    public void startSynthesize(String text) {
        if (null != mSpeechSynthesizer) {
            mSpeechSynthesizer.startSpeaking(text, mTtsListener);
        }
    }

    /**
     * 停止语音播放
     */
    public void stopSynthesize() {
        if (null != mSpeechSynthesizer) {
            mSpeechSynthesizer.stopSpeaking();
        }
    }

    /**
     * 语音合成初始化回调监听器
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
        }
    };

    /**
     * 语音合成播放回调监听器
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            if(mVoicePlayListener != null){
                mVoicePlayListener.onPlayBegin();
            }
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError error) {
            // Called whether or not error is null, so the listener hears "completed" after
            // failures too.
            if(mVoicePlayListener != null){
                mVoicePlayListener.onPlayCompleted();
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Not null-checked like startSynthesize, so these need a started service; values last only
     * until the next setDefParam.
     */
    public void setSpeed(String speed){
        mSpeechSynthesizer.setParameter(SpeechConstant.SPEED, speed);
    }
    public void setVolume(String volume){
        mSpeechSynthesizer.setParameter(SpeechConstant.VOLUME, volume);
    }
    public void setVoice(String voice){
        mSpeechSynthesizer.setParameter(SpeechConstant.VOICE_NAME, voice);
    }
}
