// Stand-in for the RongCloud IM kit's io.rong.imkit.RongContext: the kit's context and registry.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The application context as the kit sees it, with what the app registered: message templates,
 * plug-in inputs per conversation type, the user info provider and its cache, and the listeners.
 */
public class RongContext extends ContextWrapper {
    private static RongContext sInstance;

    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> mTemplates = new HashMap<>();
    private final Map<Conversation.ConversationType, List<InputProvider.ExtendProvider>> mExtendProviders = new HashMap<>();
    private final Map<String, UserInfo> mUserInfos = new HashMap<>();
    /** Users the provider had no answer for yet; they are asked again after refreshUserInfoCache. */
    private final Set<String> mPendingUsers = new HashSet<>();
    private RongIM.UserInfoProvider mUserInfoProvider;
    private boolean mCacheUserInfo;
    private RongIM.GroupInfoProvider mGroupInfoProvider;
    private RongIM.LocationProvider mLocationProvider;
    private RongIM.ConversationBehaviorListener mConversationBehaviorListener;
    private RongIM.ConversationListBehaviorListener mConversationListBehaviorListener;
    private RongIM.OnSendMessageListener mSendMessageListener;

    static void init(Context context) {
        if (sInstance == null) {
            sInstance = new RongContext(context.getApplicationContext());
        }
    }

    public static RongContext getInstance() {
        return sInstance;
    }

    private RongContext(Context base) {
        super(base);
    }

    void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        mTemplates.put(tag.messageContent(), provider);
    }

    /** The provider registered for a content type, or null. */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return mTemplates.get(type);
    }

    void setInputExtensionProviders(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        mExtendProviders.put(type, new ArrayList<>(Arrays.asList(providers)));
    }

    public List<InputProvider.ExtendProvider> getInputExtensionProviders(Conversation.ConversationType type) {
        List<InputProvider.ExtendProvider> list = mExtendProviders.get(type);
        return list == null ? new ArrayList<InputProvider.ExtendProvider>() : list;
    }

    void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean cache) {
        mUserInfoProvider = provider;
        mCacheUserInfo = cache;
    }

    /** A user's info from the cache, else from the app's provider (asked once until a refresh comes). */
    public UserInfo getUserInfoFromCache(String userId) {
        synchronized (mUserInfos) {
            UserInfo info = mUserInfos.get(userId);
            if (info != null || mUserInfoProvider == null || mPendingUsers.contains(userId)) {
                return info;
            }
        }
        UserInfo info = mUserInfoProvider.getUserInfo(userId);
        synchronized (mUserInfos) {
            if (info == null) {
                mPendingUsers.add(userId);
            } else if (mCacheUserInfo) {
                mUserInfos.put(userId, info);
            }
        }
        return info;
    }

    void refreshUserInfoCache(UserInfo info) {
        synchronized (mUserInfos) {
            mUserInfos.put(info.getUserId(), info);
            mPendingUsers.remove(info.getUserId());
        }
        RongIMClient.getInstance().getEventBus().post(info);
    }

    void setGroupInfoProvider(RongIM.GroupInfoProvider provider) {
        mGroupInfoProvider = provider;
    }

    public RongIM.GroupInfoProvider getGroupInfoProvider() {
        return mGroupInfoProvider;
    }

    void setLocationProvider(RongIM.LocationProvider provider) {
        mLocationProvider = provider;
    }

    public RongIM.LocationProvider getLocationProvider() {
        return mLocationProvider;
    }

    void setConversationBehaviorListener(RongIM.ConversationBehaviorListener listener) {
        mConversationBehaviorListener = listener;
    }

    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return mConversationBehaviorListener;
    }

    void setConversationListBehaviorListener(RongIM.ConversationListBehaviorListener listener) {
        mConversationListBehaviorListener = listener;
    }

    public RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() {
        return mConversationListBehaviorListener;
    }

    void setSendMessageListener(RongIM.OnSendMessageListener listener) {
        mSendMessageListener = listener;
    }

    RongIM.OnSendMessageListener getSendMessageListener() {
        return mSendMessageListener;
    }
}
