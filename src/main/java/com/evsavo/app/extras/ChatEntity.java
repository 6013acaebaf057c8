package com.evsavo.app.extras;

/**
 * 聊天透传参数 (hybrid privateChatAction / discussionChatAction).
 */
public class ChatEntity extends BaseExtrasModel {

	private String targetId; // 会话目标id
	private String title; // 会话标题

	public String getTargetId() {
		return targetId;
	}

	public String getTitle() {
		return title;
	}

}
