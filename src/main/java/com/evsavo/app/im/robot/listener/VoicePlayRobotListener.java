/*
 * Argument-free pair of callbacks telling the robot that playback has started or ended.
 */
package com.evsavo.app.im.robot.listener;

/**
 * 机器人的语音播放监听：VoiceManager 播放开始、结束时转告机器人
 */
public interface VoicePlayRobotListener {

    void onPlayBegin();

    void onPlayCompleted();
}
