/*
 * Process-wide singleton holding one Bluetooth RFCOMM connection to the EV3 over the serial-port
 * profile. Callers must call setDevice, then open, before write or read will work. close clears
 * the streams so that later calls throw. write sends a packet whole. read frames each reply by its
 * two-byte length, so the brick's packets come back one at a time.
 */
package com.evsavo.app.im.robot.robot.ev3command.ev3.comm;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 通过蓝牙串口（SPP）与 EV3 通信
 */
public class AndroidComm {

    /** 蓝牙串口服务 UUID */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static AndroidComm instance = new AndroidComm();

    private BluetoothDevice mDevice;
    private BluetoothSocket mSocket;
    private InputStream mInputStream;
    private OutputStream mOutputStream;

    private AndroidComm() {
    }

    public static AndroidComm getInstance() {
        return instance;
    }

    /**
     * 设置要连接的 EV3，open 时使用
     */
    public void setDevice(BluetoothDevice device) {
        mDevice = device;
    }

    /**
     * 连接 EV3
     */
    public void open() throws IOException {
        if (mDevice == null) {
            throw new IOException("no EV3 device");
        }
        // connect blocks until the link is up, or throws IOException, and the streams are fetched
        // only after it succeeds.
        mSocket = mDevice.createRfcommSocketToServiceRecord(SPP_UUID);
        mSocket.connect();
        mInputStream = mSocket.getInputStream();
        mOutputStream = mSocket.getOutputStream();
    }

    /**
     * 断开连接
     */
    public void close() throws IOException {
        // The streams are cleared first so that write and read report "not connected" right away,
        // even while the socket is closing.
        mInputStream = null;
        mOutputStream = null;
        if (mSocket != null) {
            // The field is cleared before close, so mSocket is null even if close throws.
            BluetoothSocket socket = mSocket;
            mSocket = null;
            socket.close();
        }
    }

    /**
     * 发送一个完整的数据包
     */
    public void write(byte[] data) throws IOException {
        if (mOutputStream == null) {
            throw new IOException("EV3 not connected");
        }
        mOutputStream.write(data);
        mOutputStream.flush();
    }

    /**
     * 读取一个回复包：两字节长度（低位在前）之后跟着的内容
     *
     * @return 不含长度的回复内容
     */
    public byte[] read() throws IOException {
        if (mInputStream == null) {
            throw new IOException("EV3 not connected");
        }
        // DataInputStream does no buffering of its own, so wrapping the stream anew on each call
        // loses no bytes between replies.
        DataInputStream in = new DataInputStream(mInputStream);
        // Little-endian; for example bytes 0x05, 0x00 give a length of 5, and the largest is
        // 65535.
        int length = in.readUnsignedByte() | (in.readUnsignedByte() << 8);
        byte[] reply = new byte[length];
        // Blocks until the whole body has arrived, and throws EOFException if the stream ends
        // first.
        in.readFully(reply);
        return reply;
    }
}
