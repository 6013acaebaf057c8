/*
 * Full-screen activity that starts and stops a voice robot based on ambient light. The
 * light-sensor listener keeps a five-sample average while the robot is idle, and a drop of 5 lux
 * or more below that average starts recognition through the RobotManager singleton. While the
 * robot runs, a one-second Timer counts up; loud input reported through LightStopListener resets
 * the count. Once the count passes 90, or while music or video is playing, the next light reading
 * stops the robot and deletes recorded voice files. EventBus media events and voice-playback
 * broadcasts drive the WhirlView animation, and the activity finishes when the
 * RobotShowMessageActivity it launches returns.
 */
package com.evsavo.app.im.robot.robot;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evsavo.app.events.RobotMusicStateEvent;
import com.evsavo.app.events.RobotVideoStateEvent;
import com.evsavo.app.im.robot.VoiceManager;
import com.evsavo.app.im.robot.listener.LightStopListener;
import com.evsavo.app.im.robot.robot.local.RobotEV3Action;
import com.evsavo.app.im.robot.show.launcher.view.WhirlView;
import com.evsavo.app.im.robot.show.launcher.view.WhirlViewStyle;

import io.rong.eventbus.EventBus;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：认知机器人主体界面<br>
 */
public class RobotActivity extends Activity {

    private static final String TAG = "RobotActivity";
    /**
     * Static so RobotManager's playback listener can make the robot's eyes blink; it is null until
     * onCreate assigns it.
     */
    public static RobotEV3Action mRobotEV3Action;
    /**
     * 光线平均值平均的数量
     */
    private static final int LUX_AVG_COUNT = 5;

    ImageView mMusicImageView;
    private SensorManager mManager;
    /**
     * 平均光线强度
     */
    private float luxAvg;
    /**
     * 平均光线计数器
     */
    private int luxAvgCount = 0;

    /**
     * Running sum of idle readings; it is divided by luxAvgCount to give luxAvg once LUX_AVG_COUNT
     * samples are collected, then cleared.
     */
    private float luxCount = 0;
    /**
     * 运行后计算机器人停止的环境光强度参考值
     */
    private float runLuxAvg = 0;

    /**
     * 认知机器人管理类
     */
    private RobotManager mRobotManager;

    private VoiceManager mVoiceManager;

    private WhirlView mLauncherView;

    /**
     * True from a start in this activity until the next stop; both start paths check it so a
     * running robot is not started twice.
     */
    private boolean robotRun;

    private MediaPlayer mediaPlayer;
    private Timer mTimer;
    private RobotTimerTask mRobotTimerTask;
    /**
     * True while the idle-time Timer is counting; the stop check only trusts timeCount while it is
     * set.
     */
    private boolean isTimeCount;
    /**
     * Incremented on the Timer thread about once a second, and reset on the main thread by stops
     * and by loud input.
     */
    private int timeCount;
    private PowerManager mPowerManager;
    private PowerManager.WakeLock mWakeLock;
    private boolean startFirstTime = true;

    public boolean isRobotRun() {
        return robotRun;
    }

    /**
     * Same start sequence as the light trigger but without requiring a drop in light; used by
     * onRestart and when music or video ends. It refuses to start while media plays, while already
     * running, or while the manager is both in controller mode and started. The run reference
     * takes the most recent light reading.
     */
    private void robotStart() {
        if (!isMusicPlaying && !isVideoPlaying && !robotRun && !(mRobotManager.isControllerMode() && mRobotManager.isRobatStart())) {
            // The old Timer is cancelled and isTimeCount cleared, so the block below always
            // creates a new Timer, because a cancelled Timer cannot be scheduled again.
            mTimer.cancel();
            isTimeCount = false;
            runLuxAvg = currentLux;
            robotRun = true;
            mLauncherView.setViewStyle(WhirlViewStyle.GRAIN_DRAW_STYLE | WhirlViewStyle.LIGHT_DRAW_STYLE);
            mLauncherView.setSpeeking(false);
            mLauncherView.setSpeed(2.5f);
            mRobotManager.robotStart(RobotActivity.this);
            // When the static settings are absent, only the volume is set; speed and voice keep
            // their current values.
            if (RobotSettingActivity.setting != null) {
                mVoiceManager.setSpeed(RobotSettingActivity.setting.getString("speed", "80"));
                mVoiceManager.setVolume(RobotSettingActivity.setting.getString("volume", "100"));
                mVoiceManager.setVoice(RobotSettingActivity.setting.getString("voice", "nannan"));
            } else {
                mVoiceManager.setVolume("100");
            }

            if (!isTimeCount) {
                timeCount = 0;
                mTimer = new Timer();
                // The first tick comes after 1 s and the rest every 1 s, so timeCount roughly
                // counts seconds since the last reset; a value of 91 triggers the stop in the
                // sensor handler.
                mTimer.schedule(new RobotTimerTask(), 1000, 1000);
                isTimeCount = true;
            }

        }
    }

