/*
 * Frames opcode sequences into EV3 direct-command packets, numbers each one from counter and sends
 * it through AndroidComm. setOutputState sends a packet and returns at once. getInputValue writes
 * a packet, then reads replies until one carries the same number, and returns the global-variable
 * bytes from it. Both methods are synchronized on the singleton, so a request and its reply are
 * not interleaved with another caller's. open and close only pass through to AndroidComm.
 */
package com.evsavo.app.im.robot.robot.ev3command.ev3.comm;

import java.io.IOException;

/**
 * EV3 直接命令：把操作码序列包装成数据包，经 AndroidComm 发送
 * 数据包：长度(2) 序号(2) 命令类型(1) 变量分配(2) 操作码...，多字节数低位在前
 */
public class EV3Command implements EV3Protocol {

    private static EV3Command singleton = new EV3Command();

    /** 消息序号，回复中带回 */
    private short counter;

    private EV3Command() {
    }

    public static EV3Command getSingleton() {
        return singleton;
    }

    /**
     * 连接 EV3（设备由 AndroidComm.setDevice 指定）
     */
    public static void open() throws IOException {
        AndroidComm.getInstance().open();
    }

    public static void close() throws IOException {
        AndroidComm.getInstance().close();
    }

    /**
     * 发送输出端口（马达）命令，不要求回复
     *
     * @param command 操作码及参数
     * @return 是否已发送；未连接或发送失败时为 false
     */
    public synchronized boolean setOutputState(byte[] command) {
        try {
            // Uses the no-reply type, so nothing is read back and a command the brick rejects
            // still counts as sent.
            AndroidComm.getInstance().write(packet(DIRECT_COMMAND_NO_REPLY, command, 0));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 发送输入端口（传感器）命令并等待回复
     *
     * @param command    操作码及参数，结果写入全局变量
     * @param globalSize 全局变量的字节数
     * @return 回复中的全局变量；未连接、发送失败或 EV3 回复出错时为 null
     */
    public synchronized byte[] getInputValue(byte[] command, int globalSize) {
        try {
            byte[] packet = packet(DIRECT_COMMAND_REPLY, command, globalSize);
            // packet() has already incremented counter, so this is the number of the packet being
            // sent.
            short id = counter;
            AndroidComm.getInstance().write(packet);
            byte[] reply;
            // 回复：序号(2) 回复类型(1) 全局变量...
            do {
                reply = AndroidComm.getInstance().read();
            } while (reply.length < 3 || (short) ((reply[0] & 0xFF) | (reply[1] << 8)) != id);
            // An error reply, or one too short for the requested bytes, gives null instead of
            // partial data.
            if (reply[2] != DIRECT_REPLY || reply.length < 3 + globalSize) {
                return null;
            }
            byte[] global = new byte[globalSize];
            System.arraycopy(reply, 3, global, 0, globalSize);
            return global;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 每个数据包用一个新序号
     */
    private byte[] packet(byte type, byte[] command, int globalSize) {
        // counter is a short, so it wraps from 32767 to -32768, and the id comparison is also done
        // in short, so the wrap still matches.
        ++counter;
        // Length counts everything after the two length bytes; for example an 8-byte read command
        // gives 5 + 8 = 13 and a 15-byte packet.
        int length = 5 + command.length;
        byte[] packet = new byte[2 + length];
        packet[0] = (byte) length;
        packet[1] = (byte) (length >> 8);
        packet[2] = (byte) counter;
        packet[3] = (byte) (counter >> 8);
        packet[4] = type;
        // 全局变量字节数（10 位），不使用局部变量
        packet[5] = (byte) globalSize;
        // Only the top two bits of the 10-bit size go here, leaving the local-variable bits at 0;
        // for example globalSize 4 gives bytes 0x04, 0x00.
        packet[6] = (byte) ((globalSize >> 8) & 0x03);
        System.arraycopy(command, 0, packet, 7, command.length);
        return packet;
    }
}
