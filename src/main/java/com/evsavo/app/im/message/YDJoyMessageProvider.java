/*
 * Renders one chat-message type and handles taps on it, with an integer joy type choosing among
 * several card layouts inside a single inflated row. newView inflates the row and stores a
 * ViewHolder as its tag. bindView reads that holder, picks the bubble side from the sender, hides
 * every section through hideAll and then shows only the sections the type uses. For music cards
 * the play/pause icon is restored asynchronously from a cached AudioMessageModel, and
 * holder.boundMessageId guards that callback against rows recycled to another message. onItemClick
 * sends each type to a detail screen, a web page, an audio event or a ride request, and
 * PlayMusicByRobot reuses the same audio event path.
 */
package com.evsavo.app.im.message;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;
import com.evsavo.app.bean.AudioMessageModel;
import com.evsavo.app.events.PlayAudioEvent;
import com.evsavo.app.events.RobotStopMusicEvent;
import com.evsavo.app.ext.MainFrameActivity;
import com.evsavo.app.im.activity.RongCloudActivity;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.sdu.didi.openapi.DIOpenSDK;
import com.tingfv.app.yidu.R;
import com.uber.sdk.android.core.UberSdk;
import com.uber.sdk.android.rides.RideParameters;
import com.uber.sdk.android.rides.RideRequestActivityBehavior;
import com.uber.sdk.core.auth.Scope;
import com.uber.sdk.rides.client.SessionConfiguration;

import io.rong.eventbus.EventBus;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Registers the provider for YDJoyMessage content with no send-progress indicator, side alignment
 * rather than centering, and the sender portrait shown.
 */
@ProviderTag(messageContent = YDJoyMessage.class, showProgress = false, centerInHorizontal = false, hide = false, showPortrait = true)
public class YDJoyMessageProvider extends IContainerItemProvider.MessageProvider<YDJoyMessage> {

    /**
     * Joy type codes matched against getJoyType(). There is no code 4, so type 4, or any other
     * unlisted value, matches no case and binds as a row with every section hidden.
     */
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_VOICE = 2;
    private static final int TYPE_JOKE = 3;
    private static final int TYPE_SHOPPING = 5;
    private static final int TYPE_PRETTY = 6;
    private static final int TYPE_NEWS = 7;
    private static final int TYPE_MUSIC = 8;
    private static final int TYPE_TAXI = 9;
    private static final int TYPE_UBER = 10;


