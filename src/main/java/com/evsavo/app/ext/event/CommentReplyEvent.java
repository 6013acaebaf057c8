package com.evsavo.app.ext.event;

/**
 * 评论以及回复了某条评论成功
 */
public class CommentReplyEvent {
}
