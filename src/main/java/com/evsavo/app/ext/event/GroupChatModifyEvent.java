/*
 * Holds a list of id strings as the payload of a group chat modification event.
 */
package com.evsavo.app.ext.event;

import java.util.List;

/**
 * 类描述：群组会话修改事件
 */

public class GroupChatModifyEvent {

    public List<String> ids;

    public GroupChatModifyEvent(List<String> ids) {
        this.ids = ids;
    }
}
