package com.evsavo.app.im.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;
import com.evsavo.app.im.RongCloudEvent;
import com.evsavo.app.im.fragment.ChatSelectFragment;
import com.evsavo.app.party3.UI.ChatDetailsActivity;
import com.evsavo.app.party3.UI.GroupInfoActivity;
import com.evsavo.app.widget.TitleActionBar;
import com.tingfv.app.yidu.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

/**
 * 会话页: one private or discussion chat, opened by RongIM.startPrivateChat/startDiscussionChat
 * through rong://&lt;package&gt;/conversation/&lt;private|discussion&gt;?targetId=..&amp;title=..
 * The chat with the robot (小益, "10000") also has the "+" quick panel (ChatSelectFragment).
 */
public class RongCloudActivity extends FragmentActivity {

    /** Name prefix of the quick panel's preferences; the login uid is appended. */
    public static final String SELECT_CONFIG_FILE = "rong_cloud_select_";
    /** Preference: when the quick panel last opened on its own (once a day). */
    public static final String SELECT_OPEN_TIME = "select_open_time";
    /** Preferences: the size of the chat's content area, laid out. */
    public static final String SCREEN_WIDTH = "screen_width";
    public static final String SCREEN_HEIGHT = "screen_height";

    private static final String ROBOT_ID = "10000";

    /** The user or discussion talked to. */
    public String targetId;

    private Conversation.ConversationType mConversationType;
    private ChatSelectFragment mChatSelectFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_rong_cloud);
        AppManager.getAppManager().addActivity(this);

        Uri uri = getIntent().getData();
        targetId = uri.getQueryParameter("targetId");
        mConversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        initTitleBar(uri.getQueryParameter("title"));

        // The plug-ins are read when the conversation view is built: the robot's chat gets the
        // private-letter one, every other chat location and red packets.
        if (RongCloudEvent.getInstance() != null) {
            RongCloudEvent.getInstance().resetPrivateInputExtensionProvider(targetId);
        }

        boolean robot = mConversationType == Conversation.ConversationType.PRIVATE && ROBOT_ID.equals(targetId);
        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.im_conversation_content, new ConversationFragment());
            if (robot) {
                mChatSelectFragment = new ChatSelectFragment();
                transaction.add(R.id.select_content, mChatSelectFragment, ChatSelectFragment.TAG);
            }
            transaction.commit();
        } else {
            mChatSelectFragment = (ChatSelectFragment) fm.findFragmentByTag(ChatSelectFragment.TAG);
        }
        findViewById(R.id.select_toggle).setVisibility(robot ? View.VISIBLE : View.GONE);

        saveContentSize();
    }

    /**
     * Back, the chat's name (the user's name for a private chat, when known) and the settings.
     */
    private void initTitleBar(String title) {
        TitleActionBar titleBar = (TitleActionBar) findViewById(R.id.im_title_bar);
        titleBar.setImgLeft(R.drawable.bases_ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String name = title;
        if (mConversationType == Conversation.ConversationType.PRIVATE && RongContext.getInstance() != null) {
            UserInfo user = RongContext.getInstance().getUserInfoFromCache(targetId);
            if (user != null && !TextUtils.isEmpty(user.getName())) {
                name = user.getName();
            }
        }
        titleBar.setTitleBar(TextUtils.isEmpty(name) ? targetId : name);
        titleBar.setTvRight1(getString(R.string.im_chat_settings), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RongCloudActivity.this,
                        mConversationType == Conversation.ConversationType.DISCUSSION ? GroupInfoActivity.class : ChatDetailsActivity.class);
                intent.putExtra("targetId", targetId);
                startActivity(intent);
            }
        });
    }

    /**
     * Stores the size of the laid-out content area (the screen less the bars) for the quick
     * panel, which sizes its items by it.
     */
    private void saveContentSize() {
        final View content = findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (content.getWidth() <= 0 || content.getHeight() <= 0) {
                    return;
                }
                content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                getSharedPreferences(SELECT_CONFIG_FILE + AppContext.getInstance().getLoginUid(), MODE_PRIVATE).edit()
                        .putInt(SCREEN_WIDTH, content.getWidth())
                        .putInt(SCREEN_HEIGHT, content.getHeight())
                        .apply();
            }
        });
    }

    /**
     * Back first closes the quick panel when it is open.
     */
    @Override
    public void onBackPressed() {
        if (mChatSelectFragment != null && mChatSelectFragment.getView() != null && mChatSelectFragment.isSelectLayoutShow()) {
            mChatSelectFragment.dismissSelectView();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
