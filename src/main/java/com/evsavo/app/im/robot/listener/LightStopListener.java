package com.evsavo.app.im.robot.listener;

/**
 * 机器人录音音量监听：每次音量变化时回调，用来判断是否仍有人在说话
 */
public interface LightStopListener {

    /**
     * @param volume 当前录音音量，0 表示没有声音
     */
    void setLastSpeekingTime(int volume);
}
