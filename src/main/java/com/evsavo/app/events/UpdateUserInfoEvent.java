/*
 * Bundles a photo, a nikeName and a sex string in one object, and the constructor assigns each one
 * in parameter order without checks.
 */
package com.evsavo.app.events;

/**
 * // 通知 头像昵称改变 刷新
 */
public class UpdateUserInfoEvent {

    public String photo;

    public String nikeName;

    public String sex;

    public UpdateUserInfoEvent(String photo, String nikeName, String sex) {
        super();
        this.photo = photo;
        this.nikeName = nikeName;
        this.sex = sex;
    }

}
