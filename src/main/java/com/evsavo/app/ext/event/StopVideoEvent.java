package com.evsavo.app.ext.event;

/**
 * 关闭视频播放
 */
public class StopVideoEvent {
}
