// Stand-in for the iFlytek speech SDK's SpeechRecognizer: a device that "hears" text given by a setting.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * There is no microphone or speech service here. What the user says is the text given with
 * {@link #setSpokenText(String)} (a test's own call) or, until that is called, the system
 * property iflytek.recognizer.text; no text means silence. Each listening session calls its
 * listener on the main thread, one step per message, in the SDK's order: onEvent(session id),
 * onBeginOfSpeech, onVolumeChanged a few times, onEndOfSpeech (end of speech detected), then
 * onResult until isLast. With punctuation on (asr_ptt, default "1") the full stop comes as a
 * last result of its own; with a grammar set the text comes as one grammar result with a score.
 * Silence, or stopListening before any speech, ends in onError(10118). When asr_audio_path is
 * set, the recording (silence, the length of the utterance) is written there.
 */
public class SpeechRecognizer {

    private static final int ERROR_NO_SPEECH = 10118;
    private static final int ERROR_INVALID_PARAM = 20012;
    private static final int[] VOLUMES = {6, 11, 15, 19, 14, 17, 10, 13, 8, 12};

    private static boolean sSpokenSet;
    private static String sSpoken;
    private static int sSessionCount;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<String, String>();
    private Session mSession;

    private SpeechRecognizer() {
    }

    /** What the user says in the following sessions; null or "" is silence. */
    public static synchronized void setSpokenText(String text) {
        sSpokenSet = true;
        sSpoken = text;
    }

    private static synchronized String spokenText() {
        return sSpokenSet ? sSpoken : System.getProperty("iflytek.recognizer.text");
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    /** A null value removes the key; PARAMS with null clears every parameter. */
    public synchronized boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            mParams.clear();
        } else if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
        return true;
    }

    public synchronized int startListening(RecognizerListener listener) {
        mSession = new Session(listener, spokenText(), new HashMap<String, String>(mParams));
        mHandler.post(mSession);
        return ErrorCode.SUCCESS;
    }

    /** Ends the recording; what was heard so far is still recognized. */
    public synchronized void stopListening() {
        if (mSession != null) {
            mSession.stopped = true;
        }
    }

    /** Drops the session; its listener hears nothing more. */
    public synchronized void cancel() {
        mSession = null;
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    /** Accepts any non-empty grammar; the grammar id arrives later on the listener. */
    public int buildGrammar(String grammarType, String grammarContent, final GrammarListener listener) {
        if (grammarContent == null || grammarContent.length() == 0) {
            return ERROR_INVALID_PARAM;
        }
        final String grammarId = Integer.toHexString(grammarContent.hashCode());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBuildFinish(grammarId, null);
            }
        });
        return ErrorCode.SUCCESS;
    }

    private class Session implements Runnable {
        final RecognizerListener listener;
        final String text;
        final Map<String, String> params;
        volatile boolean stopped;
        int step;
        int volumes;
        List<RecognizerResult> results;

        Session(RecognizerListener listener, String text, Map<String, String> params) {
            this.listener = listener;
            this.text = text;
            this.params = params;
        }

        @Override
        public void run() {
            synchronized (SpeechRecognizer.this) {
                if (mSession != this) {
                    return;
                }
            }
            boolean silent = text == null || text.trim().length() == 0;
            int length = silent ? 0 : 6 + Math.min(text.length(), 24);
            if (step == 0) {
                Bundle bundle = new Bundle();
                bundle.putString(SpeechEvent.KEY_EVENT_SESSION_ID, "iat" + (++sSessionCount));
                listener.onEvent(SpeechEvent.EVENT_SESSION_ID, 0, 0, bundle);
                listener.onBeginOfSpeech();
                step = 1;
            } else if (step == 1) {
                if (silent || (stopped && volumes == 0)) {
                    finish();
                    listener.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
                    return;
                }
                if (!stopped && volumes < length) {
                    listener.onVolumeChanged(VOLUMES[volumes % VOLUMES.length], new byte[0]);
                    volumes++;
                } else {
                    writeRecording(volumes * 100);
                    results = results();
                    step = 2;
                    listener.onEndOfSpeech();
                }
            } else {
                RecognizerResult result = results.remove(0);
                boolean last = results.isEmpty();
                if (last) {
                    finish();
                }
                listener.onResult(result, last);
                if (last) {
                    return;
                }
            }
            mHandler.post(this);
        }

        private void finish() {
            synchronized (SpeechRecognizer.this) {
                if (mSession == this) {
                    mSession = null;
                }
            }
        }

        private List<RecognizerResult> results() {
            List<RecognizerResult> list = new ArrayList<RecognizerResult>();
            String grammar = params.get(SpeechConstant.CLOUD_GRAMMAR);
            if (grammar == null || grammar.length() == 0) {
                grammar = params.get(SpeechConstant.LOCAL_GRAMMAR);
            }
            if (grammar != null && grammar.length() > 0) {
                list.add(new RecognizerResult("{\"sn\":1,\"ls\":true,\"bg\":0,\"ed\":0,\"ws\":[{\"bg\":0,\"cw\":[{\"w\":"
                        + JSONObject.quote(text) + ",\"sc\":100}]}],\"sc\":100}"));
                return list;
            }
            boolean punctuate = !"0".equals(params.get(SpeechConstant.ASR_PTT));
            boolean addStop = punctuate && "。？！，.?!,".indexOf(text.charAt(text.length() - 1)) < 0;
            list.add(dictation(1, !addStop, text));
            if (addStop) {
                list.add(dictation(2, true, "。"));
            }
            return list;
        }

        private RecognizerResult dictation(int sn, boolean last, String words) {
            return new RecognizerResult("{\"sn\":" + sn + ",\"ls\":" + last + ",\"bg\":0,\"ed\":0,\"ws\":[{\"bg\":0,\"cw\":[{\"sc\":0,\"w\":"
                    + JSONObject.quote(words) + "}]}]}");
        }

        /** 16 kHz, 16-bit mono silence; a WAV header when audio_format is "wav". */
        private void writeRecording(int millis) {
            String path = params.get(SpeechConstant.ASR_AUDIO_PATH);
            if (path == null || path.length() == 0) {
                return;
            }
            int dataLength = 16000 * 2 * millis / 1000;
            boolean wav = "wav".equals(params.get(SpeechConstant.AUDIO_FORMAT));
            try {
                File file = new File(path);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                FileOutputStream out = new FileOutputStream(file);
                if (wav) {
                    out.write(wavHeader(dataLength));
                }
                out.write(new byte[dataLength]);
                out.close();
            } catch (IOException e) {
                android.util.Log.w("SpeechRecognizer", "recording not saved: " + e);
            }
        }

        private byte[] wavHeader(int dataLength) {
            java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            b.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVE".getBytes());
            b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                    .putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16);
            b.put("data".getBytes()).putInt(dataLength);
            return b.array();
        }
    }
}
