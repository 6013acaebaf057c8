/*
 * Shows incoming robot chat messages in a full-screen activity, switching between a list, a
 * horizontal video strip, a music card, taxi items and a user card. Messages arrive through
 * main-thread EventBus handlers. The receive handler stops music, then picks a container by
 * YDJoyMessage joy type or by CardMessage class and fills it through the add methods and the inner
 * holder classes. isMusicPlaying, isMusicClear and mMusicModel hold the shared music state: a play
 * click posts PlayAudioEvent, and RoboPlayMusicEvent reports the real state back to update the
 * button. A voice-input start clears every container unless music is playing.
 */
package com.evsavo.app.im.robot.robot;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.evsavo.app.bean.AudioMessageModel;
import com.evsavo.app.events.PlayAudioEvent;
import com.evsavo.app.events.RoboPlayMusicEvent;
import com.evsavo.app.events.RobotMusicStateEvent;
import com.evsavo.app.events.RobotStopMusicEvent;
import com.evsavo.app.events.RobotVideoStateEvent;
import com.evsavo.app.im.message.CardMessage;
import com.evsavo.app.im.message.YDJoyMessage;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.DensityUtils;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.evsavo.app.widget.CustomRobotMediaPlayer;
import com.sdu.didi.openapi.DIOpenSDK;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 机器人显示消息界面
 */

public class RobotShowMessageActivity extends Activity {
    public static String TAG = RobotShowMessageActivity.class.getSimpleName();
    public static int ACTIVITY_FINISH_CODE = 1001;
    @InjectView(R.id.normal_msg_container)
    RCMessageRobotListView normalMsgContainer;
    @InjectView(R.id.video_msg_container)
    HorizontalScrollView videoMsgContainer;
    @InjectView(R.id.ll_video_container)
    LinearLayout llVideoContainer;

    @InjectView(R.id.containerCardMessage) LinearLayout containerCardMessage;
    @InjectView(R.id.imgHeader) ImageView imgHeader;
    @InjectView(R.id.txtName) TextView txtName;
    @InjectView(R.id.txtIntroduction) TextView txtIntroduction;
    @InjectView(R.id.ll_taxi_container)
    LinearLayout llTaxiContainer;
    @InjectView(R.id.music_msg_container)
    FrameLayout musicMsgContainer;

