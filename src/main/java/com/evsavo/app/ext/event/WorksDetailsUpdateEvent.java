/*
 * Bundles a source class name and a work id with that work's comment count and like status.
 */
package com.evsavo.app.ext.event;

/**
 * 消息更新，消息来源等数据
 */
public class WorksDetailsUpdateEvent {
	public String fromClzName; // 消息来源
	public String objId;  //作品id

	/**
	 * Boxed Integer, so either value may arrive as null and must be checked before unboxing.
	 */
	public Integer commentsCnt; // 该作品的评论数量
	public Integer likeStatus; // 该作品的点赞状态


	public WorksDetailsUpdateEvent(String fromClzName, String objId, Integer commentsCnt, Integer likeStatus) {
		this.fromClzName = fromClzName;
		this.objId = objId;
		this.commentsCnt = commentsCnt;
		this.likeStatus = likeStatus;
	}
}
