/*
 * Carries the like state as a String rather than a boolean.
 */
package com.evsavo.app.ext.event;

/**
 * 点赞状态的变化
 */
public class LikeChoiceEvent {
	public String like;// 是否点赞

	public LikeChoiceEvent(String like) {
		this.like = like;
	}

}