    /**
     * Runs on the Timer's own thread, not the main thread.
     */
    class RobotTimerTask extends TimerTask {
        @Override
        public void run() {
            timeCount++;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The check keeps a single EventBus registration for this instance; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        RelativeLayout content = new RelativeLayout(this);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        mLauncherView = new WhirlView(this);
        mLauncherView.setSpeed(2.5f);
        mLauncherView.setViewStyle(WhirlViewStyle.LIGHT_DRAW_STYLE);
        mLauncherView.setSpeeking(false);
        content.addView(mLauncherView, param);

        RelativeLayout.LayoutParams param224 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        param224.addRule(RelativeLayout.CENTER_IN_PARENT);

        setContentView(content);
        mRobotManager = RobotManager.getInstance();
        // The manager passes this listener to each recognition task it creates, and only if it is
        // non-null, so it must be set before any start.
        mRobotManager.setLightStopListener(mLightStopListener);

        mManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor ligthSensor = mManager.getDefaultSensor(Sensor.TYPE_LIGHT);

        // Light readings drive all start and stop decisions made in the sensor handler.
        mManager.registerListener(mSensorEventListener, ligthSensor, SensorManager.SENSOR_DELAY_NORMAL);

        // Magnetic-field events reach the same listener, but its switch ignores every type except
        // light.
        Sensor magneticSensor = mManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        mManager.registerListener(mSensorEventListener, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);

        mVoiceManager = VoiceManager.getInstance();

        mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The full wake lock keeps the screen on. It is acquired here and in onRestart and
        // released in onStop, so each visible period holds it once.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Robot");
        mWakeLock.acquire();

        IntentFilter filter = new IntentFilter();
        filter.addAction("voice.play.begin.action");
        filter.addAction("voice.play.completed.action");
        // These are the same playback actions RobotManager listens for; this receiver only updates
        // the animation and isSpeeking.
        registerReceiver(mVoicePlayReceiver, filter);
        VoiceManager.setSay(true);

        // Stored in the static field so RobotManager can reach it.
        mRobotEV3Action = new RobotEV3Action(this);
        // Initial Timer, so the first cancel in either start path has an object to act on.
        mTimer = new Timer();

        // The request code is matched in onActivityResult, which then finishes this activity.
        startActivityForResult(new Intent(this, RobotShowMessageActivity.class), RobotShowMessageActivity.ACTIVITY_FINISH_CODE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.w(TAG, "-----------------onRestart");
        // Re-acquires the lock released in onStop.
        mWakeLock.acquire();
        VoiceManager.setSay(true);
        mRobotManager.setListening(false);
        // The robot is restarted on return, subject to the same media and controller-mode checks
        // as any start.
        robotStart();
        mLauncherView.restart();
        if (mRobotEV3Action != null) {
            mRobotEV3Action.stopGlitterEyes();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.w(TAG, "-----------------onStop");
        // Stops recognition and speech and clears robotRun, so the robotStart call in onRestart is
        // not blocked by the robotRun check.
        mWakeLock.release();
        mRobotManager.robotStop();
        VoiceManager.getInstance().stopSynthesizer();
        VoiceManager.setSay(false);
        isSpeeking = false;
        if (mRobotEV3Action != null) {
            mRobotEV3Action.stopGlitterEyes();
        }
        robotRun = false;
    }

    /**
     * Called on the main thread by EventBus; when video ends, the robot is started again.
     */
    public void onEventMainThread(RobotVideoStateEvent event) {
        isVideoPlaying = event.isVideoPlaying;
        if (!isVideoPlaying) {
            robotStart();
        }
    }

    public void onEventMainThread(RobotMusicStateEvent event) {
        isMusicPlaying = event.isMusicPlaying;
        if (!isMusicPlaying) {
            robotStart();
        }
    }

    /**
     * Deletes files in a fixed folder only when the name contains "robotVoice", ends in ".wav" and
     * is longer than 15 characters; subfolders are left alone.
     */
    private void removeVoiceFile() {
        File baseFolder = new File(File.separator + "data" + File.separator + "data" + File.separator + "com.tingfv.app.yidu");
        if (baseFolder.exists() && baseFolder.isDirectory()) {
            File[] files = baseFolder.listFiles();
            for (File f : files) {
                String fileName = f.getName();
                if (f.exists() && f.isFile() && fileName.contains("robotVoice") && fileName.endsWith(".wav") && fileName.length() > 15) {
                    f.delete();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mManager.unregisterListener(mSensorEventListener);
        mVoiceManager.setSpeed("80");

        /**
         * 关闭认知机器人时，把音量及发音人等参数还原初始值
         */
        mVoiceManager.setVolume("50");
        mVoiceManager.setVoice("nannan");

        // Eye blinking is stopped before the action object is destroyed.
        if (mRobotEV3Action != null) {
            mRobotEV3Action.stopGlitterEyes();
            mRobotEV3Action.destoryAction();
        }
        unregisterReceiver(mVoicePlayReceiver);
        // robotStop unregisters the manager's receiver only if the robot was started; the
        // following call is then a no-op because the registration count guards it.
        mRobotManager.robotStop();
        mRobotManager.unregisterVoiceManagerRegisterReceiver();

    }

    private boolean isSpeeking;
    private boolean isMusicPlaying;
    private boolean isVideoPlaying;
    private float currentLux;

    private SensorEventListener mSensorEventListener = new SensorEventListener() {

        private long beginTime;

        @Override
        public void onSensorChanged(SensorEvent event) {
            switch (event.sensor.getType()) {
                case Sensor.TYPE_LIGHT:

                    float accuracy = event.accuracy;
                    float lux = event.values[0];
                    currentLux = lux;
                    // The first reading seeds the average, so a drop can be detected before five
                    // samples exist.
                    if (!luxInit) {
                        luxInit = true;
                        luxAvg = lux;
                    }
                    // 光线明显变暗时启动机器人
                    if (!isMusicPlaying && !isVideoPlaying && luxAvg - lux >= 5 && !robotRun && !(mRobotManager.isControllerMode() && mRobotManager.isRobatStart())) {
                        // Example: with luxAvg at 20, a reading of 14 (a drop of 6) reaches this
                        // block, while a reading of 16 (a drop of 4) does not.
                        mTimer.cancel();
                        isTimeCount = false;
                        runLuxAvg = lux;
                        robotRun = true;
                        mLauncherView.setViewStyle(WhirlViewStyle.GRAIN_DRAW_STYLE | WhirlViewStyle.LIGHT_DRAW_STYLE);
                        mRobotManager.robotStart(RobotActivity.this);
                        if (RobotSettingActivity.setting != null) {
                            mVoiceManager.setSpeed(RobotSettingActivity.setting.getString("speed", "80"));
                            mVoiceManager.setVolume(RobotSettingActivity.setting.getString("volume", "100"));
                            mVoiceManager.setVoice(RobotSettingActivity.setting.getString("voice", "nannan"));
                        } else {
                            mVoiceManager.setVolume("100");
                        }

                        if (!isTimeCount) {
                            timeCount = 0;
                            mTimer = new Timer();
                            mTimer.schedule(new RobotTimerTask(), 1000, 1000);
                            isTimeCount = true;
                        }

                    } else if (lux - runLuxAvg >= 8 && robotRun && !mRobotManager.isControllerMode()) {

                    }

                    // While running, runLuxAvg follows the lowest reading since the start and only
                    // moves when lux is at or below it. The idle average is updated only when
                    // stopped, so darkness during a run does not lower the start threshold.
                    // Example: idle readings 10, 12, 14, 16 and 18 sum to 70, giving luxAvg 14.
                    if (robotRun) {
                        if (lux - runLuxAvg <= 0) {
                            runLuxAvg = lux;
                        }
                    } else if (!robotRun) {
                        luxAvgCount++;
                        luxCount += lux;
                        if (luxAvgCount >= LUX_AVG_COUNT) {
                            luxAvg = luxCount / luxAvgCount;
                            luxAvgCount = 0;
                            luxCount = 0;
                        }
                    }

                    // 播放音乐、视频或长时间无人说话时停止机器人
                    if (isMusicPlaying || isVideoPlaying || (timeCount > 90 && isTimeCount)) {
                        // Stopping cancels the Timer and zeroes runLuxAvg, so the idle branch
                        // above resumes averaging on later readings.
                        timeCount = 0;
                        mTimer.cancel();
                        mLauncherView.setViewStyle(WhirlViewStyle.LIGHT_DRAW_STYLE);
                        mLauncherView.setSpeeking(false);
                        mLauncherView.setSpeed(2.5f);
                        robotRun = false;
                        mRobotManager.robotStop();
                        runLuxAvg = 0;
                        removeVoiceFile();
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

    };
    private boolean luxInit;

    /**
     * Receives the recognizer's volume. A level of 4 or more resets the idle count, which keeps
     * the robot running. A level of 1 or more shows the speaking animation at speed 1. A level of
     * 0 restores speed 2.5, unless synthesized speech is playing, in which case the look set by
     * the playback receiver is kept.
     */
    private LightStopListener mLightStopListener = new LightStopListener() {
        @Override
        public void setLastSpeekingTime(int volume) {
            Log.d(TAG, "volume-->" + volume);

            if (volume >= 4) {
                timeCount = 0;
            }
            if (volume >= 1) {
                mLauncherView.setSpeeking(true);
                mLauncherView.setViewStyle(WhirlViewStyle.GRAIN_DRAW_STYLE | WhirlViewStyle.LIGHT_DRAW_STYLE);
                mLauncherView.setSpeed(1f);
            } else {
                if (!isSpeeking) {
                    mLauncherView.setSpeeking(false);
                    mLauncherView.setViewStyle(WhirlViewStyle.GRAIN_DRAW_STYLE | WhirlViewStyle.LIGHT_DRAW_STYLE);
                    mLauncherView.setSpeed(2.5f);
                }
            }
        }
    };

    /**
     * 语音播放广播
     */
    private BroadcastReceiver mVoicePlayReceiver = new BroadcastReceiver() {
        // Sets isSpeeking from playback begin and completion, which the listener above checks so
        // silence during speech does not override the speaking look.
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("voice.play.begin.action".equals(intent.getAction())) {
                isSpeeking = true;
                mLauncherView.setSpeeking(true);
                mLauncherView.setViewStyle(WhirlViewStyle.GRAIN_DRAW_STYLE | WhirlViewStyle.LIGHT_DRAW_STYLE);
                mLauncherView.setSpeed(1f);
            } else if ("voice.play.completed.action".equals(intent.getAction())) {
                isSpeeking = false;
                mLauncherView.setSpeeking(false);
                mLauncherView.setViewStyle(WhirlViewStyle.GRAIN_DRAW_STYLE | WhirlViewStyle.LIGHT_DRAW_STYLE);
                mLauncherView.setSpeed(2.5f);
            }
        }
    };

    /**
     * Any result carrying this request code finishes the activity, whatever resultCode is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RobotShowMessageActivity.ACTIVITY_FINISH_CODE) {

            finish();

        }

    }

}
