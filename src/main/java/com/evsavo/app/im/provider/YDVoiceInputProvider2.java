/*
 * Implements hold-to-talk voice messages with slide-to-cancel. A press installs a listener that
 * sends the recorded clip to this provider's conversation, starts recording, and takes the
 * recording dialog from VoiceManager. Moves switch between recording and cancel through wantCancel
 * and changeState. A release in the cancel state first swaps in a listener that ignores
 * everything, then stops recording and resets. mCurState, mIsActionStarted and mLastYPositon carry
 * the gesture state from one touch event to the next.
 */
package com.evsavo.app.im.provider;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.evsavo.app.AppManager;
import com.evsavo.app.im.robot.CustVoiceMsg;
import com.evsavo.app.im.robot.SpeechDialog2;
import com.evsavo.app.im.robot.VoiceManager;
import com.evsavo.app.im.robot.listener.VoiceMsgListener;
import com.evsavo.app.im.uitl.MessageHelper;
import com.tingfv.app.yidu.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.VoiceInputProvider;
import io.rong.imlib.model.Conversation;

public class YDVoiceInputProvider2 extends VoiceInputProvider {
    /**
     * Gesture states: idle, recording, and cancel, which is entered by sliding out of the button.
     */
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECODING = 2;
    private static final int STATE_CACLE = 3;
    private static final String TAG = "MickeyTang";
    private int mCurState = STATE_NORMAL;    //当前的状态
    private int mYPosition = 0;
    private boolean mIsActionStarted = false;//是否已处于取消状态

    //手指移出按钮后仍可滑动的范围
    private int mFingerMovementRange = 0;
    //上一次记录的Y坐标
    private int mLastYPositon = 0;

    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private VoiceManager mVoiceManager = VoiceManager.getInstance();
    private SpeechDialog2 speechDialog;

    public YDVoiceInputProvider2(RongContext context, Conversation.ConversationType conversationType, String targetId) {
        super(context);
        this.mConversationType = conversationType;
        this.mTargetId = targetId;
        // This dialog is only a starting value; each press replaces it with the one VoiceManager
        // holds.
        speechDialog = new SpeechDialog2(context);
        Activity activity = AppManager.getAppManager().currentActivity();
        // mFingerMovementRange is the extra slide allowance below the button, in pixels. A current
        // activity must exist when this is constructed.
        mFingerMovementRange = activity.getResources().getDimensionPixelSize(R.dimen.fingerMovementRange);
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        // Coordinates are relative to the button, so a negative y means the finger is above it.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                mVoiceManager.setVoiceMsgListener(new VoiceMsgListener() {
                    @Override
                    public void onResult(CustVoiceMsg custVoiceMsg) {
                        MessageHelper.sendVoiceMessage(mConversationType, mTargetId, custVoiceMsg);
                    }

                    @Override
                    public void onErroResult(int errorCode) {
                        Toast.makeText(v.getContext(), "录音失败", Toast.LENGTH_SHORT).show();
                    }
                });
                mVoiceManager.startVoice();
                mYPosition = y;
                // Seeds the upward-move test in wantCancel with the press point.
                mLastYPositon = y;

                speechDialog = mVoiceManager.getSpeechDialog();
                break;
            case MotionEvent.ACTION_UP:
                // In the cancel state the sending listener is replaced with one that drops both
                // result and error, so whatever stopping the recording delivers is discarded.
                if (mCurState == STATE_CACLE) {
                    mVoiceManager.setVoiceMsgListener(new VoiceMsgListener() {
                        @Override
                        public void onResult(CustVoiceMsg custVoiceMsg) {
                        }

                        @Override
                        public void onErroResult(int errorCode) {
                        }
                    });
                }
                mVoiceManager.stoptVoice();
                reset();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once cancel is entered, mIsActionStarted keeps further qualifying moves from
                // entering it again. Any move that fails the test, including holding still outside
                // the button, switches back to recording.
                if (wantCancel(x, y, v)) {
                    if (!mIsActionStarted) {
                        changeState(STATE_CACLE);
                    }
                } else {
                    changeState(STATE_RECODING);
                }
                break;
        }
        return true;
    }

    /**
     * Sets the state to normal, where changeState does nothing more, and then shows the dialog's
     * normal view; the next press reseeds mLastYPositon.
     */
    private void reset() {
        mCurState = STATE_NORMAL;
        changeState(STATE_NORMAL);
        speechDialog.customShow();
    }

    private boolean wantCancel(int x, int y, View v) {
        // 超过按钮的高度和范围 && 只限于往上拉时有用，往上滑动后取消刚才的操作
        boolean result = false;
        // Cancelling needs the finger outside the button and still moving up. With height 100,
        // mFingerMovementRange 50 and a press at 50, a move to -10 cancels and stores -10, while a
        // move back to -5 returns to recording.
        if ((y < 0 || y > v.getHeight() + mFingerMovementRange) && y < mLastYPositon) {
            mLastYPositon = y;
            result = true;
        }
        return result;
    }

    /**
     * The branch below runs even when the state did not change, so every move that stays in
     * recording calls customShow again.
     */
    private void changeState(int state) {
        if (mCurState != state) {
            mCurState = state;

        }
        switch (mCurState) {
            case STATE_NORMAL:
                break;
            case STATE_RECODING:
                mIsActionStarted = false;
                speechDialog.customShow();
                break;
            case STATE_CACLE:
                // Switches the dialog to its cancel view and marks cancel as entered.
                speechDialog.dialogRecoderCancel();
                mIsActionStarted = true;
                break;
        }
    }
}
