/*
 * Maps recognised voice-command text to Ev3RobotOperation calls. "控制机器人" starts the connection
 * once, guarded by isConnecting. The four movement words and "停止" drive the robot, and any other
 * text is ignored. destoryAction closes the link and clears the flag, so a later "控制机器人" can
 * connect again. The eye-blink methods pass straight through.
 */
package com.evsavo.app.im.robot.robot.local;

import android.app.Activity;

import com.evsavo.app.im.robot.robot.ev3command.ev3.Ev3RobotOperation;

/**
 * 认知机器人的 EV3 动作：把控制模式下识别到的语音指令交给 EV3 执行
 */
public class RobotEV3Action {

    private Ev3RobotOperation mEv3RobotOperation;
    /**
     * 是否已开始搜索/连接 EV3
     */
    private boolean isConnecting;

    public RobotEV3Action(Activity activity) {
        // Ev3RobotOperation 的 Handler 绑定在创建它的线程上，这里是界面线程
        mEv3RobotOperation = new Ev3RobotOperation(activity);
    }

    /**
     * 执行语音指令："控制机器人" 开始搜索并连接 EV3，其余为移动指令
     *
     * @param action 识别到的指令文字
     */
    public void doAction(String action) {
        if (action == null) {
            return;
        }
        if ("控制机器人".equals(action)) {
            // Guards against a second openConnect when the command is heard again while the first
            // connection is still in progress.
            if (!isConnecting) {
                isConnecting = true;
                mEv3RobotOperation.openConnect();
            }
        } else if ("前进".equals(action)) {
            // Movement commands are passed on whether or not a connection was ever opened.
            mEv3RobotOperation.forward();
        } else if ("后退".equals(action)) {
            mEv3RobotOperation.backward();
        } else if ("左转".equals(action)) {
            mEv3RobotOperation.left();
        } else if ("右转".equals(action)) {
            mEv3RobotOperation.right();
        } else if ("停止".equals(action)) {
            mEv3RobotOperation.stop();
        }
    }

    /**
     * 开始眨眼（语音播放时）
     */
    public void startGlitterEyes() {
        mEv3RobotOperation.startGlitterEyes();
    }

    /**
     * 停止眨眼
     */
    public void stopGlitterEyes() {
        mEv3RobotOperation.stopGlitterEyes();
    }

    /**
     * 关闭与 EV3 的连接
     */
    public void destoryAction() {
        mEv3RobotOperation.closeConnect();
        // Cleared after closing, so the next "控制机器人" starts a new connection.
        isConnecting = false;
    }
}