    @Override
    public void bindView(View v, int position, final YDJoyMessage content, final UIMessage data) {
        // The holder is the tag set in newView, so this cast only works on views that newView
        // created. boundMessageId is recorded before any asynchronous work so that a late callback
        // can tell whether this row still shows the same message.
        final ViewHolder holder = (ViewHolder) v.getTag();
        holder.boundMessageId = data.getMessageId();
        // Messages sent by the logged-in user get the right-side bubble and frame, and all others
        // get the left-side ones. Integer.valueOf throws NumberFormatException if the sender ID is
        // not numeric.
        if (AppContext.getInstance().getLoginUid() == Integer.valueOf(data.getSenderUserId())) {
            holder.normalMsgBg.setBackgroundResource(R.drawable.rc_ic_bubble_right_white);
            holder.imgPrettyBg.setImageResource(R.drawable.ic_msg_joy_pretty_frame_right);
        } else {
            holder.normalMsgBg.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            holder.imgPrettyBg.setImageResource(R.drawable.ic_msg_joy_pretty_frame_left);
        }
        // A recycled row may still show a loading spinner from an earlier music message. Hiding it
        // first means only the music callback below can show it again.
        holder.mProgressBar.hide();
        // When content is null, neither hideAll nor any case runs, so the row keeps whatever
        // sections its previous bind made visible.
        if (null != content) {
            // Rows are reused across types, so every section is reset to GONE here and each case
            // then turns on just what it needs.
            hideAll(holder);
            switch (content.getJoyType()) {
                // Video cards use the title-over-thumbnail layout with the play icon overlaid.
                // Without a thumbnail URL the image view stays hidden, leaving the title and an
                // empty container.
                case TYPE_VIDEO:
                    holder.normalMsgBg.setVisibility(View.VISIBLE);
                    holder.itemJoke.setVisibility(View.VISIBLE);
                    holder.thumbnailImgContainer.setVisibility(View.VISIBLE);

                    holder.txtTitleVideoNews.setVisibility(View.VISIBLE);
                    holder.txtTitleVideoNews.setText(content.getTitle());
                    holder.imgVideoPlay.setVisibility(View.VISIBLE);

                    if (!StringUtils.isEmpty(content.getThumbUrl())) {
                        holder.imgJoke.setVisibility(View.VISIBLE);
                        GlideUtils.loadImageThumbnail(holder.imgJoke.getContext(), content.getThumbUrl(), holder.imgJoke);
                    }
                    break;
                // Voice cards show only the music section; nothing from the message content is
                // bound.
                case TYPE_VOICE:
                    holder.normalMsgBg.setVisibility(View.VISIBLE);
                    holder.itemMusic.setVisibility(View.VISIBLE);

                    break;
                // Joke cards use the joke title field. The description and the thumbnail container
                // appear only when their values are non-empty, so a text-only joke has no empty
                // image area.
                case TYPE_JOKE:
                    holder.normalMsgBg.setVisibility(View.VISIBLE);
                    holder.itemJoke.setVisibility(View.VISIBLE);
                    holder.txtTitleJoke.setVisibility(View.VISIBLE);
                    holder.txtTitleJoke.setText(content.getTitle());

                    if (!StringUtils.isEmpty(content.getDesc())) {
                        holder.txtDesJoke.setText(content.getDesc());
                        holder.txtDesJoke.setVisibility(View.VISIBLE);
                    }

                    if (!StringUtils.isEmpty(content.getThumbUrl())) {
                        holder.thumbnailImgContainer.setVisibility(View.VISIBLE);
                        holder.imgJoke.setVisibility(View.VISIBLE);
                        GlideUtils.loadImageThumbnail(holder.imgJoke.getContext(), content.getThumbUrl(), holder.imgJoke);
                    }
                    break;
                // Shopping cards bind nothing, so after hideAll the row has no visible section.
                case TYPE_SHOPPING:

                    break;
                // Pretty cards skip the normal bubble and use a separate framed image section. The
                // frame's side was already chosen by the sender check above.
                case TYPE_PRETTY:
                    holder.itemPretty.setVisibility(View.VISIBLE);

                    if (!StringUtils.isEmpty(content.getThumbUrl())) {
                        GlideUtils.loadImageThumbnail(holder.imgPretty.getContext(), content.getThumbUrl(), holder.imgPretty);
                    }
                    break;
                // News cards match the video layout without the play icon, and they load the
                // thumbnail fit-centered instead of through the thumbnail loader.
                case TYPE_NEWS:
                    holder.normalMsgBg.setVisibility(View.VISIBLE);
                    holder.itemJoke.setVisibility(View.VISIBLE);
                    holder.thumbnailImgContainer.setVisibility(View.VISIBLE);
                    holder.txtTitleVideoNews.setVisibility(View.VISIBLE);
                    holder.txtTitleVideoNews.setText(content.getTitle());

                    if (!StringUtils.isEmpty(content.getThumbUrl())) {
                        holder.imgJoke.setVisibility(View.VISIBLE);
                        GlideUtils.loadImageFitCenter(content.getThumbUrl(),holder.imgJoke);
                    }
                    break;
                // Music cards reuse the title-over-thumbnail layout, and the play overlay is made
                // visible only together with a thumbnail.
                case TYPE_MUSIC:
                    holder.normalMsgBg.setVisibility(View.VISIBLE);
                    holder.itemJoke.setVisibility(View.VISIBLE);
                    holder.thumbnailImgContainer.setVisibility(View.VISIBLE);
                    holder.txtTitleVideoNews.setVisibility(View.VISIBLE);
                    holder.txtTitleVideoNews.setText(content.getTitle());
                    holder.txtDesJoke.setText(content.getDesc());
                    if (!StringUtils.isEmpty(content.getThumbUrl())) {
                        holder.imgVideoPlay.setVisibility(View.VISIBLE);
                        holder.imgJoke.setVisibility(View.VISIBLE);
                        GlideUtils.loadImageThumbnail(holder.imgJoke.getContext(), content.getThumbUrl(), holder.imgJoke);
                    }
                    // The play icon is set synchronously so the row shows the play state while the
                    // cached audio state is still being read.
                    holder.imgVideoPlay.setImageResource(R.drawable.ic_share_play);
                    // Show the pause icon if this message is the audio currently playing
                    BizCommonUtils.readFromCacheAsync("CACHE_KEY_LAST_AUDIO_MESSAGE", new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message message) {
                            // The Handler is built with the calling thread's Looper, so this runs
                            // on that thread once the cache read delivers its result. The first
                            // check drops the result if the row has since been rebound to another
                            // message. The second touches the icon only when the cached audio
                            // belongs to this message. Example: the cache holds messageId 42,
                            // playing, media not yet prepared. A row bound to 42 shows the pause
                            // icon and the spinner, while a row bound to 43 keeps the play icon.
                            if (message.obj != null && holder.boundMessageId == data.getMessageId()) {
                                AudioMessageModel audioMessageModel = (AudioMessageModel) message.obj;
                                if (audioMessageModel.getMessageId() == data.getMessageId()) {
                                    if (audioMessageModel.isPlaying()) {
                                        holder.imgVideoPlay.setImageResource(R.drawable.ic_media_player_pause);
                                        // mMediaPrepared is read once, when the cache result
                                        // arrives. A spinner shown here stays until a later bind
                                        // hides it at the top of bindView or finds the media
                                        // prepared.
                                        if (MainFrameActivity.mMediaPrepared) {
                                            holder.mProgressBar.hide();
                                        } else {
                                            holder.mProgressBar.show();
                                        }
                                    } else {
                                        holder.imgVideoPlay.setImageResource(R.drawable.ic_share_play);
                                    }
                                }
                            }
                            // Returning false lets the Handler's own handleMessage run as well.
                            return false;
                        }
                    }));

