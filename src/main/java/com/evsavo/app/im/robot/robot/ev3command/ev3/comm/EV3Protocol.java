package com.evsavo.app.im.robot.robot.ev3command.ev3.comm;

/**
 * EV3 直接命令（direct command）协议常量
 */
public interface EV3Protocol {

    /** 命令类型：需要回复 / 不需要回复 */
    byte DIRECT_COMMAND_REPLY = 0x00;
    byte DIRECT_COMMAND_NO_REPLY = (byte) 0x80;

    /** 回复类型：成功 / 出错 */
    byte DIRECT_REPLY = 0x02;
    byte DIRECT_REPLY_ERROR = 0x04;

    /** 输入端口操作码 */
    byte INPUT_DEVICE = (byte) 0x99;
    byte INPUT_READ = (byte) 0x9A;
    byte INPUT_READSI = (byte) 0x9D;

    /** INPUT_DEVICE 子命令 */
    byte GET_SYMBOL = 6;
    byte GET_NAME = 21;
    byte GET_MODENAME = 22;

    /** 参数编码：一个字节的常量（LC1）、全局变量 0（GV0） */
    byte LC1 = (byte) 0x81;
    byte GV0 = 0x60;
}
