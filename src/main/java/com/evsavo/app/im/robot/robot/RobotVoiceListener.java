package com.evsavo.app.im.robot.robot;

/**
 * 机器人语音监听器
 */
public interface RobotVoiceListener {
    /**
     * 语音识别错误返回值
     */
    int ROBOT_VOICE_ERROR = 0;

    /**
     * 录音开始时回调
     *
     * @param startTime
     */
    void onBegin(long startTime);

    /**
     * 返回成功的识别到的字符串
     *
     * @param resultString
     */
    void onResult(String resultString, long inputTime);
    /**
     * 返回失败的识别值
     *
     * @param errorCode
     */
    void onErroResult(int errorCode, long inputTime);

    /**
     * 录音结束
     *
     * @param inputTime
     */
    void onEnd(long inputTime);

    /**
     * 录音音量变化通知
     *
     * @param vol 录音音量
     */
    void onVolumeChanged(int vol);
}
