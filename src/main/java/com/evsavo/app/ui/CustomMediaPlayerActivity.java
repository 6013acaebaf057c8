/*
 * Plays a video full screen, starting from the position and play state passed as intent extras.
 * The player view is set up by initVideoPlayer with these values. Leaving goes through the player,
 * which posts a CloseFullScreenMediaPlayerEvent; this activity registers on the event bus in
 * onCreate and answers that event by finishing.
 */
package com.evsavo.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.evsavo.app.events.CloseFullScreenMediaPlayerEvent;
import com.evsavo.app.ext.core.base.BaseExtActivity;
import com.evsavo.app.widget.CustomMediaPlayer;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

/**
 * 全屏视频播放：横屏显示同一个视频，从嵌入式播放器的位置和状态接着播；
 * 缩小或返回时把位置和状态交回嵌入式播放器（CloseFullScreenMediaPlayerEvent）并关闭。
 */
public class CustomMediaPlayerActivity extends BaseExtActivity {

    private static final String EXTRA_VIDEO_URL = "extra_video_url";
    private static final String EXTRA_PREVIEW_PHOTO_URL = "extra_preview_photo_url";
    private static final String EXTRA_VIDEO_DURATION = "extra_video_duration";
    private static final String EXTRA_CURRENT_VIDEO_DURATION = "extra_current_video_duration";
    private static final String EXTRA_VIDEO_IS_PLAYING = "extra_video_is_playing";

    private CustomMediaPlayer mMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content view is set, so this comes ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_activity_custom_media_player);

        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        mMediaPlayer = (CustomMediaPlayer) findViewById(R.id.custom_media_player);
        // Missing extras fall back to 0 for both durations and to false for playing.
        mMediaPlayer.initVideoPlayer(intent.getStringExtra(EXTRA_VIDEO_URL),
                intent.getStringExtra(EXTRA_PREVIEW_PHOTO_URL),
                intent.getIntExtra(EXTRA_VIDEO_DURATION, 0),
                intent.getIntExtra(EXTRA_CURRENT_VIDEO_DURATION, 0),
                intent.getBooleanExtra(EXTRA_VIDEO_IS_PLAYING, false), true);
    }

    @Override
    public void onBackPressed() {
        // 播放器发出 CloseFullScreenMediaPlayerEvent，下面的订阅方法随之关闭本页
        mMediaPlayer.backFromFullScreen();
    }

    /**
     * 全屏播放器交回了位置和状态（缩小按钮或返回键），本页结束。
     */
    public void onEventMainThread(CloseFullScreenMediaPlayerEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so no event reaches the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        mMediaPlayer.onDestroy();
        super.onDestroy();
    }
}
