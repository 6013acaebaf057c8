/*
 * Turns speech into text for the chat input. Each click creates a new iFlytek recognizer and
 * SpeechDialog, stores them in the two fields the callbacks share, and starts listening. The
 * dialog appears when speech begins and tracks the volume. A result is parsed from JSON and
 * appended to the input box of the current RongCloudActivity, and a result or an error closes the
 * dialog, which in turn stops listening.
 */
package com.evsavo.app.im.provider;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.evsavo.app.AppManager;
import com.evsavo.app.bean.RecognizerResultModel;
import com.evsavo.app.im.activity.RongCloudActivity;
import com.evsavo.app.im.robot.SpeechDialog;
import com.tingfv.app.yidu.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

public class SpeechProvider extends InputProvider.ExtendProvider {
    //语音识别对象
    private SpeechRecognizer mIat;
    private SpeechDialog mSpeechDialog;

    public SpeechProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_im_speech);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "语音输入";
    }

    @Override
    public void onPluginClick(final View view) {
        //使用SpeechRecognizer对象，可根据回调消息自定义界面
        mIat = SpeechRecognizer.createRecognizer(view.getContext(), new InitListener() {
            @Override
            public void onInit(int i) {

            }
        });
        mSpeechDialog = new SpeechDialog(view.getContext());
        // Every dismissal, whether by the user or by the result and error callbacks, stops the
        // recognizer.
        mSpeechDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mIat.stopListening();
            }
        });
        mIat.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] data) {
                mSpeechDialog.setVolume(volume);
            }

            @Override
            public void onBeginOfSpeech() {
                // The dialog is shown only once speech is detected, not when the plugin is
                // clicked.
                mSpeechDialog.show();
            }

            @Override
            public void onEndOfSpeech() {

            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean b) {
                RecognizerResultModel model = new Gson().fromJson(recognizerResult.getResultString(), RecognizerResultModel.class);
                if (model != null) {
                    // The appended text is whatever RecognizerResultModel.toString returns.
                    String value = model.toString();
                    Activity activity = AppManager.getAppManager().currentActivity();
                    // Text is inserted only when the foreground activity is a RongCloudActivity
                    // holding a view with the framework id android.R.id.edit.
                    if (activity != null && activity instanceof RongCloudActivity) {
                        EditText editText = (EditText) activity.findViewById(android.R.id.edit);
                        if (editText != null) {
                            // Appends instead of replacing, then moves the cursor to the end: hi
                            // plus there gives hithere with the cursor at 7.
                            editText.setText(editText.getText().toString() + value);
                            editText.setSelection(editText.getText().toString().length());
                        }
                    }

                }
                mSpeechDialog.dismiss();
            }

            @Override
            public void onError(SpeechError speechError) {
                // Every error code shows the same toast.
                Toast.makeText(view.getContext(), "您好像没有说话哦", Toast.LENGTH_SHORT).show();
                mSpeechDialog.dismiss();
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        });
    }
}