    /**
     * Video holders now shown in llVideoContainer, in the order they were added; addVideoView uses
     * its size to detect the first item, and pauseAllVideo and clearVideoView walk it.
     */
    private List<RobotVideoHolder> mholders = new ArrayList<>();
    /**
     * Side margin set once in onCreate and used to center joy type 1 video items. For example, a
     * 1080 px wide screen with the two dimensions resolving to 600 and 100 px gives (1080 - 600 -
     * 100) / 2 = 190.
     */
    private int horizontalSpace;
    private int screenWidth;
    private RobotMusicHolder mMusicHolder;
    /**
     * Last known music playback state. RoboPlayMusicEvent sets it and stopMusic forces it to
     * false; it decides whether voice input clears the screen and which request the play button
     * sends.
     */
    private boolean isMusicPlaying;
    private AudioMessageModel mMusicModel;
    private boolean isVideoPlaying;
    /**
     * True from clearMusicView until the next music message arrives; while it is set, play clicks
     * are ignored and any reported start is turned into a stop.
     */
    private boolean isMusicClear;
    /**
     * Time of the previous back press in milliseconds; it starts at 0, so the first press only
     * shows the toast.
     */
    private long mBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is applied before setContentView so the layout is inflated into the
        // full-screen window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_robot_show);
        // The check keeps the same subscriber from being registered a second time; onDestroy
        // undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Injection must follow setContentView, because the bound views are looked up in the
        // content view.
        ButterKnife.inject(this);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // The result truncates toward zero after the float subtraction and halving.
        horizontalSpace = (int) ((screenWidth - getResources().getDimension(R.dimen.size_685) - getResources().getDimension(R.dimen.margin_100))/2);
    }

    /**
     * Null messages and plain TextMessage content return early and leave music alone. Everything
     * else stops music first and then takes the first matching branch: joy type 1 or 6 goes to
     * video, 8 to music, 2 changes nothing, 9 to taxi, then CardMessage, and anything else goes to
     * the list.
     */
    public void onEventMainThread(RCMessageReviceEvent event) {
        if (event.message == null || event.message.getContent() instanceof TextMessage){
            return;
        }
        stopMusic();//播放其他消息时关闭音乐
        MessageContent message = event.message.getContent();
        if(message instanceof YDJoyMessage  && (((YDJoyMessage) message).getJoyType() == 1 ||
                ((YDJoyMessage) message).getJoyType() == 6)){//播放吧和内容都是视频类型
            normalMsgContainer.setVisibility(View.GONE);
            musicMsgContainer.setVisibility(View.GONE);
            videoMsgContainer.setVisibility(View.VISIBLE);
            containerCardMessage.setVisibility(View.GONE);
            addVideoView(message);
        } else if(message instanceof YDJoyMessage  && ((YDJoyMessage) message).getJoyType() == 8) {//音乐类型
            normalMsgContainer.setVisibility(View.GONE);
            musicMsgContainer.setVisibility(View.VISIBLE);
            videoMsgContainer.setVisibility(View.GONE);
            // The message id is stored in the AudioMessageModel, so play requests posted from the
            // card name the message that holds the audio.
            addMusicView(message,event.message.getMessageId());
            // Clearing the flag re-enables the play button and lets the next RoboPlayMusicEvent
            // report a real start.
            isMusicClear = false;
        } else if(message instanceof YDJoyMessage  && ((YDJoyMessage) message).getJoyType() == 2) {
            // 不做处理
        } else if(message instanceof YDJoyMessage && ((YDJoyMessage) message).getJoyType() == 9) {
            normalMsgContainer.setVisibility(View.GONE);
            videoMsgContainer.setVisibility(View.GONE);
            llTaxiContainer.setVisibility(View.VISIBLE);
            addTaxiView(message);
        } else if (message instanceof CardMessage) {
            containerCardMessage.setVisibility(View.VISIBLE);
            normalMsgContainer.setVisibility(View.GONE);
            videoMsgContainer.setVisibility(View.GONE);
            CardMessage cardMessage = ((CardMessage) message);

            GlideUtils.loadTopRoundedImageThumbnail(this,
                                                    cardMessage.getHeadImgUrl(),
                                                    DensityUtils.dp2px(this, 10.0F),
                                                    imgHeader);

            // Appending an empty string turns a null user name into the text "null" instead of
            // passing null to setText.
            txtName.setText(cardMessage.getUserName() + "");

            // When the introduction is null, a fixed placeholder is shown in its place.
            if (cardMessage.getIntroduce() != null) {
                txtIntroduction.setText(cardMessage.getIntroduce() + "");
            } else {
                txtIntroduction.setText("未填写");
            }

        } else {
            normalMsgContainer.setVisibility(View.VISIBLE);
            musicMsgContainer.setVisibility(View.GONE);
            videoMsgContainer.setVisibility(View.GONE);
            containerCardMessage.setVisibility(View.GONE);
            addNormalView(message);
        }
    }

    /**
     * Posts the stop request, then sets the state to false and broadcasts it. It does not touch
     * mMusicHolder, so the button icon only changes when a RoboPlayMusicEvent arrives.
     */
    private void stopMusic() {
        Log.w("RobotMusic", "stopMusic");
        EventBus.getDefault().post(new RobotStopMusicEvent());
        isMusicPlaying = false;
        EventBus.getDefault().post(new RobotMusicStateEvent(isMusicPlaying));
    }

    /**
     * Voice input starts a new query, so the previous answer is removed from every container, but
     * only when no music is playing. While music plays, the screen stays as it is.
     */
    public void onEventMainThread(RCStartVoiceInputEvent event) {
        if (!isMusicPlaying){
            clearNormalView();
            clearVideoView();
            clearTaxiView();
            clearMusicView();

            containerCardMessage.setVisibility(View.GONE);
        }
    }
    /**
     * Takes the player's reported state. If the music view was cleared, a start report is undone.
     * For example, with isMusicClear true and flag true, it posts RobotStopMusicEvent, broadcasts
     * false, and the holder shows the play icon.
     */
    public void onEventMainThread(RoboPlayMusicEvent event) {
        isMusicPlaying = event.flag;
        Log.w("RobotMusic", "isMusicClear = " + isMusicClear + ", isMusicPlaying = " + isMusicPlaying);
        if(isMusicClear && isMusicPlaying) {
            Log.w("RobotMusic", "isMusicClear && isMusicPlaying");
            EventBus.getDefault().post(new RobotStopMusicEvent());
            isMusicPlaying = false;
        }
        EventBus.getDefault().post(new RobotMusicStateEvent(isMusicPlaying));
        if(mMusicHolder != null) {
            mMusicHolder.setPlayingStatus(isMusicPlaying);
        }
    }

    private void clearMusicView(){
        // Setting the flag first makes later play clicks and start reports on the now-removed card
        // do nothing.
        isMusicClear = true;
        musicMsgContainer.setVisibility(View.GONE);
        musicMsgContainer.removeAllViews();
        // mMusicModel and mMusicHolder are kept after clearing, so this only marks the model as
        // not playing.
        if (mMusicModel != null) {
            mMusicModel.setPlaying(false);
        }
        Log.w("RobotMusic", "clearMusicView");
        EventBus.getDefault().post(new RobotStopMusicEvent());
    }

    /**
     * 清除视频界面
     */
    private void clearVideoView(){
        // Each player is stopped before the list is cleared, so the removed items do not keep
        // playing; after clearing, the next video again counts as the first for margins.
        llVideoContainer.removeAllViews();
        videoMsgContainer.setVisibility(View.GONE);
        for (RobotVideoHolder holder:mholders){
            holder.mediaPlayer.stop();
        }
        mholders.clear();
    }
    /**
     * 清除除了吧视频之外的界面
     */
    private void clearNormalView(){
        normalMsgContainer.resetList();
        normalMsgContainer.setVisibility(View.GONE);
    }
    /**
     * 清除专车界面
     */
    private void clearTaxiView(){
        llTaxiContainer.removeAllViews();
        llTaxiContainer.setVisibility(View.GONE);
    }
    /**
     * 除了吧视频之外的界面展示
     */
    private void addNormalView(MessageContent message){
        // The list view handles how the message is shown; this activity only controls the list's
        // visibility.
        normalMsgContainer.notifyMessage(message);
    }
    /**
     * 专车界面展示
     */
    private void addTaxiView(MessageContent message){
        // The cast relies on the caller routing only joy type 9 here. Taxi items build up, one per
        // message, until clearTaxiView removes them.
        YDJoyMessage joyMsg = (YDJoyMessage) message;
        RobotTaxiHolder robotTaxiHolder = new RobotTaxiHolder(this,R.layout.item_robot_taxi,joyMsg);
        llTaxiContainer.addView(robotTaxiHolder.rootView);
    }
    /**
     * 视频界面展示
     */
    private void addVideoView(MessageContent message){
        YDJoyMessage joyMsg = (YDJoyMessage) message;
        RobotVideoHolder robotVideoHolder = new RobotVideoHolder(this,R.layout.item_robot_video,joyMsg);
        // The holder is added before the margins are chosen, so a size of 1 means this is the
        // first video. The first type 1 item gets left and right margins of 190 in the example
        // above. Later items get a left margin of -190, which cancels the previous item's right
        // margin, so the items sit edge to edge inside the outer margins.
        mholders.add(robotVideoHolder);
        if (joyMsg.getJoyType() == 1){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = horizontalSpace;
            if (mholders.size()==1){
                params.leftMargin = horizontalSpace;
            }else {
                params.leftMargin = -horizontalSpace;
            }

            llVideoContainer.addView(robotVideoHolder.rootView,params);
        }else if (joyMsg.getJoyType() == 6){
            // Type 6 items use default layout params with no margins.
            llVideoContainer.addView(robotVideoHolder.rootView);
        }
        videoMsgContainer.fullScroll(View.FOCUS_UP);
    }
    /**
     * 音乐文章展示
     * @param message
     */
    private void addMusicView(MessageContent message,int messageId){
        // Each music message replaces the previous model and holder. removeAllViews keeps at most
        // one music card, and the model starts as not playing until the user clicks play.
        YDJoyMessage joyMsg = (YDJoyMessage) message;
        mMusicModel = new AudioMessageModel();
        mMusicModel.setAudioUrl(joyMsg.getMediaUrl());
        mMusicModel.setMessageId(messageId);
        mMusicModel.setPlaying(false);
        mMusicHolder = new RobotMusicHolder(this, R.layout.item_robot_music, joyMsg);
        musicMsgContainer.removeAllViews();
        musicMsgContainer.addView(mMusicHolder.rootView);
    }

    /**
     * Called from onPause and from a video's preStart, so starting one video pauses the others.
     */
    public void pauseAllVideo(){
        for (RobotVideoHolder holder:mholders){
            holder.mediaPlayer.pause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseAllVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no events reach the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Exits only when two presses come within 500 ms. Presses at 1000 and 1300 ms are 300 ms
        // apart, so it exits; presses at 1000 and 1700 ms show the toast. The stored time then
        // becomes 1700, so a press within 500 ms after that exits.
        long curTime = System.currentTimeMillis();
        if ((curTime - mBackPressTime) < 500){
            //双击返回键退出
            super.onBackPressed();
        }else {
            //提示双击退出
            ToastUtil.showCustomToast("双击返回键退出");
        }
        mBackPressTime = curTime;
    }

    /**
     * Inflates one video item without a parent, binds its views, and configures them by joy type.
     * Type 1 shows an inline player that reports play state; type 6 shows a thumbnail that opens
     * the works details.
     */
    class RobotVideoHolder{
        @InjectView(R.id.media_player)
        CustomRobotMediaPlayer mediaPlayer;
        @InjectView(R.id.iv_pretty)
        ImageView ivPretty;
        View rootView;
        Context context;
        YDJoyMessage joyMessage;
        public RobotVideoHolder(Context context,int LayoutId,YDJoyMessage joyMessage) {
            this.context = context;
            rootView = View.inflate(context, LayoutId, null);
            ButterKnife.inject(this, rootView);
            this.joyMessage = joyMessage;
            initData();
        }

        private void initData() {
            // With no message, the item keeps the visibility and images from its layout.
            if (joyMessage == null){
                return;
            }
            if (joyMessage.getJoyType() == 1 ){
                mediaPlayer.setVisibility(View.VISIBLE);
                ivPretty.setVisibility(View.GONE);
                // preStart pauses every holder's player, this one included, before it starts. It
                // then broadcasts that a video is playing, and endPause broadcasts that it
                // stopped.
                mediaPlayer.setOnMediaPlayerStatusChangeListener(new CustomRobotMediaPlayer.OnMediaPlayerStatusChangeListener() {
                    @Override
                    public void preStart() {
                        //暂停其他视频播放
                        pauseAllVideo();
                        isVideoPlaying = true;
                        EventBus.getDefault().post(new RobotVideoStateEvent(isVideoPlaying));
                    }

                    @Override
                    public void endPause() {
                        isVideoPlaying = false;
                        EventBus.getDefault().post(new RobotVideoStateEvent(isVideoPlaying));
                    }
                });
                // The player is set up only if it is not already prepared, using the media URL and
                // the thumbnail URL.
                if (!mediaPlayer.isPrepared()){
                    mediaPlayer.initVideoPlayer(joyMessage.getMediaUrl(), joyMessage.getThumbUrl(), 0);
                }
            } else if (joyMessage.getJoyType() == 6) {
                mediaPlayer.setVisibility(View.GONE);
                ivPretty.setVisibility(View.VISIBLE);
                // With an empty thumbnail URL, ivPretty keeps its layout image, but it stays
                // clickable.
                if (!StringUtils.isEmpty(joyMessage.getThumbUrl())){
                    GlideUtils.loadImageFitCenter(joyMessage.getThumbUrl(),ivPretty);
                }
                ivPretty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeated fast clicks return here, so the details screen opens only once.
                        if (EventUtils.isFastDoubleClick()) {
                            return;
                        }
                        String worksId = joyMessage.getJoyId();
                        // An empty joy id leaves the click with no effect.
                        if (!StringUtils.isEmpty(worksId)){
                            UIHelper2.showWorksDetails(context, worksId,RobotShowMessageActivity.class.getSimpleName(),joyMessage.getJoyType(),true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Inflates one taxi item; only joy type 9 fills in the description and wires the ride button.
     */
    class RobotTaxiHolder{
        @InjectView(R.id.tv_brief_introduction)
        TextView tv_brief_introduction;
        @InjectView(R.id.tv_taxi)
        TextView tv_taxi;
        View rootView;
        Context context;
        YDJoyMessage joyMessage;
        public RobotTaxiHolder(Context context,int LayoutId,YDJoyMessage joyMessage) {
            this.context = context;
            rootView = View.inflate(context, LayoutId, null);
            ButterKnife.inject(this, rootView);
            this.joyMessage = joyMessage;
            initData();
        }

        private void initData() {
            if (joyMessage == null){
                return;
            }
            if (joyMessage.getJoyType() == 9 ){
                tv_brief_introduction.setText(joyMessage.getDesc());
                tv_taxi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (EventUtils.isFastDoubleClick()) {
                            return;
                        }

                        // The ride page gets the stored device latitude and longitude as the start
                        // point, labelled as Baidu map coordinates for DIOpenSDK.
                        HashMap<String, String> map = new HashMap<String, String>() ;
                        map.put("fromlat", AppContext.getInstance().getProperty("KEY_DEVICE_LAT"));
                        map.put("fromlng", AppContext.getInstance().getProperty("KEY_DEVICE_LON"));
                        map.put("maptype", "baidu");
                        DIOpenSDK.showDDPage(context, map);

                    }
                });
            }
        }
    }

    /**
     * Inflates the single music card, fills in its title, description and thumbnail, and toggles
     * playback through EventBus. It also shows the playing state that setPlayingStatus receives.
     */
    class RobotMusicHolder{
        @InjectView(R.id.iv_music)
        ImageView ivMusic;
        @InjectView(R.id.iv_music_play)
        ImageView ivMusicPlay;
        @InjectView(R.id.tv_music_title)
        TextView tvTitle;
        @InjectView(R.id.tv_music_descript)
        TextView tvDescript;
        @InjectView(R.id.music_play_flag)
        ImageView ivPlayFlag;
        View rootView;
        Context context;
        YDJoyMessage joyMessage;
        AnimationDrawable animationDrawable;

        public RobotMusicHolder(Context context,int layoutId,YDJoyMessage joyMessage) {
            this.context = context;
            rootView = View.inflate(context, layoutId, null);
            ButterKnife.inject(this, rootView);
            this.joyMessage = joyMessage;
            initData();
        }

        private void initData() {
            if (joyMessage == null){
                return;
            }
            ivMusicPlay.setImageResource(R.drawable.robot_video_paly);
            if (!StringUtils.isEmpty(joyMessage.getThumbUrl())){
                // The thumbnail is requested at 120 by 120 through fomartImageUrl, and only when a
                // thumbnail URL is present.
                GlideUtils.loadImageThumbnail(ivMusic.getContext(),
                                              BizCommonUtils.fomartImageUrl(joyMessage.getThumbUrl(),
                                                                            120,
                                                                            120),
                                              ivMusic);
            }
            tvTitle.setText(joyMessage.getTitle());
            tvDescript.setText(joyMessage.getDesc());
            ivPlayFlag.setVisibility(View.GONE);
            // A null background casts to null, which is why setPlayingStatus checks
            // animationDrawable; any non-null background must be an AnimationDrawable, or this
            // cast throws.
            animationDrawable = (AnimationDrawable) ivPlayFlag.getBackground();
            ivMusicPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isMusicClear){
                        return;
                    }
                    if (EventUtils.isFastDoubleClick()) {
                        return;
                    }
                    // The click only asks for the opposite of the last known state, using the
                    // model created in addMusicView. isMusicPlaying and the icon change later,
                    // when RoboPlayMusicEvent reports back.
                    if (isMusicPlaying){
                        mMusicModel.setPlaying(false);
                        EventBus.getDefault().post(new PlayAudioEvent(mMusicModel));
                    }else {
                        //加载音乐
                        mMusicModel.setPlaying(true);
                        EventBus.getDefault().post(new PlayAudioEvent(mMusicModel));
                    }
                }
            });
        }

        /**
         * Swaps between the pause and play icons and shows and animates the playing flag only
         * while music plays; the RoboPlayMusicEvent handler is its caller.
         */
        public void setPlayingStatus(boolean isPlaying){

            if (isPlaying){
                ivMusicPlay.setImageResource(R.drawable.robot_video_pause);
                ivPlayFlag.setVisibility(View.VISIBLE);
                if (animationDrawable != null) {
                    animationDrawable.start();
                }
            }else {
                ivMusicPlay.setImageResource(R.drawable.robot_video_paly);
                ivPlayFlag.setVisibility(View.GONE);
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
            }

        }
    }

}
