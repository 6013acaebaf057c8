/*
 * Carries a chosen name, and HospitalityActivity posts it after a successful selection when it was
 * opened with className RongCloudEvent.
 */
package com.evsavo.app.events;

/**
 * 领取机器人 修改名字 发送 通知
 *
 */
public class RobotChangeNameEvent {

    public String name;

    public RobotChangeNameEvent(String name) {
        super();
        this.name = name;
    }
}
