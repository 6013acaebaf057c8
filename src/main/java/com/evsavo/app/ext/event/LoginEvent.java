/*
 * Carries only a class name string, stored as passed in.
 */
package com.evsavo.app.ext.event;

/**
 * 自动登录成功
 */
public class LoginEvent {

    public String clzName;

    public LoginEvent(String clzName) {
        this.clzName = clzName;
    }
}
