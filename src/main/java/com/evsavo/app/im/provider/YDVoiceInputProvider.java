package com.evsavo.app.im.provider;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.evsavo.app.im.robot.CustVoiceMsg;
import com.evsavo.app.im.robot.VoiceManager;
import com.evsavo.app.im.robot.listener.VoiceMsgListener;
import com.evsavo.app.im.uitl.MessageHelper;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.VoiceInputProvider;
import io.rong.imlib.model.Conversation;

/**
 * Hold-to-talk input that records through the shared VoiceManager and sends the clip to the
 * conversation given at construction.
 */
public class YDVoiceInputProvider extends VoiceInputProvider {

    private VoiceManager mVoiceManager = VoiceManager.getInstance();
    private Conversation.ConversationType mConversationType;
    private String mTargetId;

    public YDVoiceInputProvider(RongContext context, Conversation.ConversationType conversationType, String targetId) {
        super(context);
        this.mConversationType = conversationType;
        this.mTargetId = targetId;
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        // A press starts recording and the release stops it. The listener is replaced on each
        // press, so results go to this provider's conversation.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mVoiceManager.setVoiceMsgListener(new VoiceMsgListener() {
                @Override
                public void onResult(CustVoiceMsg custVoiceMsg) {
                    MessageHelper.sendVoiceMessage(mConversationType, mTargetId, custVoiceMsg);
                }

                @Override
                public void onErroResult(int errorCode) {
                    Toast.makeText(v.getContext(),"录音失败", Toast.LENGTH_SHORT).show();
                }
            });
            mVoiceManager.startVoice();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Release ends the recording; the clip goes to the listener set on the press.
            mVoiceManager.stoptVoice();
        }
        // Every event is consumed, so the inherited voice handling never runs.
        return true;
    }
}
