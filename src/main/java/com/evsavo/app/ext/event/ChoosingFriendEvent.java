/*
 * Pairs a retids string with a class name, both stored exactly as given.
 */
package com.evsavo.app.ext.event;

/**
 * 发送红包成功，返回来的id用于选择群发
 */
public class ChoosingFriendEvent {

	public String retids;
	public String clzName;

	public ChoosingFriendEvent(String retids, String clzName) {
		this.retids = retids;
		this.clzName = clzName;
	}
}