                    break;
                // Taxi cards bind like jokes, except that the thumbnail container is shown even
                // when there is no thumbnail URL.
                case TYPE_TAXI:
                    holder.normalMsgBg.setVisibility(View.VISIBLE);
                    holder.itemJoke.setVisibility(View.VISIBLE);
                    holder.thumbnailImgContainer.setVisibility(View.VISIBLE);

                    holder.txtTitleJoke.setVisibility(View.VISIBLE);
                    holder.txtTitleJoke.setText(content.getTitle());

                    if (!StringUtils.isEmpty(content.getDesc())) {
                        holder.txtDesJoke.setText(content.getDesc());
                        holder.txtDesJoke.setVisibility(View.VISIBLE);
                    }

                    if (!StringUtils.isEmpty(content.getThumbUrl())) {
                        holder.imgJoke.setVisibility(View.VISIBLE);
                        GlideUtils.loadImageThumbnail(holder.imgJoke.getContext(), content.getThumbUrl(), holder.imgJoke);
                    }
                    break;
                // Uber cards bind the same way as taxi cards; the two differ only in what
                // onItemClick launches.
                case TYPE_UBER:
                    holder.normalMsgBg.setVisibility(View.VISIBLE);
                    holder.itemJoke.setVisibility(View.VISIBLE);
                    holder.thumbnailImgContainer.setVisibility(View.VISIBLE);

                    holder.txtTitleJoke.setVisibility(View.VISIBLE);
                    holder.txtTitleJoke.setText(content.getTitle());

                    if (!StringUtils.isEmpty(content.getDesc())) {
                        holder.txtDesJoke.setText(content.getDesc());
                        holder.txtDesJoke.setVisibility(View.VISIBLE);
                    }

