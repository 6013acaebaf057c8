/*
 * A self-contained video player view that builds its VideoView, cover image, play and pause
 * buttons, a bottom controller bar (time labels, seek bar, zoom button) and a loading spinner in
 * code. initVideoPlayer sets the source and cover. onPrepared clears mLocked, reads the real
 * duration, seeks to any saved position and starts playback if the caller passed a playing state.
 * A handler loop ticking once a second updates the seek bar and time label and decides whether the
 * cover hides the video. The zoom button and backFromFullScreen hand the position and playing
 * state between the inline and full-screen instances, and reset applies them on return. The owner
 * must call onDestroy to end both handler loops.
 */
package com.evsavo.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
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
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import in.srain.cube.util.CLog;

import io.rong.eventbus.EventBus;

import java.util.HashMap;

public class CustomRobotMediaPlayer extends RelativeLayout implements View.OnClickListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
	
	private final String TAG = CustomRobotMediaPlayer.class.getSimpleName();
    private Context             mContext;

    private ImageView           mPlayButton;
    private ImageView           mZoomButton;
    private ImageView           mPauseButton;
    
    private ImageView           mPreview;
    private VideoView           mVideoView;
    private TextView            mRunTimeLabel;      // 当前播放时间
    private TextView            mAllTimeLabel;      // 视频总时间 
    private SeekBar             mSeekBar;           // 进度条
	private LinearLayout        mVideoController;   // 视频播放控制控件
	
	
	private String mVideoUrl = "";
	private String mPreviewPhotoUrl = "";
	/**
	 * Despite the name, this holds a playback position in milliseconds. It is filled by the tick
	 * and the seek bar, sought to in onPrepared, and handed over on zoom.
	 */
	private int mCurrentVideoDuration = 0;		// 当前视频播放的位置
	private int	mVideoDuration = 0;				// 视频总时间
	/**
	 * Stays true until onPrepared. While it is true, clicks only show the spinner, seek-bar drags
	 * are refused, touches are ignored and start() polls instead of playing.
	 */
	private boolean mLocked = true;		// 视频尚未加载完成
	private boolean mPauseBySeekBar = false;
	private boolean mIsFullScreen = false;
	private boolean mVideoIsPlaying = false;
	/**
	 * Set by recordHomePosition and cleared by the first tick that sees playback. While it is set
	 * and the video is not playing, the tick keeps the cover visible.
	 */
	private boolean mIsFromHome;	// 是否是从Home或者最近显示的界面回来
	
	private CustomLoadingProgressBar mProgressBar;
	private OnMediaPlayerStatusChangeListener mediaPlayerStatusChangeListener;
	
	/**
	 * Runs only the one-second refresh loop. Start retries use mPrepareHandler, so onDestroy can
	 * clear each queue separately.
	 */
	private Handler mHandler = new Handler();

	public CustomRobotMediaPlayer(Context context) {
		this(context, null, 0);
	}

	public CustomRobotMediaPlayer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomRobotMediaPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		
		setBackgroundColor(getResources().getColor(R.color.black));	// 设置视频播放器背景为黑色
		
		// The post runs after the constructor returns, so registerControls has already created
		// every view the tick touches.
		mHandler.post(runnable);
		registerControls();
	}
	
	// 每秒刷新一次播放进度
	final Runnable runnable = new Runnable() {  
        // Position seen on the previous tick. Zero means there is no earlier sample, so the cover
        // stays up.
        private int lastDuration;
		@Override
        public void run() {
            if(mVideoView.isPlaying()) {
            	mCurrentVideoDuration = mVideoView.getCurrentPosition();
            	Log.d(TAG, "runnable---currentPosition-->" + mCurrentVideoDuration);
            	Log.d(TAG, "runnable---lastDuration-->" + lastDuration);
            	
            	// Percent on the 0–100 scale that onProgressChanged inverts. For example, 45,000
            	// ms of 180,000 ms gives 45,000*100/180,000 = 25.
            	int progress = mCurrentVideoDuration * 100 / mVideoDuration;
            	mSeekBar.setProgress(progress);		// 设置进度条
            	mRunTimeLabel.setText(BizCommonUtils.calculatTime(mCurrentVideoDuration));
            	// The cover hides only once the position has moved between two ticks, which shows
            	// frames are advancing. On the first tick after start, or while the position is
            	// stalled, the cover is shown instead.
            	if(lastDuration != 0 && mCurrentVideoDuration != lastDuration) {
            		mVideoView.postDelayed(new Runnable() {
						@Override
						public void run() {
							mPreview.setVisibility(View.GONE);
						}
					}, 950);	// 播放位置变化后延迟隐藏封面图
            		Log.d(TAG, "runnable---mPreview-->GONE");
            	}else{
            		mPreview.setVisibility(View.VISIBLE);
    				Log.d(TAG, "runnable---mPreview-->VISIBLE");
            	}
            	lastDuration = mCurrentVideoDuration;
            	mIsFromHome = false;
            }else{
            	if(mIsFromHome){
    				mPreview.setVisibility(View.VISIBLE);
            	}
            }
            
            // Reschedules itself on every pass. Only removeCallbacks in onDestroy ends the loop.
            mHandler.postDelayed(this, 1000);
        }  
    };  
	
	private void registerControls() {
		// Views stack in the order they are added. The video sits at the bottom, the cover over
		// it, and the buttons, controller bar and spinner above.
		mVideoView = new VideoView(mContext);
		// onClick and onTouch dispatch on these ids. The cover gets no id.
		mVideoView.setId(R.id.mVideoView);
		LayoutParams videoViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		videoViewParams.addRule(CENTER_IN_PARENT);
		addView(mVideoView, videoViewParams);
		
		mPreview = new ImageView(mContext);
		mPreview.setBackgroundColor(mContext.getResources().getColor(R.color.black));
		mPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
		LayoutParams previewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		previewParams.addRule(CENTER_IN_PARENT);
		addView(mPreview, previewParams);

		mPlayButton = new ImageView(mContext);
		mPlayButton.setId(R.id.mPlayButton);
		// Sizes and margins in this method are raw pixels, not dp.
		LayoutParams playButtonParams = new LayoutParams(135, 135);
		playButtonParams.addRule(CENTER_IN_PARENT);
		mPlayButton.setImageResource(R.drawable.robot_video_paly);
		addView(mPlayButton, playButtonParams);
		
		mPauseButton = new ImageView(mContext);
		mPauseButton.setId(R.id.mPauseButton);
		LayoutParams suspendButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		suspendButtonParams.addRule(CENTER_IN_PARENT);
		mPauseButton.setImageResource(R.drawable.robot_video_pause);
		addView(mPauseButton, suspendButtonParams);
		mPauseButton.setVisibility(View.GONE);
		
		mVideoController = new LinearLayout(mContext);
		mVideoController.setOrientation(LinearLayout.HORIZONTAL);
		mVideoController.setBackgroundResource(R.color.black_88000000);
		mVideoController.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams videoControllerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 100);
		videoControllerParams.addRule(ALIGN_PARENT_BOTTOM);
		addView(mVideoController, videoControllerParams);
		mVideoController.setVisibility(View.GONE);
		
		// 设置视频控制器中控件的统一的参数
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.setMargins(22, 0, 22, 0);
		
		int textColor = getResources().getColor(R.color.white_ffffff);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		mRunTimeLabel = new TextView(mContext);
		mRunTimeLabel.setText("00:00:00");
		mRunTimeLabel.setTextSize(12F);
		mRunTimeLabel.setTextColor(textColor);
		mVideoController.addView(mRunTimeLabel, textParams);
		mVideoController.setPadding(10, 0, 0, 0);
		
		// The seek bar comes from a layout resource, so its max and styling are set there. Weight
		// 1 with zero width lets it fill the space between the two time labels.
		mSeekBar = (SeekBar) LayoutInflater.from(mContext).inflate(R.layout.custom_media_player_seek_bar, null);
		LinearLayout.LayoutParams seekBarParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
		mVideoController.addView(mSeekBar, seekBarParams);
		
		mAllTimeLabel = new TextView(mContext);
		mAllTimeLabel.setText("00:00:00");
		mAllTimeLabel.setTextSize(12F);
		mAllTimeLabel.setTextColor(textColor);
		mVideoController.addView(mAllTimeLabel, textParams);
		
		mZoomButton = new ImageView(mContext);
		mZoomButton.setId(R.id.mZoomButton);
		mZoomButton.setImageResource(R.drawable.ic_media_player_zoom_in);
		mVideoController.addView(mZoomButton, buttonParams);
		
		// 初始化ProgressBar
		mProgressBar = new CustomLoadingProgressBar(mContext);
		LayoutParams progressBarParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressBarParams.addRule(CENTER_IN_PARENT);
		addView(mProgressBar, progressBarParams);
		mProgressBar.hide();
		
		mVideoView.setOnPreparedListener(this); 
		mVideoView.setOnCompletionListener(this); 
        mVideoView.setOnTouchListener(this);
        mPlayButton.setOnClickListener(this);
		mPauseButton.setOnClickListener(this);
		mZoomButton.setOnClickListener(this);
		mSeekBar.setOnSeekBarChangeListener(this);
	}
	
	/**
	 * Used to rebuild a player from a handed-over state. The flags are set first because the
	 * three-argument overload reads mIsFullScreen and mVideoIsPlaying.
	 */
	public void initVideoPlayer(String mVideoUrl, String previewPhotoUrl, int videoDuration, int currentVideoDuration, boolean videoIsPlaying, boolean isFullScreen) {
		this.mIsFullScreen = isFullScreen;
		this.mCurrentVideoDuration = currentVideoDuration;
		this.mVideoIsPlaying = videoIsPlaying;
		initVideoPlayer(mVideoUrl, previewPhotoUrl, videoDuration);
	}
	
	/**
	 * 初始化视频播放器
	 * @param videoUrl 视频路径
	 * @param previewPhotoUrl 视频的预览图URL
	 * @param videoDuration 视频总时间
	 */
	public void initVideoPlayer(String videoUrl, String previewPhotoUrl, int videoDuration){
		this.mVideoUrl = videoUrl;
		this.mPreviewPhotoUrl = previewPhotoUrl;
		this.mVideoDuration = videoDuration;
		// With an empty URL no source is set, and mLocked stays true until onPrepared runs.
		if(!StringUtils.isEmpty(mVideoUrl)) {
			mVideoView.setVideoURI(Uri.parse(mVideoUrl));
			mVideoView.requestFocus();
		}
		if(mIsFullScreen) {
			mZoomButton.setImageResource(R.drawable.ic_media_player_zoom_out);
		}
		// The handed-over playing state only arranges the UI here. Playback itself starts in
		// onPrepared, which checks mVideoIsPlaying.
		if(mVideoIsPlaying){
			mPlayButton.setVisibility(View.GONE);
			mVideoController.setVisibility(View.VISIBLE);
			interceptionVideo();
		}else{
			// A duration of zero skips frame capture and only loads the remote thumbnail, if there
			// is one. Otherwise interceptionVideo picks a thumbnail or a frame by position.
			if(mVideoDuration == 0) {
				// 没有视频总时间时只加载预览图
				if(!StringUtils.isEmpty(mPreviewPhotoUrl)) {
					GlideUtils.loadBitmapThumbnail(mPreview.getContext(), BizCommonUtils.fomartImageUrl(mPreviewPhotoUrl, 480, 320), mPreview);
				}
			}else{
				interceptionVideo();
			}
		}
		// Shows the caller's duration until onPrepared replaces it with the player's own.
		mAllTimeLabel.setText(BizCommonUtils.calculatTime(mVideoDuration));
	}
	
	@Override
	public void onClick(View v) {
		if(!mLocked) {
			switch (v.getId()) {
				case R.id.mPlayButton:	// 视频播放
					// Only play is guarded against fast double clicks.
					if(!EventUtils.isFastDoubleClick()) {
						start();
						CLog.d(TAG, "开始播放视频");
					}
					break;
					
				case R.id.mPauseButton:	// 暂停视频播放
					pause();
					CLog.d(TAG, "暂停视频播放");
					mPauseButton.setVisibility(View.GONE);
					break;
					
				case R.id.mZoomButton:	// 全屏
					// The state is captured before pausing, so the receiving player learns whether
					// to resume. The position sent is the last value written by the tick or the
					// seek bar.
					boolean videoIsPlaying = mVideoView.isPlaying();
					if(videoIsPlaying) {
						mVideoView.pause();	// 暂停播放
						CLog.d(TAG, "暂停视频播放");
						if(mediaPlayerStatusChangeListener != null) {
							mediaPlayerStatusChangeListener.endPause();
						}
					}
					// In full screen, zoom closes the view by posting the state on the event bus.
					// Inline, it opens the full-screen player with the same state.
					if(mIsFullScreen) {
						EventBus.getDefault().post(new CloseFullScreenMediaPlayerEvent(mCurrentVideoDuration, videoIsPlaying));
					}else {
						UIHelper2.showCustomMediaPlayer(mContext, mVideoUrl, mPreviewPhotoUrl, mVideoDuration, mCurrentVideoDuration, videoIsPlaying);
					}
					break;

				default:
					break;
			}
		}else {
			mProgressBar.show();
		}
	}

	/**
	 * Shows the cover over the video. At position 0 it loads the remote thumbnail; otherwise it
	 * grabs a frame near the saved position. Any exception is printed and leaves the cover as it
	 * was.
	 */
	public void interceptionVideo(){
		mPreview.setVisibility(View.VISIBLE);
		try {
			if(mCurrentVideoDuration == 0) {
				GlideUtils.loadBitmapThumbnail(mPreview.getContext(), BizCommonUtils.fomartImageUrl(mPreviewPhotoUrl, 480, 320), mPreview);
			}else {
				// 截取当前播放位置的画面作为封面
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				try {
				retriever.setDataSource(mVideoUrl, new HashMap<String, String>());

				Log.d(TAG, "interceptionVideo---mVideoView.getCurrentPosition()-->"+mVideoView.getCurrentPosition());

				// The retriever takes microseconds, so 12,500 ms becomes 12,500,000. CLOSEST_SYNC
				// returns the nearest sync frame, which can differ from the exact position.
				Bitmap bitmap = retriever.getFrameAtTime(mCurrentVideoDuration*1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
				mPreview.setImageBitmap(bitmap);
				} finally {
					// Released in finally, so the retriever is freed even if frame capture throws.
					retriever.release();
				}
			}

			// Reached only when no exception occurred. It switches the CENTER_CROP set at
			// construction to CENTER_INSIDE.
			mPreview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * 记录从Home或最近显示的界面返回
	 */
	public void recordHomePosition(){
		mIsFromHome = true;
	}
	
	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		CLog.d(TAG, "视频加载完毕");
		// Unlocking here is the only place that enables the controls and ends the retry polling in
		// start().
		mLocked = false;
		mProgressBar.hide();
		mVideoDuration = mediaPlayer.getDuration();
		mAllTimeLabel.setText(BizCommonUtils.calculatTime(mVideoDuration));
		// 设置缓冲进度
		mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener(){
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				mSeekBar.setSecondaryProgress(percent);
			}
		});
		
		// Resumes a handed-over or reset position and redraws the bar from the real duration.
		if(mCurrentVideoDuration > 0) {
			mVideoView.seekTo(mCurrentVideoDuration);
			Log.d(TAG, "onPrepared---seekTo-->"+mCurrentVideoDuration);
			int progress = mCurrentVideoDuration * 100 / mVideoDuration;
			mSeekBar.setProgress(progress);		// 设置进度条
		}
		
		if(mVideoIsPlaying){
			// 自动开始播放
			start();
			CLog.d(TAG, "开始播放视频");
		}
		
	}
	
	public boolean isPlaying() {
		return mVideoView.isPlaying();
	}
	
	/**
	 * 开始视频播放
	 */
	public void start() {
		// Does nothing if the video is already playing. Before prepare, it shows the spinner and
		// polls every 300 ms on mPrepareHandler, calling start() again once mLocked clears.
		if(!mVideoView.isPlaying()) {
			if(mLocked) {
				mProgressBar.show();
				// 视频未加载完时每300毫秒重试一次
				mPrepareHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(!mLocked) {
							start();
							CLog.d(TAG, "开始播放视频");
						}else {
							 mPrepareHandler.postDelayed(this, 300);
						}
					}
				}, 300);
			}else {
				// The listener hears about playback only for the inline player.
				if(!mIsFullScreen && mediaPlayerStatusChangeListener != null) {
					mediaPlayerStatusChangeListener.preStart();
				}
				mPlayButton.setVisibility(View.GONE);
				mVideoController.setVisibility(View.GONE);
				mVideoView.start();
				Log.d(TAG, "start---mVideoView.getCurrentPosition()-->"+mVideoView.getCurrentPosition());
			}
		}
	}
	
	/**
	 * 停止视频播放
	 */
	public void stop() {
		// mVideoIsPlaying resets only if the video was playing. The inline listener gets endPause
		// either way.
		if(mVideoView.isPlaying()) {
			mVideoView.stopPlayback();
			mVideoIsPlaying = false;
		}
		if(!mIsFullScreen && mediaPlayerStatusChangeListener != null) {
			mediaPlayerStatusChangeListener.endPause();
		}
	}
	
	public void pause() {
		// Acts only while the video is playing. It leaves the play button and controller bar
		// showing so the user can resume.
		boolean videoIsPlaying = mVideoView.isPlaying();
		if(videoIsPlaying) {
			mPlayButton.setVisibility(View.VISIBLE);
			mVideoController.setVisibility(View.VISIBLE);
			mPauseButton.setVisibility(View.GONE);
			mVideoView.pause();
			Log.d(TAG, "pause---mVideoView.getCurrentPosition()-->"+mVideoView.getCurrentPosition());
			mVideoIsPlaying = false;
			CLog.d(TAG, "暂停视频播放");
			if(!mIsFullScreen && mediaPlayerStatusChangeListener != null) {
				mediaPlayerStatusChangeListener.endPause();
			}
		}
	}
	
	/**
	 * 视频是否已经加载完毕
	 * @return
	 */
	public boolean isPrepared() {
		return !mLocked;
	}
	
	/**
	 * 从全屏界面返回
	 */
	public void backFromFullScreen() {
		// Follows the same handoff as the zoom button in full screen, but ignores mLocked and
		// notifies the listener even in full screen.
		boolean videoIsPlaying = mVideoView.isPlaying();
		if(videoIsPlaying) {
			mVideoView.pause();
			if(mediaPlayerStatusChangeListener != null) {
				mediaPlayerStatusChangeListener.endPause();
			}
			CLog.d(TAG, "暂停视频播放");
		}
		EventBus.getDefault().post(new CloseFullScreenMediaPlayerEvent(mCurrentVideoDuration, videoIsPlaying));
	}
	
	/**
	 * 重置视频播放器
	 * @param currentVideoDuration
	 * @param videoIsPlaying
	 */
	public void reset(int currentVideoDuration, boolean videoIsPlaying) {
		// Applied to the player receiving state back. It arranges the buttons for the given state
		// and redraws the cover at that position; it does not seek.
		mCurrentVideoDuration = currentVideoDuration;
		mVideoIsPlaying = videoIsPlaying;
		if(videoIsPlaying) {
			mVideoController.setVisibility(View.GONE);
			mPauseButton.setVisibility(View.GONE);
		}else{
			mPlayButton.setVisibility(View.VISIBLE);
			mVideoController.setVisibility(View.VISIBLE);
		}
		interceptionVideo();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		 // mVideoIsPlaying is left unchanged here.
		 CLog.d(TAG, "视频播放完毕");
		 mPlayButton.setVisibility(View.VISIBLE);
		 mVideoController.setVisibility(View.GONE);
		 mPauseButton.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// While the video is prepared and playing, each tap toggles the pause button and
		// controller bar. Showing them restarts a fresh 7-second hide timer. Returning false
		// leaves the touch unconsumed.
		if(v.getId() == R.id.mVideoView) {
			if(!mLocked && mVideoView.isPlaying()) {
				if(mVideoController.getVisibility() == View.VISIBLE) {
					if(time != null) {
						time.cancel();
					}
					mPauseButton.setVisibility(View.GONE);
					mVideoController.setVisibility(View.GONE);
				}else{
					if(time != null) {
						time.cancel();
					}
					mPauseButton.setVisibility(View.VISIBLE);
					mVideoController.setVisibility(View.VISIBLE);
					initTimer();
					time.start();
				}
			}
		}
		return false;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if(fromUser && !mLocked) {
			// Only stores the target, and the seek happens on release. For example, 25 of 180,000
			// ms gives 180,000*25/100 = 45,000.
			mCurrentVideoDuration = mVideoDuration * progress / 100;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Pauses during a drag and remembers to resume afterwards. It also cancels the hide timer
		// so the bar stays up while dragging.
		if(!mLocked) {
			if(mVideoView.isPlaying()) {
				mVideoView.pause();
				mPauseBySeekBar = true;
			}
			if(time != null) {
				time.cancel();
			}
		}else {
			AppContext.showToast("视频尚未加载完，请稍后");
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if(!mLocked) {
			// If the user tapped without moving, this re-seeks to the last position the tick
			// recorded.
			mVideoView.seekTo(mCurrentVideoDuration);
			if(mPauseBySeekBar) {
				if(!mIsFullScreen && mediaPlayerStatusChangeListener != null) {
					mediaPlayerStatusChangeListener.preStart();
				}
				mVideoView.start();
				mPauseBySeekBar = false;
			}
			if(time != null) {
				// CountDownTimer.start() runs the full 7 seconds again rather than resuming.
				time.start();
			}
		}
	}
	
	/**
	 * Stops playback, the hide timer and both handler queues. Without this call, the one-second
	 * loop keeps rescheduling itself.
	 */
	public void onDestroy() {
		if(mVideoView.isPlaying()) {
			mVideoView.stopPlayback();
		}
		if(time != null) {
			time.cancel();
		}
		mHandler.removeCallbacks(runnable);
		mPrepareHandler.removeCallbacksAndMessages(null);
	}
	
	private CountDownTimer time;
	// 7秒后自动隐藏控制条
	private void initTimer() {
		// Runs for 7000 ms total; the 1000 ms ticks are unused.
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

    Handler mPrepareHandler = new Handler();

	/**
	 * 取消控制条自动隐藏的计时
	 */
	public void timeStop() {
		if(time != null) {
			time.cancel();
		}
	}

	public void setOnMediaPlayerStatusChangeListener(OnMediaPlayerStatusChangeListener mediaPlayerStatusChangeListener) {
		this.mediaPlayerStatusChangeListener = mediaPlayerStatusChangeListener;
	}

	/**
	 * preStart comes just before inline playback starts. endPause comes after an inline pause or
	 * stop, and also on zoom or return from full screen.
	 */
	public interface OnMediaPlayerStatusChangeListener {
		void preStart();
		void endPause();
	}
	
	
}
