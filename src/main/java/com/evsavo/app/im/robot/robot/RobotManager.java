/*
 * Process-wide singleton that runs continuous speech recognition. Each start creates a
 * RobotVoiceTask keyed by its creation time in milliseconds, runs it on a new thread and stores it
 * in taskMap, so all tasks can be stopped together. End and error callbacks start a new task after
 * a delay chosen from the old task's state. A one-second timer replaces the tasks once more than
 * five seconds pass without a volume report. Playback broadcasts pause recognition while speech
 * plays and resume it afterwards. Recognized text toggles controller mode, goes to the EV3 action
 * while in that mode, opens settings, or is sent as a RongIM text message.
 */
package com.evsavo.app.im.robot.robot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evsavo.app.im.robot.VoiceManager;
import com.evsavo.app.im.robot.listener.LightStopListener;
import com.evsavo.app.im.robot.listener.VoicePlayRobotListener;
import com.evsavo.app.party3.utils.ToastUtil;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 认知机器人管理类
 * 描述：处理机器人对话，控制等
 */

public class RobotManager {

    private static final String TAG = "robotmanagertest";
    /**
     * Replaced on every robotStart; receiver registration goes through it.
     */
    private static Context mContext;
    /**
     * The context the receiver is currently registered on; unregistration goes through it.
     */
    private Context mReceiverContext;
    private Timer mRestartTimer;
    private RobotVoiceTask mRobotVoiceTask;
    private TimerTask mRestartTimerTask;
    /**
     * Switched by recognized phrases in onResult; RobotActivity reads it to block automatic
     * starts.
     */
    private boolean isControllerMode;
    /**
     * voiceManangerRegister注册次数.
     */
    private int mVoiceManangerRegisterCount;
    /**
     * Cleared by robotStop and while speech plays. The private robotStart creates a task only when
     * this is true and robatClose is false.
     */
    public boolean robatIsStart;
    private boolean isListening;
    private long endTime;
    /**
     * 数量.
     */
    private int timeCount;
    private LightStopListener mLightStopListener;

    /**
     * Id of the newest task; onEnd restarts only for ids within 5 ms of it, so older tasks ending
     * do not trigger extra restarts.
     */
    private long curVid;
    private Map<Long, RobotVoiceTask> taskMap;


    /**
     * 机器人管理类构造方法
     */
    private RobotManager() {
        // Set in the constructor, so eye blinking follows playback even before the first start.
        VoiceManager.getInstance().setVoicePlayRobotListener(mVoicePlayRobotListener);
    }

    public boolean isControllerMode() {
        return isControllerMode;
    }

    public boolean isRobatStart() {
        return robatIsStart;
    }


    private static class SingletonFactory {
        /**
         * Holder idiom: the instance is created when getInstance first loads this class, and class
         * initialization makes that creation thread-safe.
         */
        private static RobotManager instance = new RobotManager();
    }

    public static RobotManager getInstance() {
        return SingletonFactory.instance;
    }

    /**
     * 启动机器人语音识别，并开启每秒检查一次的重启计时器
     */
    public void robotStart(Context context) {
        // Receiver registration and task creation use this context until the next start replaces
        // it.
        mContext = context;
        taskMap = new HashMap<Long, RobotVoiceTask>();
        robatIsStart = true;
        // Must be cleared before the private robotStart, which refuses to run while it is set.
        robatClose = false;
        registerVoiceManagerReceiver();
        robotStart();
        mRestartTimer = new Timer();
        mRestartTimerTask = new RestartTimerTask();
        // The first tick comes after one second; robotStop cancels this timer, so each start
        // creates a new one.
        mRestartTimer.schedule(mRestartTimerTask, 1000, 1000);
    }

