/*
 * Drives a two-motor robot over Bluetooth. openConnect registers a receiver and starts discovery.
 * When a device named exactly "EV3" turns up, the receiver hands it to AndroidComm, cancels
 * discovery, opens the command link and sets ports A and D to speed 100. Each movement call starts
 * A and D turning, then a background thread sleeps three seconds and posts to stopHandler, so the
 * stop runs on the handler's thread. Eye blinking toggles motor B through a self-rescheduling
 * message loop on mEyesHandler that ends once doGlitter is cleared.
 */
package com.evsavo.app.im.robot.robot.ev3command.ev3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.evsavo.app.im.robot.robot.ev3command.ev3.comm.AndroidComm;
import com.evsavo.app.im.robot.robot.ev3command.ev3.comm.EV3Command;

/*
 * 屋脊操作封装类
 */
public class Ev3RobotOperation {
    private Context mContext;
    private BluetoothAdapter mBtAdapter;
    private static final int DEF_SPEED = 100;//默认速度
    private static final int DEF_ACTION_DURATION = 3 * 1000;//默认动作执行时间（3秒钟）
    private static final int GLITTER_START = 101;
    private static final int GLITTER_STOP = 102;

    public Ev3RobotOperation(Context context) {
        this.mContext = context;
    }

    /**
     * Any message stops both drive motors, whatever its what value. Timers are never cancelled, so
     * if forward is called and then called again one second later, the first timer stops the
     * second move after two seconds, not three.
     */
    private Handler stopHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Motor.A.stop();
            Motor.D.stop();
        }
    };

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                //发现EV3屋脊
                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // The null name is checked first because an undiscovered name can be null; the
                // match is exact and case-sensitive.
                if (null != device && null != device.getName() && device.getName().equals("EV3")) {
                    AndroidComm.getInstance().setDevice(device);
                    try {
                        // mBtAdapter was set in openConnect before discovery began, so it holds
                        // the adapter that started the search.
                        if (mBtAdapter.isDiscovering()) {
                            mBtAdapter.cancelDiscovery();
                        }
                        EV3Command.open();
                        // In Motor.setSpeed, speed 100 becomes the largest power byte, 31.
                        Motor.A.setSpeed(DEF_SPEED);
                        Motor.D.setSpeed(DEF_SPEED);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * 打开连接
     */
    public void openConnect() {
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // The receiver is registered before discovery starts so that no ACTION_FOUND broadcast
        // arrives unheard.
        mContext.registerReceiver(mReceiver, filter);
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        mBtAdapter.startDiscovery();//搜索EV3
    }

    /**
     * 关闭连接
     */
    public void closeConnect() {
        mBtAdapter = null;
        try {
            EV3Command.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which is printed here, so closeConnect can run without openConnect.
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 向前
     */
    public void forward() {
        Motor.A.forward();
        Motor.D.forward();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(DEF_ACTION_DURATION);
                    stopHandler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * GLITTER_START runs motor B forward and schedules GLITTER_STOP 500 ms later. GLITTER_STOP
     * stops B and, while doGlitter holds, schedules the next start 300 ms later, giving an 800 ms
     * blink cycle.
     */
    private Handler mEyesHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GLITTER_START: {
                    Motor.B.forward();
                    Message msgStop = Message.obtain();
                    msgStop.what = GLITTER_STOP;
                    sendMessageDelayed(msgStop, 500);
                    break;
                }
                case GLITTER_STOP: {
                    Motor.B.stop();
                    // The flag is read only here. A start already queued when stopGlitterEyes runs
                    // still blinks once more, and B ends stopped.
                    if (doGlitter) {
                        Message msgStart = Message.obtain();
                        msgStart.what = GLITTER_START;
                        sendMessageDelayed(msgStart, 300);
                    }
                    break;
                }
            }
        }
    };

    private boolean doGlitter = true;

    /**
     * 开启眨眼
     */
    public void startGlitterEyes() {
        doGlitter = true;
        // Clearing queued messages keeps a second call from running two interleaved loops on the
        // same handler.
        mEyesHandler.removeMessages(GLITTER_START);
        mEyesHandler.removeMessages(GLITTER_STOP);
        Message msg = Message.obtain();
        msg.what = GLITTER_START;
        mEyesHandler.sendMessage(msg);
    }

    /**
     * 停止眨眼
     */
    public void stopGlitterEyes() {
        // Only the flag changes, so the loop ends at its next GLITTER_STOP.
        doGlitter = false;
    }

    /**
     * 向后
     */
    public void backward() {
        Motor.A.backward();
        Motor.D.backward();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(DEF_ACTION_DURATION);
                    stopHandler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 停止
     */
    public void stop() {
        // Stops at once, but any pending three-second timer still fires later.
        Motor.A.stop();
        Motor.D.stop();
    }

    /**
     * 左转
     */
    public void left() {
        // Opposite directions on A and D turn the robot in place; right swaps them.
        Motor.A.backward();
        Motor.D.forward();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(DEF_ACTION_DURATION);
                    stopHandler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 右转
     */
    public void right() {
        Motor.A.forward();
        Motor.D.backward();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(DEF_ACTION_DURATION);
                    stopHandler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
