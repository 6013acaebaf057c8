/*
 * Callbacks with no arguments; implementers learn only that playback started or ended.
 */
package com.evsavo.app.im.robot.listener;

/**
 * 语音合成播放监听：VoiceSynthesizer 开始、结束播放时回调
 */
public interface VoicePlayListener {

    void onPlayBegin();

    void onPlayCompleted();
}
