/*
 * Pairs a uid with a follow status, both kept as strings exactly as passed.
 */
package com.evsavo.app.events;

/**
 * 关注取关 刷新 状态
 */
public class UpdateFollowStatusEvent {

	public String uid;
	public String followStatus;
     
	public UpdateFollowStatusEvent(String uid,String followStatus) {
		super();
		this.uid = uid;
		this.followStatus = followStatus;
	}
}
