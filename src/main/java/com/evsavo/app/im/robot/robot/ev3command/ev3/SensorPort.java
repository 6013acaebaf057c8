/*
 * Reads one of four fixed EV3 sensor ports by building opcode sequences and sending them through
 * the shared EV3Command singleton. The reply's global-variable bytes are then decoded into an int,
 * a float or a string. setTypeAndMode stores the type and mode that readPercentValue and
 * readSiValue place in every later request. Until it is called both are 0. Each read is a separate
 * request and reply, and a missing reply gives 0 or "" instead of an exception.
 */
package com.evsavo.app.im.robot.robot.ev3command.ev3;

import com.evsavo.app.im.robot.robot.ev3command.ev3.comm.EV3Command;
import com.evsavo.app.im.robot.robot.ev3command.ev3.comm.EV3Protocol;

/**
 * EV3 传感器端口：按设定的类型和模式读取端口上的传感器
 */
public class SensorPort implements EV3Protocol {
    /**
     * Every port shares this one sender, so their requests are serialized by its synchronized
     * methods.
     */
    private final static EV3Command ev3Command = EV3Command.getSingleton();

    /**
     * 端口 1~4，协议中编号为 0~3
     */
    public static final SensorPort S1 = new SensorPort((byte) 0);
    public static final SensorPort S2 = new SensorPort((byte) 1);
    public static final SensorPort S3 = new SensorPort((byte) 2);
    public static final SensorPort S4 = new SensorPort((byte) 3);

    /** 名称等字符串的最大长度 */
    private static final int NAME_LENGTH = 16;

    /**
     * The protocol number sent in the command (0 to 3), not the label on the brick.
     */
    private byte port;
    /** 0 表示不改变端口当前的类型/模式 */
    private byte type;
    /**
     * Like type, this stays 0 until setTypeAndMode is called.
     */
    private byte mode;

    /**
     * Private, so only the four constants S1 to S4 can exist.
     */
    private SensorPort(byte port) {
        this.port = port;
    }

    /**
     * 之后的读取都按这个类型和模式进行（EV3 在读取时切换）
     */
    public void setTypeAndMode(int type, int mode) {
        this.type = (byte) type;
        this.mode = (byte) mode;
    }

    /**
     * 读取百分比值（0~100）
     *
     * @return 没有回复时为 0
     */
    public int readPercentValue() {
        // Layout: opcode, layer 0, port, then type and mode each as a one-byte constant (LC1
        // prefix), with the result stored in global variable 0 (GV0).
        byte[] command = {
                INPUT_READ,
                0, // LAYER
                port,
                LC1, type,
                LC1, mode,
                GV0
        };
        // One byte of global space is reserved for the percent reading.
        byte[] value = ev3Command.getInputValue(command, 1);
        // value[0] is a signed byte, which is enough for 0 to 100.
        return value == null ? 0 : value[0];
    }

    /**
     * 读取国际单位值（如分贝、厘米）
     *
     * @return 没有回复时为 0
     */
    public float readSiValue() {
        byte[] command = {
                INPUT_READSI,
                0, // LAYER
                port,
                LC1, type,
                LC1, mode,
                GV0
        };
        // Four bytes are reserved to hold the single-precision float.
        byte[] value = ev3Command.getInputValue(command, 4);
        if (value == null) {
            return 0;
        }
        // 单精度浮点，低位在前
        int bits = (value[0] & 0xFF) | (value[1] & 0xFF) << 8 | (value[2] & 0xFF) << 16 | (value[3] & 0xFF) << 24;
        // The & 0xFF masks stop a negative byte from sign-extending over the higher bits; for
        // example reply bytes 0x00, 0x00, 0x80, 0x3F assemble to 0x3F800000, which is 1.0f.
        return Float.intBitsToFloat(bits);
    }

    /**
     * 端口上设备的名称
     */
    public String getName() {
        // The LC1 NAME_LENGTH pair tells the brick the longest string it may write, which matches
        // the NAME_LENGTH bytes that readString reserves.
        return readString(new byte[]{
                INPUT_DEVICE,
                GET_NAME,
                0, // LAYER
                port,
                LC1, NAME_LENGTH,
                GV0
        });
    }

    /**
     * 当前模式的单位符号
     */
    public String getSymbol() {
        return readString(new byte[]{
                INPUT_DEVICE,
                GET_SYMBOL,
                0, // LAYER
                port,
                LC1, NAME_LENGTH,
                GV0
        });
    }

    /**
     * 端口上设备某个模式的名称，如 "NXT-US-CM"
     */
    public String getModeName(int mode) {
        // Uses the mode argument, not the stored mode field, so names of any mode can be queried
        // without changing the read settings.
        return readString(new byte[]{
                INPUT_DEVICE,
                GET_MODENAME,
                0, // LAYER
                port,
                LC1, (byte) mode,
                LC1, NAME_LENGTH,
                GV0
        });
    }

    /**
     * 读取以 0 结尾的字符串，没有回复时为 ""
     */
    private String readString(byte[] command) {
        byte[] value = ev3Command.getInputValue(command, NAME_LENGTH);
        if (value == null) {
            return "";
        }
        int length = 0;
        // Stops at the first zero byte, or after all 16 bytes if none is zero; for example "US"
        // followed by zeros gives a length of 2.
        while (length < value.length && value[length] != 0) {
            length++;
        }
        // Decodes with the platform default charset.
        return new String(value, 0, length);
    }
}
