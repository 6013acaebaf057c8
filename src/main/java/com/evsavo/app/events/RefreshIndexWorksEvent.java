package com.evsavo.app.events;

/**
 * // 首页 刷新 列表
 */
public class RefreshIndexWorksEvent {

	/**
	 * No constructor sets these, so they stay 0 and false unless assigned.
	 */
	public int currentVideoDuration;
	public boolean videoIsPlaying;
	
}
