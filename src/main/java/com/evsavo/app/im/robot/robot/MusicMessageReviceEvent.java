/*
 * Event object that carries one received Rong Message in a package-visible field.
 */
package com.evsavo.app.im.robot.robot;

import io.rong.imlib.model.Message;

/*
 *收到消息events
 */
public class MusicMessageReviceEvent {
    Message message;
    public MusicMessageReviceEvent(Message message){
        this.message = message;
    }
}