                    if (!StringUtils.isEmpty(content.getThumbUrl())) {
                        holder.imgJoke.setVisibility(View.VISIBLE);
                        GlideUtils.loadImageThumbnail(holder.imgJoke.getContext(), content.getThumbUrl(), holder.imgJoke);
                    }
                    break;
            }
        }
    }

    /**
     * Resets every section the switch in bindView can turn on, plus the overlay icon, so a
     * recycled row starts blank. The progress bar and imgPrettyBg are not touched here; bindView
     * handles them separately.
     */
    public void hideAll(ViewHolder holder) {
        holder.normalMsgBg.setVisibility(View.GONE);
        holder.itemMusic.setVisibility(View.GONE);
        holder.itemJoke.setVisibility(View.GONE);
        holder.imgJoke.setVisibility(View.GONE);
        holder.txtTitleVideoNews.setVisibility(View.GONE);
        holder.txtDesJoke.setVisibility(View.GONE);
        holder.imgVideoPlay.setVisibility(View.GONE);
        holder.txtTitleJoke.setVisibility(View.GONE);
        holder.thumbnailImgContainer.setVisibility(View.GONE);
        holder.itemPretty.setVisibility(View.GONE);

        holder.imgVideoPlay.setImageResource(R.drawable.ic_share_play);
    }

    @Override
    public Spannable getContentSummary(YDJoyMessage data) {
        // Builds the conversation-list text. An empty title gives a fixed fallback; otherwise the
        // title gets a bracketed tag in front, so title "Top 10" becomes "[娱乐消息]Top 10".
        if (StringUtils.isEmpty(data.getTitle())) {
            return new SpannableString("为您推送了一条消息");
        }
        return new SpannableString("[娱乐消息]" + data.getTitle());
    }

    @Override
    public void onItemClick(View view, final int position, YDJoyMessage content, final UIMessage message) {
        // Rapid repeated taps are dropped before anything is launched, so one burst of taps cannot
        // open two screens or post two audio events.
        if (EventUtils.isFastDoubleClick()) {
            return;
        }

        if (content == null) {
            return;
        }

        // Video, joke and pretty cards open the works detail screen only when they carry a
        // non-empty joy ID; otherwise the tap does nothing.
        if (content.getJoyType() == TYPE_VIDEO || content.getJoyType() == TYPE_JOKE || content.getJoyType() == TYPE_PRETTY) {
            String worksId = content.getJoyId();
            if (!StringUtils.isEmpty(worksId)) {

                // Of these three types, only video posts RobotStopMusicEvent before the detail
                // screen opens.
                if (content.getJoyType() == TYPE_VIDEO) {
                    EventBus.getDefault().post(new RobotStopMusicEvent());
                }

                UIHelper2.showWorksDetails(view.getContext(), worksId, RongCloudActivity.class.getSimpleName(), content.getJoyType(), true);
            }

        } else if (content.getJoyType() == TYPE_VOICE) {
            // Voice cards stop the robot music and open the web page at the message's wap URL. The
            // news branch below calls the same screen with a different label and its boolean
            // options set to true instead of false.
            EventBus.getDefault().post(new RobotStopMusicEvent());
            UIHelper2.showWebViewForNews(view.getContext(), "娱乐", content.getTitle(), content.getJoyId(), content.getThumbUrl(), content.getWapUrl(), content.getJoyType(), YDJoyMessageProvider.class.getSimpleName(), false, false, "", false);
        } else if (content.getJoyType() == TYPE_NEWS) {
            UIHelper2.showWebViewForNews(view.getContext(), "资讯", content.getTitle(), content.getJoyId(), content.getThumbUrl(), content.getWapUrl(), content.getJoyType(), YDJoyMessageProvider.class.getSimpleName(), true, true, "", true);
        } else if (content.getJoyType() == TYPE_SHOPPING) {
            // Shopping cards open the personal information screen for the joy ID.
            UIHelper2.showPersonalInformation(view.getContext(), content.getJoyId());
        } else if (content.getJoyType() == TYPE_MUSIC) {
            // Music taps do not play anything directly. They post a PlayAudioEvent carrying this
            // row's message ID and media URL, and bindView later compares that message ID with the
            // cached AudioMessageModel to decide on the pause icon.
            AudioMessageModel audioMessageModel = new AudioMessageModel();
            audioMessageModel.setMessageId(message.getMessageId());
            audioMessageModel.setAudioUrl(content.getMediaUrl());
            EventBus.getDefault().post(new PlayAudioEvent(audioMessageModel));

        } else if (content.getJoyType() == TYPE_TAXI) {
            // The ride page gets the device latitude and longitude stored in app properties,
            // tagged with map type "baidu".
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("fromlat", AppContext.getInstance().getProperty("KEY_DEVICE_LAT"));
            params.put("fromlng", AppContext.getInstance().getProperty("KEY_DEVICE_LON"));
            params.put("maptype", "baidu");
            DIOpenSDK.showDDPage(view.getContext(), params);
        } else if (content.getJoyType() == TYPE_UBER) {
            // The ride SDK is configured and initialized on every tap. The ride request then
            // starts from AppManager's current activity rather than the view's context, so the
            // result reaches that activity's onActivityResult under the request code below.
            SessionConfiguration config = new SessionConfiguration.Builder()
                    .setClientId("")
                    .setRedirectUri("http://www.sample-site.example/")
                    .setEnvironment(SessionConfiguration.Environment.SANDBOX)
                    .setScopes(Arrays.asList(Scope.PROFILE, Scope.RIDE_WIDGETS)) // Your scopes for authentication here
                    // Set this to China if your app registered in China region.
                    .setEndpointRegion(SessionConfiguration.EndpointRegion.CHINA)
                    .build();
            UberSdk.initialize(config);
            final int uberRequestCode = 1234; // Unique code for Uber Activity result in onActivityResult

            RideRequestActivityBehavior requestBehavior = new RideRequestActivityBehavior(AppManager.getAppManager().currentActivity(), uberRequestCode);

            RideParameters rideParameters = new RideParameters.Builder()
                    .setProductId("a1111c8c-c720-46c3-8534-2fcdd730040d")
                    .build();
            requestBehavior.requestRide(AppManager.getAppManager().currentActivity(), rideParameters);
        }
    }

    @Override
    public void onItemLongClick(View view, int position, YDJoyMessage content, UIMessage message) {
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflates without attaching to the parent, as list rows require. The holder is stored as
        // the view's tag so bindView can fetch it instead of looking the views up again.
        View view = LayoutInflater.from(context).inflate(R.layout.im_message_item_joy_new, group, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    /**
     * Caches the row's child views once per inflated row. boundMessageId is not a view: bindView
     * writes it on every bind, and the music-state callback compares against it to decide whether
     * its result still applies.
     */
    class ViewHolder {
        ContentLoadingProgressBar mProgressBar;
        RelativeLayout normalMsgBg;
        RelativeLayout normalMsgContent;
        LinearLayout itemMusic;
        LinearLayout itemJoke;
        RelativeLayout itemPretty;
        ImageView imgPretty;
        ImageView imgPrettyBg;
        TextView txtTitleVideoNews;
        ImageView imgVideoPlay;
        TextView txtTitleJoke;
        TextView txtDesJoke;
        ImageView imgJoke;
        RelativeLayout thumbnailImgContainer;
        int boundMessageId;

        public ViewHolder(View view) {
            mProgressBar = (ContentLoadingProgressBar) view.findViewById(R.id.mProgressBar);
            normalMsgBg = (RelativeLayout) view.findViewById(R.id.normal_msg_bg);
            normalMsgContent = (RelativeLayout) view.findViewById(R.id.normal_msg_content);
            itemMusic = (LinearLayout) view.findViewById(R.id.item_music);
            itemJoke = (LinearLayout) view.findViewById(R.id.item_joke);
            itemPretty = (RelativeLayout) view.findViewById(R.id.item_pretty);
            imgPretty = (ImageView) view.findViewById(R.id.img_pretty);
            imgPrettyBg = (ImageView) view.findViewById(R.id.img_pretty_bg);
            txtTitleVideoNews = (TextView) view.findViewById(R.id.txt_title_video_news);
            imgVideoPlay = (ImageView) view.findViewById(R.id.img_video_play);
            txtTitleJoke = (TextView) view.findViewById(R.id.txt_title_joke);
            txtDesJoke = (TextView) view.findViewById(R.id.txt_des_joke);
            imgJoke = (ImageView) view.findViewById(R.id.img_joke);
            thumbnailImgContainer = (RelativeLayout) view.findViewById(R.id.thumbnail_img_container);

        }
    }

    /**
     * 当为机器人消息时，修改背景
     */
    public void changeBackgroundByRobot(View view) {
        (view.findViewById(R.id.normal_msg_bg)).setBackgroundResource(R.drawable.bg_robot_message);
        (view.findViewById(R.id.img_pretty_bg)).setVisibility(View.GONE);
    }

    /**
     * 当为机器人消息时，播放音乐
     */
    public void PlayMusicByRobot(YDJoyMessage content, int messageId) {

        // Builds the same audio request as a music-card tap but with a message ID passed in by the
        // caller, so playback starts without a click; content must be non-null.
        // changeBackgroundByRobot above sets its background directly, and the next bindView
        // replaces that background, so it must run after binding.
        AudioMessageModel audioMessageModel = new AudioMessageModel();
        audioMessageModel.setMessageId(messageId);
        audioMessageModel.setAudioUrl(content.getMediaUrl());
        EventBus.getDefault().post(new PlayAudioEvent(audioMessageModel));
    }
}
