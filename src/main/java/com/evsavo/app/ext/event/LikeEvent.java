/*
 * Bundles a source class name, a boolean like flag, a work id and the like count, all stored
 * unchecked as given.
 */
package com.evsavo.app.ext.event;

/**
 * 作品的点赞数量以及点赞状态的变化
 */
public class LikeEvent {
	public String clzName;
	public boolean flag;
	public String workdId;
	public int likeSun;

	public LikeEvent(String clzName, boolean flag, String workdId, int likeSun) {
		this.clzName = clzName;
		this.flag = flag;
		this.workdId = workdId;
		this.likeSun = likeSun;
	}
}