    /**
     * After more than 5 seconds with no volume change, this stops the running tasks, starts a new
     * recognition task and counts again from 0.
     */
    class RestartTimerTask extends TimerTask {
        @Override
        public void run() {
            // While recognition is paused, for example during playback, the count is held at 0 so
            // no restart fires during that time.
            if (!robatIsStart) {
                timeCount = 0;
            } else {
                timeCount++;
                if (timeCount > 5) {
                    Log.d(TAG, "timer---restart");
                    timeCount = 0;
                    // The tick runs on the Timer thread, so stopping and starting tasks is posted
                    // to the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            stopAllTask();
                            robotStart();
                        }
                    });
                }
            }
        }
    }

    /**
     * The count allows only one registration until unregister is called. mReceiverContext keeps
     * the registering context so unregister uses it even after mContext is replaced.
     */
    public void registerVoiceManagerReceiver() {
        if (mVoiceManangerRegisterCount <= 0) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("voice.play.begin.action");
            intentFilter.addAction("voice.play.completed.action");
            mContext.registerReceiver(voiceManagerBroadcastReceiver, intentFilter);
            mReceiverContext = mContext;
            mVoiceManangerRegisterCount++;
        }
    }

    public void unregisterVoiceManagerRegisterReceiver() {
        if (mVoiceManangerRegisterCount > 0) {
            mReceiverContext.unregisterReceiver(voiceManagerBroadcastReceiver);
            mVoiceManangerRegisterCount--;
        }
    }

    private boolean robatClose = true;

    /**
     * The key is the current time in milliseconds, so a task started in the same millisecond
     * replaces the earlier entry in the map.
     */
    private void robotStart() {
        if (robatIsStart && !robatClose) {
            curVid = System.currentTimeMillis();
            RobotVoiceTask robotVoiceTask = new RobotVoiceTask(mContext, curVid);
            robotVoiceTask.setRobotVoiceListener(new RobotVoiceCallback());
            if (mLightStopListener != null) {
                robotVoiceTask.setLightStopListener(mLightStopListener);
            }
            taskMap.put(curVid, robotVoiceTask);
            Thread thread = new Thread(robotVoiceTask);
            thread.start();
        }

    }

    /**
     * 关闭自动启动的认知机器人并停止播放语音
     */
    public void robotStop() {
        Log.d(TAG, "robotStop");
        // Setting robatClose first makes any later playback broadcast unregister the receiver
        // instead of restarting recognition.
        robatClose = true;
        if (robatIsStart) {
            robatIsStart = false;
            stopAllTask();
            unregisterVoiceManagerRegisterReceiver();
        }
        // Both the timer and its task are cancelled; a cancelled Timer cannot be reused, which is
        // why the public robotStart creates a new one.
        if (mRestartTimer != null && mRestartTimerTask != null) {
            mRestartTimer.cancel();
            mRestartTimerTask.cancel();
        }
    }

    /**
     * Removing through the iterator lets entries be dropped while iterating; each task's voice is
     * stopped before it is removed.
     */
    private void stopAllTask() {
        Iterator<Map.Entry<Long, RobotVoiceTask>> taskMapIter = taskMap.entrySet().iterator();
        while (taskMapIter.hasNext()) {
            Map.Entry<Long, RobotVoiceTask> entry = taskMapIter.next();
            long key = entry.getKey();
            RobotVoiceTask robotVoiceTask = taskMap.get(key);
            robotVoiceTask.stopVoice();
            taskMapIter.remove();
        }
    }

    /**
     * The delay is 500 ms by default, 2000 ms if the task produced no result, and 1 ms if it
     * flagged noise or is no longer in the map; noise overrides the no-result case. After the
     * delay a new task starts and the old id is removed. new Handler() binds to the calling
     * thread's looper.
     */
    private void robotReStart(final long vid) {

        //循环语音识别器是否启动判定
        Log.w(TAG, "robotRestart");
        final RobotVoiceTask robotVoiceTask = taskMap.get(vid);
        long time = 500L;
        if (robotVoiceTask != null) {
            if (!robotVoiceTask.isResult) {
                Log.w(TAG, "nononononoisResult______");
                time = 2000l;
            }
            if (robotVoiceTask.isNoise) {
                time = 1l;
            }
        } else {
            time = 1l;
        }
        Log.w(TAG, "timetimetime   " + time);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                robotStart();
                if (robotVoiceTask != null) {
                    taskMap.remove(vid);
                }
            }
        }, time);

    }

    /**
     * After robotStop, the first broadcast received unregisters this receiver; any exception from
     * that is caught and printed.
     */
    private BroadcastReceiver voiceManagerBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (robatClose) {
                try {
                    unregisterVoiceManagerRegisterReceiver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if ("voice.play.begin.action".equals(intent.getAction())) {
                    //语音播放开始时停止所有识别任务
                    if (robatIsStart) {
                        Log.d(TAG, "_BEGIN_ACTION");
                        // Clearing the flag also makes RestartTimerTask hold its count at 0 until
                        // playback completes.
                        robatIsStart = false;
                        stopAllTask();
                    }
                } else if ("voice.play.completed.action".equals(intent.getAction())) {
                    //语音播放完成后重新启动识别
                    Log.d(TAG, "_COMPLETED_ACTION");
                    // Completion resumes recognition even if it was not paused by a begin
                    // broadcast, as long as robatClose is false.
                    robatIsStart = true;
                    robotStart();
                }
            }
        }
    };

    /**
     * 语音播放监听，控制机器人眼睛闪烁并记录状态
     */
    private VoicePlayRobotListener mVoicePlayRobotListener = new VoicePlayRobotListener() {

        @Override
        public void onPlayBegin() {
            if (RobotActivity.mRobotEV3Action != null)
                RobotActivity.mRobotEV3Action.startGlitterEyes();
            isListening = true;
        }

        @Override
        public void onPlayCompleted() {
            if (RobotActivity.mRobotEV3Action != null) {
                RobotActivity.mRobotEV3Action.stopGlitterEyes();
            }
            isListening = false;
        }
    };

    /**
     * 机器人语音识别回调
     */
    class RobotVoiceCallback implements RobotVoiceListener {
        @Override
        public void onBegin(long vid) {
            Log.e(TAG, "onBegin:" + vid);
        }

        @Override
        public void onEnd(long vid) {
            Log.e(TAG, "onEnd:" + curVid + "   " + vid);
            // Only the newest task, or one created within 5 ms of it, triggers a restart when it
            // ends.
            if (Math.abs(curVid - vid) < 5) {
                robotReStart(vid);
            }
        }

        @Override
        public void onVolumeChanged(int volume) {
            timeCount = 0;
        }

        @Override
        public void onResult(final String msg, final long vid) {

            Log.e(TAG, "onResult-->" + msg + "-->VID:" + vid);
            if (msg != null && msg.length() > 0) {
                // Every non-empty result posts RCStartVoiceInputEvent before the phrase is
                // handled.
                EventBus.getDefault().post(new RCStartVoiceInputEvent());
                /**
                 * 检测到控制机器人的命令时，进入控制模式
                 */
                if ("控制机器人".equals(msg)) {
                    // Entering controller mode turns speech output off and stops any speech in
                    // progress.
                    isControllerMode = true;
                    VoiceManager.setSay(false);
                    VoiceManager.getInstance().stopSynthesizer();
                    ToastUtil.showCustomToast("开始控制机器人");
                } else if ("退出控制".equals(msg)) {
                    isControllerMode = false;
                    VoiceManager.setSay(true);
                    // Recognition is restarted and the method returns, so the exit phrase is
                    // neither sent nor treated as a command.
                    robotStart();
                    ToastUtil.showCustomToast("退出控制");
                    return;
                }
            }

            /**
             * 控制模式，不走服务器接口，直接调用移动指令
             */
            if (isControllerMode) {
                // Results of "nomatch" are not passed on as commands.
                if ((RobotActivity.mRobotEV3Action != null) && !"nomatch".equals(msg)) {
                    RobotActivity.mRobotEV3Action.doAction(msg);
                }
            } else {
                /**
                 * 设置语音属性
                 */
                if ("设置语音".equals(msg)) {
                    // This phrase opens the settings screen from the stored context instead of
                    // being sent as a message.
                    mContext.startActivity(new Intent(mContext, RobotSettingActivity.class));
                } else {
                    // Any other text is sent as a private text message, and the callbacks only log
                    // the outcome.
                    RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "10000", TextMessage.obtain(msg), "", "", new RongIMClient.SendMessageCallback() {

                        @Override
                        public void onSuccess(Integer integer) {
                            Log.e(TAG, "sendMessage->onSuccess-->" + integer + "-->VID:" + vid);

                        }

                        @Override
                        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                            Log.e(TAG, "sendMessage->onError-->" + integer + "|" + errorCode + "-->VID:" + vid);
                        }

                    });

                }
            }

        }

        @Override
        public void onErroResult(int code, long vid) {
            Log.e(TAG, "onErroResult-->" + code + "-->VID:" + vid + "    " + curVid);
            // Unlike onEnd, an error restarts recognition for any vid.
            robotReStart(vid);

        }
    }

    public boolean isListening() {
        return isListening;
    }

    /**
     * RobotActivity clears this flag in onRestart.
     */
    public void setListening(boolean listening) {
        isListening = listening;
    }

    public void setEndTime(long time) {
        endTime = time;
    }

    public void setLightStopListener(LightStopListener lightStopListener) {
        this.mLightStopListener = lightStopListener;
    }

}
