// Stand-in for the iFlytek speech SDK's SpeechSynthesizer: no audio here, it only reports playback.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Speaks silently: after startSpeaking the listener gets, on the main thread and one step per
 * message, onBufferProgress(100), onSpeakBegin, onSpeakProgress(100) and onCompleted(null).
 * stopSpeaking or a new startSpeaking ends the current text without further callbacks.
 */
public class SpeechSynthesizer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mSpeaking;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return synthesizer;
    }

    /** Voice, speed, volume and the like change nothing in silent playback. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startSpeaking(final String text, final SynthesizerListener listener) {
        mSpeaking = new Runnable() {
            int step;

            @Override
            public void run() {
                if (mSpeaking != this) {
                    return;
                }
                int length = text.length();
                switch (step++) {
                    case 0:
                        listener.onBufferProgress(100, 0, length, null);
                        break;
                    case 1:
                        listener.onSpeakBegin();
                        break;
                    case 2:
                        listener.onSpeakProgress(100, 0, length);
                        break;
                    default:
                        mSpeaking = null;
                        listener.onCompleted(null);
                        return;
                }
                mHandler.post(this);
            }
        };
        mHandler.post(mSpeaking);
        return ErrorCode.SUCCESS;
    }

    public void stopSpeaking() {
        mSpeaking = null;
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }
}
