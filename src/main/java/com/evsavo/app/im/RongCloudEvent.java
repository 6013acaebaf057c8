/*
 * Bridges the RongCloud IM SDK to the app. One lazily created instance registers itself as the
 * SDK's connection, user-info, group-info, location and conversation click listeners, and routes
 * each callback into app screens, the local user store and EventBus posts. init must run before
 * getInstance returns anything but null, and setOtherListener then adds the send and receive
 * listeners and the input extension bars. Received messages briefly silence the ringer, drive
 * speech synthesis and post unread counts, while sent messages to certain numeric targets are also
 * relayed through RCMessageSender. User lookups that miss locally start an asynchronous HTTP
 * query, and its handler stores the result and refreshes the SDK cache.
 */
package com.evsavo.app.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.bean.BaseUserEntity;
import com.evsavo.app.bean.NetEntity;
import com.evsavo.app.database.UserInfos;
import com.evsavo.app.database.UserInfosDao;
import com.evsavo.app.events.UpdatePrivateMailCntEvent;
import com.evsavo.app.ext.event.ClickConversationEvent;
import com.evsavo.app.ext.event.NewFriendEvent;
import com.evsavo.app.im.fragment.ConversationListFragmentFragmentEx;
import com.evsavo.app.im.message.SysActionMessage;
import com.evsavo.app.im.message.YDFriendRequestMessage;
import com.evsavo.app.im.message.YDJoyMessage;
import com.evsavo.app.im.message.YDJoyMessageProvider;
import com.evsavo.app.im.message.YDPrivateMailRequestMessage;
import com.evsavo.app.im.message.YDPromotionMessage;
import com.evsavo.app.im.provider.PersonalLetterProvider;
import com.evsavo.app.im.provider.SendRmbRedProvider;
import com.evsavo.app.im.robot.CustVoiceMsg;
import com.evsavo.app.im.robot.VoiceManager;
import com.evsavo.app.im.robot.robot.RCMessageReviceEvent;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.ui.BaiduLocationActivity;
import com.evsavo.app.ui.WinToast;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.JsonUtils;
import com.evsavo.app.util.PhotoUitls;
import com.evsavo.app.util.StrangerLimitUtil;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper;
import com.evsavo.app.util.UIHelper2;
import com.evsavo.app.util.VoiceHelper;

import cz.msebera.android.httpclient.Header;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.utils.BitmapUtil;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.LocationInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.io.FileInputStream;

import org.kymjs.kjframe.utils.KJLoger;

/**
 * 融云SDK事件监听处理。
 * <p/>
 * 1、设置接收消息的监听器：setOnReceiveMessageListener()。
 * 2、设置连接状态变化的监听器: setConnectionStatusListener()。
 */
