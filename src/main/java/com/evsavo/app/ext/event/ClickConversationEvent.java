/*
 * Carries one targetId string, stored exactly as passed to the constructor.
 */
package com.evsavo.app.ext.event;

/**
 * 点击会话列表中的私聊做处理
 */
public class ClickConversationEvent {

	public String targetId;

	public ClickConversationEvent(String targetId) {
		this.targetId = targetId;
	}
}
