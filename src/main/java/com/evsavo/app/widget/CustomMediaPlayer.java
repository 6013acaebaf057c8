/*
 * A RelativeLayout that builds a video player entirely in code: a VideoView, a preview image over
 * it, centred play and pause icons, a bottom control bar with time labels, a seek bar and a zoom
 * button, and a loading spinner on top. A caller supplies the URL, preview photo and duration
 * through initVideoPlayer. Playback cannot begin until the VideoView reports onPrepared, which
 * clears mLocked; start() keeps retrying until then. A 500 ms polling runnable, started in the
 * constructor, drives the seek bar and time label and shows or hides the preview depending on
 * whether the position advances. Switching between the embedded and full-screen players passes the
 * position and playing flag through UIHelper2 on the way out and a CloseFullScreenMediaPlayerEvent
 * on the way back, where reset restores them. The owner must call onDestroy to stop the polling
 * and any pending start retries.
 */
package com.evsavo.app.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.evsavo.app.AppContext;
import com.evsavo.app.events.CloseFullScreenMediaPlayerEvent;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.DialogHelp;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.ta.utdid2.android.utils.NetworkUtils;
import com.tingfv.app.yidu.R;

import in.srain.cube.util.CLog;

import io.rong.eventbus.EventBus;

import java.util.HashMap;

/**
 * <p>定制的视频播放器控件</p>
 * <p>
 * 功能列表:<br>
 * 1.暂停、播放<br>
 * 2.显示视频截图（如果已经暂停，则显示其暂停位置的帧作为截图）<br>
 * 3.拖动进度条、显示当前播放时间<br>
 * 4.点击窗口、放大/缩小视频<br>
 * </p>
 *
 */