public final class RongCloudEvent
        implements RongIMClient.ConnectionStatusListener, RongIM.UserInfoProvider, RongIM.GroupInfoProvider,
        RongIM.LocationProvider, RongIM.OnSendMessageListener, RongIMClient.OnReceiveMessageListener,
        RongIM.ConversationBehaviorListener, RongIM.ConversationListBehaviorListener {
    private static final String TAG = "RongCloudEvent";
    /**
     * Id of the last message handled by onSent. It is static, so it is shared by all instances,
     * starts at 0, and lets a repeated onSent callback for the same id be skipped.
     */
    private static int mLastMessageId = 0;
    /**
     * The single instance, set only by init and returned by getInstance.
     */
    private static RongCloudEvent mRongCloudInstance;
    /**
     * Held for the life of the singleton. onReceived, onSent and onUserPortraitClick use it
     * instead of any per-call context.
     */
    private Context mContext;
    private UserInfosDao mUserInfosDao;
    /**
     * Receipts whose two-second silence is still running, and the ringer mode from before them.
     */
    private int mSilenced;
    private int mRingerMode;

    /**
     * 初始化 RongCloud.
     *
     * @param context 上下文。
     */
    private RongCloudEvent(Context context) {
        mContext = context;
        // Listeners are registered once, at construction, which happens only on the first init
        // call.
        initDefaultListener();
    }

    /**
     * 初始化 RongCloud.
     *
     * @param context 上下文。
     */
    public static void init(Context context) {
        // Double-checked locking. The outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both passed the first check from each constructing
        // one. Later calls with another context are ignored, so the first context wins.
        if (mRongCloudInstance == null) {
            synchronized (RongCloudEvent.class) {
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new RongCloudEvent(context);
                }
            }
        }
    }

    /**
     * 获取 RongCloud 实例。
     *
     * @return RongCloud。
     */
    public static RongCloudEvent getInstance() {
        // Null until init has run.
        return mRongCloudInstance;
    }

    /**
     * 设置事件监听。
     */
    private void initDefaultListener() {
        KJLoger.debug(TAG, "initDefaultListener");
        // If the SDK or its client is not ready at construction, nothing is registered here, and
        // since the constructor runs only once, this method does not retry.
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient().setConnectionStatusListener(this);
            RongIM.setUserInfoProvider(this, true);
            RongIM.setGroupInfoProvider(this, true);
            RongIM.setConversationBehaviorListener(this);
            RongIM.setLocationProvider(this);
            RongIM.setConversationListBehaviorListener(this);
        }
    }

    /**
     * Unlike initDefaultListener, this does not check RongIM or its client for null, so it must be
     * called after the SDK is initialised. The one provider array built below is shared by private
     * and discussion conversations.
     */
    public void setOtherListener() {
        KJLoger.debug(TAG, "setOtherListener");
        RongIM.getInstance().setSendMessageListener(this);

        RongIM.getInstance().getRongIMClient().setOnReceiveMessageListener(this);

        /**
         * 首先把所有的app需要添加输入栏的provider加入
         */
        InputProvider.ExtendProvider[] provider = {
                new ImageInputProvider(RongContext.getInstance()),
                new CameraInputProvider(RongContext.getInstance()),
                new LocationInputProvider(RongContext.getInstance()),
                new SendRmbRedProvider(RongContext.getInstance()),
                new PersonalLetterProvider(RongContext.getInstance())
        };
        /**
         * 为单聊和讨论组重置扩展栏
         */
        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);
        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.DISCUSSION, provider);
    }

    /**
     * 单聊小益时去掉无关菜单功能
     */
    public void resetPrivateInputExtensionProvider(String targetId) {
        // Rebuilds the extension bar for one chat target and overwrites whatever setOtherListener
        // or an earlier call installed.
        InputProvider.ExtendProvider[] provider = null;
        // Target "10000" gets image, camera and PersonalLetterProvider. Every other target gets
        // image, camera, location and SendRmbRedProvider, without PersonalLetterProvider.
        if ("10000".equals(targetId)) {
            provider = new InputProvider.ExtendProvider[]{
                    new ImageInputProvider(RongContext.getInstance()),
                    new CameraInputProvider(RongContext.getInstance()),
                    new PersonalLetterProvider(RongContext.getInstance())
            };
        } else {
            provider = new InputProvider.ExtendProvider[]{
                    new ImageInputProvider(RongContext.getInstance()),
                    new CameraInputProvider(RongContext.getInstance()),
                    new LocationInputProvider(RongContext.getInstance()),
                    new SendRmbRedProvider(RongContext.getInstance())
            };
        }

        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);
        // Discussion conversations also get the set chosen for this private target, so the most
        // recent call decides the bar for both types.
        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.DISCUSSION, provider);

    }


    /**
     * 消息接收的回调
     *
     * @param message 当前接收到的消息。
     * @param left    SDK 传入的 left 值。
     * @return false
     */

    @Override
    public boolean onReceived(final Message message, int left) {
        /**未开启静音时，暂时静音两秒后恢复原铃声模式*/
        final AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // When the app is not muted, the ringer is silenced and a background thread restores the
        // mode from before the first of overlapping receipts two seconds after the last one.
        if (!VoiceHelper.getSlient()) {
            // The counter changes under the instance lock so that only the first of overlapping
            // receipts captures the ringer mode. If a later receipt captured it, it would read
            // SILENT and restore to SILENT.
            synchronized (this) {
                if (mSilenced++ == 0) {
                    mRingerMode = mAudioManager.getRingerMode();
                }
            }
            mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            // A separate thread per receipt, so the two-second sleep blocks only that thread and
            // not the callback.
            new Thread(new Runnable() {
                public void run() {
                    SystemClock.sleep(2000);
                    synchronized (RongCloudEvent.this) {
                        // Example: receipts at 0 s and 1 s raise mSilenced to 2. The first thread
                        // wakes at 2 s and drops it to 1, and the second wakes at 3 s, drops it to
                        // 0 and restores the mode saved at 0 s.
                        if (--mSilenced == 0) {
                            mAudioManager.setRingerMode(mRingerMode);
                        }
                    }
                }
            }).start();
        }

        MessageContent messageContent = message.getContent();
        if (messageContent instanceof YDFriendRequestMessage) {
            // 收到加好友请求消息则删除该消息并通知未读请求数
            RongIM.getInstance().getRongIMClient().deleteMessages(new int[]{message.getMessageId()});
            YDFriendRequestMessage friendMessage = (YDFriendRequestMessage) messageContent;
            EventBus.getDefault().post(new NewFriendEvent(friendMessage.getUnreadRequestCount()));
        } else if (messageContent instanceof YDPrivateMailRequestMessage) {
            // 收到私信消息则通知更新私信数
            long count = ((YDPrivateMailRequestMessage) messageContent).getPrivatemailcount();
            EventBus.getDefault().post(new UpdatePrivateMailCntEvent(count));
        }

        // Text is voiced and then rewritten in place. startSynthesizer gets
        // formatVoiceMessage(value, true), and the stored content is replaced with
        // formatVoiceMessage(value, false). value is read before the overwrite, so both calls see
        // the original text.
        if (message.getContent() instanceof TextMessage) {
            String value = ((TextMessage) message.getContent()).getContent();
            VoiceManager.getInstance().startSynthesizer(VoiceManager.getInstance().formatVoiceMessage(value, true));
            ((TextMessage) message.getContent()).setContent(VoiceManager.getInstance().formatVoiceMessage(value, false));
        }
        // Only senders whose id parses to 10000 or less get the handling below. The sender id must
        // be numeric, or Integer.valueOf throws NumberFormatException.
        if (Integer.valueOf(message.getSenderUserId()).intValue() <= 10000) {

            // Joy messages of type 8 are played through the provider the SDK has registered for
            // the message's class, and the cast requires that provider to be a
            // YDJoyMessageProvider.
            if (messageContent instanceof YDJoyMessage && ((YDJoyMessage) messageContent).getJoyType() == 8) {
                IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
                ((YDJoyMessageProvider) provider).PlayMusicByRobot((YDJoyMessage) message.getContent(), message.getMessageId());
            }

            // Every message from such a sender is posted as RCMessageReviceEvent, not only joy
            // messages.
            EventBus.getDefault().post(new RCMessageReviceEvent(message));
        }

        // Returns false whichever branches ran.
        return false;
    }

    @Override
    public Message onSend(Message message) {
        // Passes every outgoing message through unchanged.
        return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        // Repeat callbacks for the same id do nothing, because mLastMessageId changes only inside
        // this block. Example: ids 5, 5, 6 are handled as 5 once and 6 once.
        if (mLastMessageId != message.getMessageId()) {
            // The conversation-type test comes first, so only private targets are parsed. A
            // private target qualifies if it parses to 10000 or less, or to 1002051–1002250
            // inclusive. For example, "1002100" is relayed and "1002251" is not. A private target
            // that is not numeric makes Integer.valueOf throw.
            if (message.getConversationType() == Conversation.ConversationType.PRIVATE
                    && (Integer.valueOf(message.getTargetId()).intValue() <= 10000
                    || (Integer.valueOf(message.getTargetId()).intValue() >= 1002051
                    && Integer.valueOf(message.getTargetId()).intValue() <= 1002250))) {
                // Relaying needs a current activity. Without one, nothing is relayed, but the id
                // is still recorded below.
                Activity activity = AppManager.getAppManager().currentActivity();
                if (activity != null) {
                    // The sender is the logged-in user's uid as a decimal string.
                    String fromUserId = "" + AppContext.getInstance().getLoginUser().getUid();
                    // Each content type goes to its matching RCMessageSender method. Types other
                    // than these four are not relayed.
                    if (message.getContent() instanceof TextMessage) {
                        RCMessageSender.sendTextMessage(
                                activity, message.getTargetId(), fromUserId, ((TextMessage) message.getContent()).getContent()
                        );
                    } else if (message.getContent() instanceof CustVoiceMsg) {
                        // CustVoiceMsg already carries base64 audio, extra data and duration, so
                        // it is forwarded without reading any file.
                        RCMessageSender.sendCutVoiceMessage(
                                activity, message.getTargetId(), fromUserId,
                                ((CustVoiceMsg) message.getContent()).getExtra(),
                                ((CustVoiceMsg) message.getContent()).getBase64(),
                                ((CustVoiceMsg) message.getContent()).getDuration()
                        );
                    } else if (message.getContent() instanceof VoiceMessage) {
                        // The voice file is read whole into memory and base64-encoded without line
                        // breaks. If the file is missing or reading throws, an empty string is
                        // still sent along with the duration.
                        String base64Str = "";
                        try {
                            File file = new File(((VoiceMessage) message.getContent()).getUri().getPath());
                            if (file.exists()) {
                                FileInputStream is = new FileInputStream(file);
                                byte[] bytes = new byte[(int) file.length()];
                                is.read(bytes);
                                is.close();
                                base64Str = Base64.encodeToString(bytes, Base64.NO_WRAP);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        RCMessageSender.sendVoiceMessage(
                                activity, message.getTargetId(), fromUserId, base64Str,
                                ((VoiceMessage) message.getContent()).getDuration()
                        );
                    } else if (message.getContent() instanceof ImageMessage) {
                        // The image is loaded from its local path through PhotoUitls.getimage and
                        // encoded by BitmapUtil. Any exception leaves an empty string, which is
                        // still relayed.
                        String base64Str = "";
                        try {
                            Bitmap bitmap = PhotoUitls.getimage(((ImageMessage) message.getContent()).getLocalUri().getPath());
                            base64Str = BitmapUtil.getBase64FromBitmap(bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        RCMessageSender.sendImageMessage(
                                activity, message.getTargetId(), fromUserId, base64Str
                        );
                    }
                }
            }

            // Recorded whether or not the message was relayed, so the blacklist toast below also
            // fires at most once per id.
            mLastMessageId = message.getMessageId();

            // 发送失败且错误码为REJECTED_BY_BLACKLIST时，提示用户你在对方黑名单中
            if (message.getSentStatus() == Message.SentStatus.FAILED
                    && sentMessageErrorCode != RongIM.SentMessageErrorCode.NOT_IN_CHATROOM
                    && sentMessageErrorCode != RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION
                    && sentMessageErrorCode != RongIM.SentMessageErrorCode.NOT_IN_GROUP
                    && sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {
                WinToast.toast(mContext, "你在对方的黑名单中");
            }
        }

        // Returns false for every message.
        return false;
    }

    @Override
    public UserInfo getUserInfo(String userId) {
        Log.d("RongCloundEvent:uid->", userId);
        UserInfo userInfo;
        // Read up front but used only when userId is the logged-in user.
        BaseUserEntity user = AppContext.getInstance().getLoginUser();

        // The logged-in user's own entry is built from the session profile, never from the local
        // store or the network.
        if (userId.equals(String.valueOf(AppContext.getInstance().getLoginUid()))) {
            userInfo = new UserInfo(userId, user.getNickname(), Uri.parse(user.getPhoto()));
        } else {
            // Other users are looked up in the local store first.
            userInfo = RongCloudContext.getInstance().getUserInfoById(userId);
            // This branch is taken for "10000", for users missing locally, and for stored users
            // that have a portrait. A stored user with no portrait goes to the else branch, which
            // queries the server and returns null.
            if (userId.equals("10000") || userInfo == null || userInfo.getPortraitUri() != null) {
                if (userInfo == null && (RongCloudContext.getInstance() != null)) {
                    // For a user missing locally, an async query starts whose handler stores the
                    // user and refreshes the SDK cache. This call still returns null.
                    UserApi.queryUserInfoByUid(userId, mHandler);
                } else if (Integer.valueOf(userId).intValue() <= 10000 && (userInfo.getName().equals("10000") || "小益".equals(userInfo.getName()))) {
                    userInfo.setName("小益");
                    RongIM.getInstance().refreshUserInfoCache(userInfo);

                    UserInfos userInfos = RongCloudContext.getInstance().getUserInfosById(userId);
                    if (userInfos != null) {
                        userInfos.setUsername("小益");
                        RongCloudContext.getInstance().updateUserInfos(userInfos);
                    }
                }
                if (userInfo != null) {
                    Log.d("RongCloundEvent:uid->", userInfo.getName());
                }
            } else {
                // Returns null now. The handler's refreshUserInfoCache supplies the data once the
                // query succeeds.
                UserApi.queryUserInfoByUid(userId, mHandler);
                return null;
            }
        }
        return userInfo;
    }

    @Override
    public Group getGroupInfo(String groupId) {
        // Returns null when RongCloudContext has no group map or the map lacks the id.
        return RongCloudContext.getInstance().getGroupMap() == null ? null : RongCloudContext.getInstance().getGroupMap().get(groupId);
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        // Public service targets open the SDK's profile page using mContext, not the passed
        // context. Other targets open personal information only when the id is non-empty and
        // parses above 10000, so ids of 10000 or less do nothing on click.
        if (userInfo != null) {
            if (conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE) || conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) {
                RongIM.getInstance().startPublicServiceProfile(mContext, conversationType, userInfo.getUserId());
            } else if (!StringUtils.isEmpty(userInfo.getUserId()) && Integer.valueOf(userInfo.getUserId()).intValue() > 10000 &&
                    Integer.valueOf(userInfo.getUserId()).intValue() > 10000) {
                UIHelper2.showPersonalInformation(context, userInfo.getUserId());
            }
        }
        return false;
    }

    /**
     * 头像长按监听
     */
    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        // Returns true unconditionally, unlike onUserPortraitClick, which returns false.
        return true;
    }

    /**
     * 消息点击监听
     */
    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        // Dispatches on content type. For action messages, the action type chooses a screen.
        if (message.getContent() instanceof SysActionMessage) {
            final SysActionMessage sysActionMsge = (SysActionMessage) message.getContent();
            // Action types outside 0–4 match no case and do nothing.
            switch (sysActionMsge.getActiontype()) {
                case 0: // 发布
                    UIHelper2.showReleased(context);
                    break;
                case 1: // 个人信息
                    UIHelper.showPersonalInfo(context);
                    break;
                case 2: // 我的邀约
                    UIHelper.showMyInvitation(context);
                    break;
                case 3: //绑定手机
                    // The binding screen opens only when the logged-in user has no phone, and it
                    // gets "Data" set to "0".
                    if (StringUtils.isEmpty(AppContext.getInstance().getLoginUser().getPhone())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("Data", "0");
                        UIHelper.showBindingPhone(context, bundle);
                    }
                    break;
                case 4: // 广播打开与该用户的会话
                    // Broadcasts intent.action.chart with the action's uid as INTENT_TARGET_ID,
                    // then finishes the current activity. With no current activity, nothing
                    // happens.
                    Activity activity = AppManager.getAppManager().currentActivity();
                    if (activity != null) {
                        Intent intent = new Intent();
                        intent.setAction("intent.action.chart");
                        intent.putExtra("INTENT_TARGET_ID", "" + sysActionMsge.getUid());
                        activity.sendBroadcast(intent);
                        activity.finish();
                    }
                    break;
            }
        } else if (message.getContent() instanceof LocationMessage) {
            Intent intent = new Intent(context, BaiduLocationActivity.class);
            // The clicked location content travels to BaiduLocationActivity as the "location"
            // extra.
            intent.putExtra("location", message.getContent());
            context.startActivity(intent);
        } else if (message.getContent() instanceof RichContentMessage) {
            RichContentMessage mRichContentMessage = (RichContentMessage) message.getContent();
            // Rich content clicks are only logged.
            Log.d("Begavior", "extra:" + mRichContentMessage.getExtra());
        } else if (message.getContent() instanceof ImageMessage) {
            return false;
        } else if (message.getContent() instanceof YDPromotionMessage) {
        } else if (message.getContent() instanceof YDPromotionMessage) {
        } else if (message.getContent() instanceof YDJoyMessage) {
        }
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        Log.e("RongCloudEvent", "----onMessageLongClick");
        return false;
    }

    /**
     * One handler shared by every queryUserInfoByUid call from getUserInfo. It parses the user,
     * writes a local row and refreshes the SDK cache, which fills in lookups that returned null
     * earlier.
     */
    private AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                NetEntity<BaseUserEntity> entity = JsonUtils.parserJsonToBean(responseBody, BaseUserEntity.class);
                if (entity.OK()) {
                    BaseUserEntity user = entity.getData();
                    UserInfos addFriend = new UserInfos();
                    // Every user with uid 10000 or less is stored under id "10000", whatever the
                    // actual uid. An empty nickname becomes the fixed display name. Any other
                    // nickname is kept, with the fixed name appended in parentheses unless the
                    // nickname already equals it.
                    if (user.getUid() <= 10000) {
                        addFriend.setUserid("10000");
                        if (StringUtils.isEmpty(user.getNickname())) {
                            addFriend.setUsername("小益");
                        } else if (!user.getNickname().equals("小益")) {
                            addFriend.setUsername(user.getNickname() + "(小益)");
                        } else {
                            addFriend.setUsername(user.getNickname());
                        }
                    } else {
                        addFriend.setUsername(user.getNickname());
                        addFriend.setUserid(user.getUid() + "");
                    }
                    addFriend.setPortrait(user.getPhoto());
                    // Every row written by this handler gets status "5".
                    addFriend.setStatus("5");
                    // An existing row is updated through updateCustomer. Otherwise the whole
                    // entity is inserted or replaced.
                    if (RongCloudContext.getInstance().searcheUserInfosById(addFriend.getUserid())) {
                        RongCloudContext.getInstance().updateCustomer(addFriend.getUsername(), addFriend.getUserid(), addFriend.getPortrait());
                    } else {
                        RongCloudContext.getInstance().insertOrReplaceUserInfo(addFriend);
                    }

                    // The SDK cache gets the same id, name and portrait that were just stored.
                    UserInfo userInfo = new UserInfo(addFriend.getUserid(), addFriend.getUsername(), Uri.parse(addFriend.getPortrait()));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                } else {
                    // A server-side error shows the error code and message joined with no
                    // separator.
                    AppContext.showToast(entity.getErrorCode() + entity.getErrorMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Parse or storage exceptions are routed to onFailure, which only logs.
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            KJLoger.debug("网络请求失败");
        }
    };

    /**
     * 融云连接状态
     */
    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        KJLoger.debug("======连接 状态： " + connectionStatus.getValue());
        // Only DISCONNECTED and KICKED_OFFLINE_BY_OTHER_CLIENT act, and both log out of the IM
        // session through AppContext. The other states are only logged.
        switch (connectionStatus) {
            case CONNECTED:// 连接成功。
                KJLoger.debug("=====连接成功...");
                break;
            case DISCONNECTED:// 断开连接。
                KJLoger.debug("======断开连接...");
                AppContext.getInstance().logoutRongIM();
                break;
            case CONNECTING:// 连接中。
                KJLoger.debug("======连接中...");
                break;
            case NETWORK_UNAVAILABLE:// 网络不可用。
                KJLoger.debug("======网络不可用...");
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT:// 用户在其他设备登录，本机会被踢掉线。
                KJLoger.debug("======用户账户在其他设备登录，本机会被踢掉线...");
                AppContext.getInstance().logoutRongIM();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback locationCallback) {
        KJLoger.debug("rong LocationProvider  onStartLocation");
        // The SDK's callback is stored in RongCloudContext before the picker opens, since the
        // location result comes back outside this method. FLAG_ACTIVITY_NEW_TASK lets the activity
        // start from a context that is not an activity.
        RongCloudContext.getInstance().setLastLocationCallback(locationCallback);
        Intent intent = new Intent(context, BaiduLocationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        // A fast repeat click skips all work and returns true.
        if (!EventUtils.isFastDoubleClick()) {
            Log.d(TAG, "--------onConversationClick");
            if (!AppContext.getInstance().isLogin()) {// 1.先检查登录
                Bundle bundle = new Bundle();
                bundle.putString("extra_from_clz", ConversationListFragmentFragmentEx.class.getSimpleName());
                UIHelper2.showLogin(context, bundle);
            } else {// 2、检查会话目标是不是陌生人
                String targetId = uiConversation.getConversationTargetId();

                // Passes the stranger check's result back as the return value.
                return checkStrangerId(context, targetId);
            }
        }
        return true;
    }

    /**
     * Returns false for ids of 32 or more characters, for ids of 10000 or less and for friends.
     * Ids shorter than 32 characters must parse as integers. A non-friend with a larger id gets
     * true: the user's own id shows a toast, and otherwise checkChatLimit decides whether
     * ClickConversationEvent is posted. Example: "20000", not a friend, not self, and the limit
     * passes, so the event is posted and true is returned.
     */
    private boolean checkStrangerId(Context context, String targetId) {
        if (targetId.length() < 32) { // 用户ID不足32位
            if (Integer.valueOf(targetId).intValue() > 10000) {
                if (!StrangerLimitUtil.checkFriend(targetId)) { // 非好友
                    if (AppContext.getInstance().getLoginUid() == Integer.valueOf(targetId).intValue()) {
                        ToastUtil.showCustomToast("不能与自己聊天");
                        return true;
                    }
                    // 检查陌生人是否能聊天
                    if (StrangerLimitUtil.checkChatLimit(context, targetId)) {
                        EventBus.getDefault().post(new ClickConversationEvent(targetId));
                        return true;
                    }
                    // True whether or not the limit check allowed the event.
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
        if (!EventUtils.isFastDoubleClick()) {
            Log.d(TAG, "--------onConversationPortraitClick");
            if (!AppContext.getInstance().isLogin()) {// 1.先检查登录
                Bundle bundle = new Bundle();
                bundle.putString("extra_from_clz", ConversationListFragmentFragmentEx.class.getSimpleName());
                UIHelper2.showLogin(context, bundle);
            } else {// 2、检查会话目标是不是陌生人
                // The same login and stranger checks as onConversationClick, keyed by the
                // portrait's target id. conversationType is not used.
                return checkStrangerId(context, targetId);
            }
        }
        return true;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        Log.d(TAG, "--------onConversationPortraitLongClick");
        // Long presses on list portraits are not handled and return false.
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        Log.d(TAG, "--------onConversationLongsetConversationListBehaviorListener");
        // Long presses on list items are not handled and return false.
        return false;
    }
}
