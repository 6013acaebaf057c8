package com.evsavo.app.ext.event;

/**
 * 百度推送成功
 */
public class RegisterDeviceIdEvent {
}
