package com.evsavo.app.ext.event;

/**
 * 我推荐的朋友交流列表回复
 */
public class FriendsReplyEvent {
}
