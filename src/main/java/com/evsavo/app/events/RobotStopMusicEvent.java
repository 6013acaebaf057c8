package com.evsavo.app.events;

/**
 * 机器人 停止 播放 音乐
 *
 */
public class RobotStopMusicEvent {

}
