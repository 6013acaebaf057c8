package com.evsavo.app.im.robot.listener;

import com.evsavo.app.im.robot.CustVoiceMsg;

/**
 * 语音消息监听：VoiceManager 录音识别并转成 mp3 后回调
 */
public interface VoiceMsgListener {

    /**
     * 录音完成，得到可发送的语音消息
     */
    void onResult(CustVoiceMsg custVoiceMsg);

    /**
     * 录音失败
     */
    void onErroResult(int errorCode);
}
