/*
 * Bundles a source class name, a work id and that work's comment count, all stored unchecked.
 */
package com.evsavo.app.ext.event;

/**
 * 评论数量的变化
 */
public class CommentEvent {
	public String clzName;
	public String workdId;
	public int commentsCnt;

	public CommentEvent(String clzName, String workdId, int commentsCnt) {
		this.clzName = clzName;
		this.workdId = workdId;
		this.commentsCnt = commentsCnt;
	}
}
