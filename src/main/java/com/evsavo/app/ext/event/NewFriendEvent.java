/*
 * Holds an unread request count, set once in the constructor and exposed only through a getter.
 */
package com.evsavo.app.ext.event;

/**
 * 新的朋友数量
 */
public class NewFriendEvent {

	private int  unreadRequestCnt;


	public NewFriendEvent(int unreadRequestCnt){
		this.unreadRequestCnt = unreadRequestCnt;
	}


	public int getUnreadRequestCnt() {
		return unreadRequestCnt;
	}
}
