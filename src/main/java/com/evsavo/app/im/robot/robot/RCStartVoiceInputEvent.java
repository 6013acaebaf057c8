/*
 * Event with no fields, so subscribers act on its type alone.
 */
package com.evsavo.app.im.robot.robot;

/*
 *开始语音输入
 */
public class RCStartVoiceInputEvent {
    public RCStartVoiceInputEvent(){
    }
}
