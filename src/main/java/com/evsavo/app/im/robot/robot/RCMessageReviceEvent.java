/*
 * Event that wraps one received Rong Message in a package-visible field.
 */
package com.evsavo.app.im.robot.robot;

import io.rong.imlib.model.Message;

/*
 *收到消息events
 */
public class RCMessageReviceEvent {
    Message message;
    public RCMessageReviceEvent(Message message){
        this.message = message;
    }
}
