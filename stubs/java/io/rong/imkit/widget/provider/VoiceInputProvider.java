// Stand-in for the RongCloud IM kit's io.rong.imkit.widget.provider.VoiceInputProvider.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.io.IOException;

/** Hold to talk: records while the button is held and sends the clip (1 s or longer) as a VoiceMessage. */
public class VoiceInputProvider extends InputProvider implements View.OnTouchListener {
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStart;

    public VoiceInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording(v.getContext());
                break;
            case MotionEvent.ACTION_UP:
                stopRecording(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopRecording(false);
                break;
        }
        return true;
    }

    private void startRecording(Context context) {
        mFile = new File(context.getCacheDir(), "rc_voice_" + System.currentTimeMillis() + ".amr");
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFile.getPath());
            mRecorder.prepare();
            mRecorder.start();
            mStart = System.currentTimeMillis();
        } catch (IOException | RuntimeException e) {
            Log.w("VoiceInputProvider", "cannot record", e);
            mRecorder.release();
            mRecorder = null;
        }
    }

    private void stopRecording(boolean send) {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        mRecorder.release();
        mRecorder = null;
        int seconds = (int) ((System.currentTimeMillis() - mStart) / 1000);
        if (send && seconds >= 1) {
            publish(VoiceMessage.obtain(Uri.fromFile(mFile), seconds));
        } else {
            mFile.delete();
        }
    }
}
