/*
 * Carries an isDeleted flag, and the no-argument constructor leaves it at Java's default of false.
 */
package com.evsavo.app.events;

/**
 * // 通知 刷新 评论列表
 */
public class RefreshCommentsListEvent {

    public boolean isDeleted;

    public RefreshCommentsListEvent() {
        super();
    }

    public RefreshCommentsListEvent(boolean isDeleted) {
        super();
        this.isDeleted = isDeleted;
    }
}
