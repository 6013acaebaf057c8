package com.evsavo.app.ext.event;

/**
 * 收到了私聊消息
 */
public class PrivateChaOffEvent {
}
