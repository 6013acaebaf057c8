package com.evsavo.app.events;

/**
 * // 退出系统
 */
public class LogoutSystemEvent {

}
