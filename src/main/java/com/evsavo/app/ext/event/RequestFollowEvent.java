/*
 * Carries only a class name string, stored unchanged from the constructor.
 */
package com.evsavo.app.ext.event;

/**
 * 请求关注与取消关注
 */
public class RequestFollowEvent {
	public String clzName;

	public RequestFollowEvent(String clzName) {
		this.clzName = clzName;
	}
}