public class CustomMediaPlayer extends RelativeLayout implements View.OnClickListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private final String TAG = CustomMediaPlayer.class.getSimpleName();

    private Context mContext;
    private VideoView mVideoView; // video
    private ImageView mPreview; // preview picture
    private ImageView mPlayButton; // play button
    private ImageView mPauseButton;
    private LinearLayout mVideoController; // video control bar
    private CustomLoadingProgressBar mProgressBar; // progress bar

    //video control bar
    private TextView mRunTimeLabel; // run time
    private SeekBar mSeekBar;
    private TextView mAllTimeLabel; // all time
    private ImageView mZoomButton;

    private String mVideoUrl = "";
    private String mPreviewPhotoUrl = "";
    /**
     * Despite the name, this is a playback position in milliseconds, updated by the poll, by
     * seek-bar drags and by the restore paths.
     */
    private int mCurrentVideoDuration = 0;
    /**
     * Total length in milliseconds: first taken from the caller, then replaced by
     * MediaPlayer.getDuration() in onPrepared.
     */
    private int mVideoDuration = 0;
    /**
     * True until onPrepared runs; while set, the button clicks, taps, seek-bar drags and immediate
     * starts are all ignored or deferred.
     */
    private boolean mLocked = true;
    /**
     * Set only when a drag paused running playback, so that onStopTrackingTouch resumes it and the
     * poll skips its stall check meanwhile.
     */
    private boolean mPauseBySeekBar = false;
    private boolean mIsFullScreen = false;
    /**
     * The requested playing state, set before playback actually begins; the deferred start loop
     * keeps retrying only while this stays true.
     */
    private boolean mVideoIsPlaying = false; // 是否正在播放视频
    private Handler mHandler = new Handler();

    // 轮询器
    final Runnable runnable = new Runnable() {
        // Position seen on the previous tick; it is 0 on the first tick, which is treated like a
        // stall.
        private int lastDuration;
        @Override
        public void run() {
            if (mVideoView.isPlaying()) {
                // The seek bar uses a 0–100 scale, so 30000 ms of a 120000 ms video gives progress
                // 30000*100/120000 = 25.
                mCurrentVideoDuration = mVideoView.getCurrentPosition();
                Log.d(TAG, "runnable---currentPosition-->" + mCurrentVideoDuration);
                Log.d(TAG, "runnable---lastDuration-->" + lastDuration);
                // 显示当前播放时间及设置进度条控制
                mSeekBar.setProgress(mCurrentVideoDuration * 100 / mVideoDuration);
                mRunTimeLabel.setText(BizCommonUtils.calculatTime(mCurrentVideoDuration));

                // 如果没有通过进度条暂停则判断需不需要隐藏预览截图或者显示进度条
                if (!mPauseBySeekBar) {
                    // If the position has not moved in 500 ms (for example 12000 then 12000
                    // again), playback is stalled or buffering, so the preview and spinner are
                    // shown. Otherwise they are hidden after 490 ms, just inside the next tick.
                    if (lastDuration == 0 || mCurrentVideoDuration == lastDuration) {
                        mPreview.setVisibility(VISIBLE);
                        mProgressBar.show();
                        Log.d(TAG, "runnable---mPreview-->VISIBLE");
                    } else {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPreview.setVisibility(GONE);
                                mProgressBar.hide();
                            }
                        }, 490);
                        Log.d(TAG, "runnable---mPreview-->GONE");
                    }
                }

                // Stored for the next tick's comparison; once playback advances, the home-return
                // flag no longer applies.
                lastDuration = mCurrentVideoDuration;
                mIsFromHome = false;
            } else {
                // After recordHomePosition, the preview stays over the paused video until playback
                // runs again.
                if (mIsFromHome) {
                    mPreview.setVisibility(VISIBLE);
                }
                if (!mLocked) mProgressBar.hide();
            }
            // Reschedules itself, so the poll runs for as long as the view lives, until onDestroy
            // removes it.
            mHandler.postDelayed(runnable, 500);
        }
    };
    /**
     * The 7-second countdown built by initTimer that hides the control bar and pause button; it is
     * null until the first tap shows the bar.
     */
    private CountDownTimer time; // video control bar dismiss timer

    public CustomMediaPlayer(Context context) {
        this(context, null);
    }

    public CustomMediaPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMediaPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setBackgroundColor(getResources().getColor(R.color.black));

        // post queues the first tick behind the constructor on this thread's looper, so
        // registerControls has already created the views it touches.
        mHandler.post(runnable);
        registerControls();
    }

    /**
     * Child order sets the z-order: video at the bottom, then the preview, the play and pause
     * icons, the control bar, and the spinner on top. The ids set here are what onClick and
     * onTouch use to tell the views apart.
     */
    private void registerControls() {
        // video
        mVideoView = new VideoView(mContext);
        mVideoView.setId(R.id.mVideoView);
        RelativeLayout.LayoutParams videoViewParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoViewParams.addRule(CENTER_IN_PARENT);
        addView(mVideoView, videoViewParams);

        // preview image
        mPreview = new ImageView(mContext);
        mPreview.setBackgroundColor(mContext.getResources().getColor(R.color.black));
        mPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);

        RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        previewParams.addRule(CENTER_IN_PARENT);
        addView(mPreview, previewParams);

        // play button
        mPlayButton = new ImageView(mContext);
        mPlayButton.setId(R.id.mPlayButton);
        RelativeLayout.LayoutParams playButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        playButtonParams.addRule(CENTER_IN_PARENT);
        mPlayButton.setImageResource(R.drawable.icon_play_recommend);
        addView(mPlayButton, playButtonParams);

        //pause button
        mPauseButton = new ImageView(mContext);
        mPauseButton.setId(R.id.mPauseButton);
        RelativeLayout.LayoutParams suspendButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        suspendButtonParams.addRule(CENTER_IN_PARENT);
        mPauseButton.setImageResource(R.drawable.ic_media_player_pause);
        addView(mPauseButton, suspendButtonParams);
        mPauseButton.setVisibility(GONE);

        // video control area
        mVideoController = new LinearLayout(mContext);
        mVideoController.setOrientation(LinearLayout.HORIZONTAL);
        mVideoController.setBackgroundResource(R.color.black_88000000);
        mVideoController.setGravity(Gravity.CENTER_VERTICAL);
        // The bar height is a fixed 100 pixels, not density-scaled.
        RelativeLayout.LayoutParams videoControllerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                100);
        videoControllerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mVideoController, videoControllerParams);
        mVideoController.setVisibility(GONE);

        //video control inner elements
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        int color = getResources().getColor(R.color.white_ffffff);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        mRunTimeLabel = new TextView(mContext);
        mRunTimeLabel.setText("00:00:00");
        mRunTimeLabel.setTextSize(12);
        mRunTimeLabel.setTextColor(color);
        mVideoController.addView(mRunTimeLabel, labelParams);
        mVideoController.setPadding(10, 0, 0, 0);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        mSeekBar = (SeekBar) inflater.inflate(R.layout.custom_media_player_seek_bar, null);
        // Zero width with weight 1 lets the seek bar fill whatever space the two time labels and
        // the zoom button leave.
        LinearLayout.LayoutParams seekBarParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        mVideoController.addView(mSeekBar, seekBarParams);

        mAllTimeLabel = new TextView(mContext);
        mAllTimeLabel.setText("00:00:00");
        mAllTimeLabel.setTextSize(12);
        mAllTimeLabel.setTextColor(color);
        mVideoController.addView(mAllTimeLabel, labelParams);

        mZoomButton = new ImageView(mContext);
        mZoomButton.setId(R.id.mZoomButton);
        mZoomButton.setImageResource(R.drawable.ic_media_player_zoom_in);
        mZoomButton.setPadding(22, 0, 22, 0);
        mVideoController.addView(mZoomButton, buttonParams);

        //load progress bar
        mProgressBar = new CustomLoadingProgressBar(mContext);
        RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        progressBarParams.addRule(CENTER_IN_PARENT);
        addView(mProgressBar, progressBarParams);

        // 初始化默认隐藏进度条
        mProgressBar.hide();

        // 绑定事件
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnTouchListener(this);
        // Every click, touch and seek event is routed to this class's own listener methods.
        mPlayButton.setOnClickListener(this);
        mPauseButton.setOnClickListener(this);
        mZoomButton.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * put video config to widget
     */
    public void initVideoPlayer(String videoUrl, String previewPhotoUrl, int videoDuration,
                                int currentVideoDuration, boolean isPlaying, boolean isFullScreen) {
        // These restore values are stored first because the three-argument overload reads
        // mIsFullScreen, mVideoIsPlaying and mCurrentVideoDuration.
        this.mIsFullScreen = isFullScreen;
        this.mCurrentVideoDuration = currentVideoDuration;
        this.mVideoIsPlaying = isPlaying;

        initVideoPlayer(videoUrl, previewPhotoUrl, videoDuration);
    }

    /**
     * put video config to widget
     */
    public void initVideoPlayer(String videoUrl, String previewPhotoUrl, int videoDuration) {
        this.mVideoUrl = videoUrl;
        this.mPreviewPhotoUrl = previewPhotoUrl;
        this.mVideoDuration = videoDuration;

        //set video url
        if (!StringUtils.isEmpty(mVideoUrl) && (NetworkUtils.isWifi(mContext) ||
                AppContext.playVideoWithoutWifi)) {
            // The source is set only for a non-empty URL on Wi-Fi or after mobile playback was
            // allowed; otherwise onPrepared cannot fire, mLocked stays true, and
            // startAfterAllowWithoutWifi supplies the URI later.
            mVideoView.setVideoURI(Uri.parse(mVideoUrl));
            mVideoView.requestFocus();

        }

        // A full-screen instance shows the zoom-out icon, since its zoom button closes full
        // screen.
        if (mIsFullScreen) mZoomButton.setImageResource(R.drawable.ic_media_player_zoom_out);

        //set preview image
        if (mVideoIsPlaying) {
            // A player resuming playback hides the play icon, shows the bar and grabs a frame. A
            // zero duration falls back to the 480x320 thumbnail of the preview photo. Any other
            // case uses interceptionVideo, which itself uses that thumbnail while the position is
            // 0.
            mPlayButton.setVisibility(GONE);
            mVideoController.setVisibility(VISIBLE);
            interceptionVideo();
        } else if (mVideoDuration == 0) {
            if (!StringUtils.isEmpty(mPreviewPhotoUrl)) {
                GlideUtils.loadBitmapThumbnail(mPreview.getContext(), BizCommonUtils.fomartImageUrl(mPreviewPhotoUrl,480,320),mPreview);
            }
        } else interceptionVideo();

        //set total time
        mAllTimeLabel.setText(BizCommonUtils.calculatTime(mVideoDuration));
    }

    @Override
    public void onClick(View view) {
        // On mobile data without permission, the play button asks first, and confirming routes to
        // startAfterAllowWithoutWifi. Otherwise play only works once prepared, and the other
        // buttons are ignored while locked.
        if (view.getId() == R.id.mPlayButton) {
            if (!NetworkUtils.isWifi(mContext) && !AppContext.playVideoWithoutWifi) {
                DialogHelp.getConfirmDialog(mContext, "您当前正在使用移动网络，继续播放将消耗流量",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                startAfterAllowWithoutWifi();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();
            } else {
                if (!mLocked) start(); // 视频已经加载完毕才能启动
            }
        } else if (!mLocked) {
            switch (view.getId()) {
                case R.id.mPauseButton: //暂停
                    pause();
                    CLog.d(TAG, "暂停视频播放");
                    mPauseButton.setVisibility(View.GONE);
                    break;

                case R.id.mZoomButton: //放大、缩小（全屏、还原）
                    // The playing flag is captured before pausing so the other player can resume.
                    // mCurrentVideoDuration is the last polled or seeked position, so it can lag
                    // the real position by up to one 500 ms tick.
                    boolean isPlaying = mVideoView.isPlaying();
                    if (isPlaying) {
                        mVideoView.pause();
                        CLog.d(TAG, "暂停视频播放");
                    }

                    if (mIsFullScreen) {
                        EventBus.getDefault().post(new CloseFullScreenMediaPlayerEvent(
                                mCurrentVideoDuration, isPlaying));
                    } else {
                        UIHelper2.showCustomMediaPlayer(mContext, mVideoUrl, mPreviewPhotoUrl, mVideoDuration,
                                mCurrentVideoDuration, isPlaying);
                    }

                    break;
            }
        }
    }

    // 视频截图
    public void interceptionVideo() {
        // At position 0 the supplied photo is shown. Otherwise a frame at the saved position is
        // extracted off the main thread and shown when ready.
        mPreview.setVisibility(VISIBLE);

        try {
            // 判断是否为刚初始化并且未播放过，如果是则直接加载组件给定的截图，避免重复获取截图
            if (mCurrentVideoDuration == 0) {
                GlideUtils.loadBitmapThumbnail(mPreview.getContext(), BizCommonUtils.fomartImageUrl(mPreviewPhotoUrl,480,320), mPreview);
            } else {
                new AsyncTask<Void, Integer, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(Void... params) {
                        Bitmap bitmap = null;
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            // Uses the overload taking a headers map, here empty, which accepts
                            // network URLs.
                            retriever.setDataSource(mVideoUrl, new HashMap<String, String>());
                            // getFrameAtTime takes microseconds, so 15000 ms becomes 15,000,000
                            // µs; the 1000L keeps the product a long. OPTION_CLOSEST_SYNC returns
                            // the nearest sync frame, which can sit slightly away from the exact
                            // position.
                            bitmap = retriever.getFrameAtTime(mCurrentVideoDuration * 1000L,
                                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                // Released in finally so the retriever is freed whether or not
                                // extraction threw.
                                retriever.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return bitmap;
                    }

                    @Override
                    protected void onPostExecute(Bitmap result) {
                        // A failed extraction returns null and leaves the previous image in place.
                        if (result != null)
                            mPreview.setImageBitmap(result);
                    }
                }.execute();
            }
            // Runs synchronously for both branches, before any background frame arrives.
            mPreview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Set by recordHomePosition and cleared by the poll once playback advances.
     */
    private boolean mIsFromHome;
    public void recordHomePosition() {
        mIsFromHome = true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        CLog.d(TAG, "视频加载完毕");
        // Unlocking here is what lets clicks, touches, seek drags and the deferred start loop
        // proceed.
        mLocked = false;
        mProgressBar.hide();
        mVideoDuration = mediaPlayer.getDuration();
        mAllTimeLabel.setText(BizCommonUtils.calculatTime(mVideoDuration));

        // Buffering percent is already 0–100, matching the seek bar's primary scale.
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                mSeekBar.setSecondaryProgress(percent);
            }
        });

        // Restores a handed-over position, for example 45000 ms of 180000 ms, seeking there and
        // setting progress 25.
        if (mCurrentVideoDuration > 0) {
            mVideoView.seekTo(mCurrentVideoDuration);
            Log.d(TAG, "onPrepared---seekTo-->" + mCurrentVideoDuration);
            mSeekBar.setProgress(mCurrentVideoDuration * 100 / mVideoDuration);
        }

        // Playback starts automatically only if it was requested before preparation finished.
        if (mVideoIsPlaying) {
            start();
            CLog.d(TAG, "开始播放视频");
        }
    }

    /**
     * 允许非WIFI网络下继续播放
     */
    public void startAfterAllowWithoutWifi() {
        // The flag lives on AppContext, so the choice outlasts this view. The URI is set here
        // because initVideoPlayer skipped it under these network conditions, and start() then
        // waits for onPrepared.
        AppContext.playVideoWithoutWifi = true;

        if (!StringUtils.isEmpty(mVideoUrl)) {
            mVideoView.setVideoURI(Uri.parse(mVideoUrl));
            mVideoView.setFocusable(true);
            start();
        }
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    /**
     * The flag is set before anything else so that a pending retry knows playback is still wanted.
     * While locked, the spinner shows and the attempt repeats every 300 ms until prepared or until
     * pause or stop clears the flag.
     */
    public void start() {
        mVideoIsPlaying = true;
        if (!mVideoView.isPlaying()) {
            if (mLocked) {
                mProgressBar.show();

                // 视频在onPrepared完毕前调用start会失效
                // 至少得等到onPrepared完毕再调用start才有效
                mPrepareHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mVideoIsPlaying) {
                            if (!mLocked) {
                                start();
                                CLog.d(TAG, "开始播放视频");
                            } else mPrepareHandler.postDelayed(this, 300);
                        }
                    }
                }, 300);
            } else {
                mPlayButton.setVisibility(View.GONE);
                mVideoController.setVisibility(View.GONE);
                mVideoView.start();
                Log.d(TAG, "start---mVideoView.getCurrentPosition()-->" + mVideoView.getCurrentPosition());
            }
        }

    }
    /**
     * Retries go through their own handler so onDestroy can drop them all with
     * removeCallbacksAndMessages(null).
     */
    Handler mPrepareHandler = new Handler();
    /**
     * Does nothing, and leaves mVideoIsPlaying unchanged, when the video is not playing.
     */
    public void stop() {
        if (mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
            mVideoIsPlaying = false;
        }
    }

    /**
     * Updates the UI and clears the flag even if nothing was playing, which also ends any deferred
     * start loop.
     */
    public void pause() {
        boolean isPlaying = mVideoView.isPlaying();
        if (isPlaying) {
            mVideoView.pause();
            Log.d(TAG, "pause---mVideoView.getCurrentPosition()-->" + mVideoView.getCurrentPosition());
            CLog.d(TAG, "暂停视频播放");
        }
        mPlayButton.setVisibility(View.VISIBLE);
        mVideoController.setVisibility(View.VISIBLE);
        mPauseButton.setVisibility(View.GONE);
        mVideoIsPlaying = false;
    }

    public boolean isPrepared() {
        return !mLocked;
    }

    /**
     * 回到嵌入式播放器
     */
    public void backFromFullScreen() {
        // Does the same hand-back as the zoom button in full screen, but without the mLocked
        // check.
        boolean isPlaying = mVideoView.isPlaying();
        if (isPlaying) {
            mVideoView.pause();
            CLog.d(TAG, "暂停视频播放");
        }
        EventBus.getDefault().post(new CloseFullScreenMediaPlayerEvent(
                mCurrentVideoDuration, isPlaying));
    }

    /**
     * 还原状态
     */
    public void reset(int currentVideoDuration, boolean isPlaying) {
        // Applies the state handed back from the other player. interceptionVideo then shows the
        // frame at the returned position, or the photo if that position is 0.
        mCurrentVideoDuration = currentVideoDuration;
        mVideoIsPlaying = isPlaying;

        if (isPlaying) {
            mVideoController.setVisibility(View.GONE);
            mPauseButton.setVisibility(View.GONE);
        } else {
            mPlayButton.setVisibility(View.VISIBLE);
            mVideoController.setVisibility(View.VISIBLE);
        }
        interceptionVideo();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Returns to the idle look: play icon shown, bar and pause icon hidden.
        CLog.d(TAG, "视频播放完毕");
        mPlayButton.setVisibility(View.VISIBLE);
        mVideoController.setVisibility(View.GONE);
        mPauseButton.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A tap toggles the bar and pause icon, but only while playing and prepared. Showing them
        // starts a fresh 7-second hide timer. Returning false leaves the event unconsumed.
        if (view.getId() == R.id.mVideoView) {
            if (!mLocked && mVideoView.isPlaying()) {
                if (mVideoController.getVisibility() == View.VISIBLE) {
                    if (time != null) time.cancel();
                    mPauseButton.setVisibility(View.GONE);
                    mVideoController.setVisibility(View.GONE);
                } else {
                    if (time != null) time.cancel();
                    mPauseButton.setVisibility(View.VISIBLE);
                    mVideoController.setVisibility(View.VISIBLE);
                    initTimer();
                    time.start();
                }
            }
        }
        return false;
    }

    /**
     * 自定义SeekBar事件
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags after preparation count. Progress 40 of a 120000 ms video gives 48000
        // ms, and the seek itself waits for onStopTrackingTouch.
        if (fromUser && !mLocked) {
            mCurrentVideoDuration = mVideoDuration * progress / 100;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pauses during the drag and cancels the hide timer so the bar stays up. While locked it
        // only shows a toast.
        if (!mLocked) {
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
                mPauseBySeekBar = true;
            }
            if (time != null) time.cancel();
        } else {
            AppContext.showToast("视频尚未加载完，请稍后");
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!mLocked) {
            // Seeks to the position computed during the drag and resumes only if the drag paused
            // it. Restarting the timer begins the full 7 seconds again.
            mVideoView.seekTo(mCurrentVideoDuration);
            if (mPauseBySeekBar) {
                mVideoView.start();
                mPauseBySeekBar = false;
            }
            if (time != null) time.start();
        }
    }

    /**
     * Must be called by the owner; otherwise the poll and any start retries keep running.
     */
    public void onDestroy() {
        if (mVideoView.isPlaying()) mVideoView.stopPlayback();
        if (time != null) time.cancel();
        mHandler.removeCallbacks(runnable);
        mPrepareHandler.removeCallbacksAndMessages(null);
    }

    private void initTimer() {
        // A new 7-second timer is built on every call. Ticks do nothing, and only onFinish hides
        // the bar and pause icon.
        time = new CountDownTimer(7000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                mPauseButton.setVisibility(View.GONE);
                mVideoController.setVisibility(View.GONE);
            }
        };
    }

    public void timeStop(){
        // Cancels the hide timer without hiding anything, so the bar stays as it is.
        if (time != null) time.cancel();
    }
}
