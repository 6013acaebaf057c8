/*
 * Type with only an explicit no-argument constructor, so an instance carries no data.
 */
package com.evsavo.app.events;

/**
 * 刷新 消息列表
 *
 */
public class RefreshMessageListEvent {

    public RefreshMessageListEvent() {
        super();
    }

}
