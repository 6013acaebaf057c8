package com.evsavo.app.ext;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.evsavo.app.AppManager;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.AudioMessageModel;
import com.evsavo.app.bean.MailboxRedModel;
import com.evsavo.app.bean.Result;
import com.evsavo.app.core.BaseActivity;
import com.evsavo.app.events.LogoutClearAudioEvent;
import com.evsavo.app.events.PlayAudioEvent;
import com.evsavo.app.events.RoboPlayMusicEvent;
import com.evsavo.app.events.RobotStopMusicEvent;
import com.evsavo.app.events.SendViewActionEvent;
import com.evsavo.app.events.UpdatePrivateMailCntEvent;
import com.evsavo.app.ext.event.ClickConversationEvent;
import com.evsavo.app.ext.event.MailboxRedSunEvent;
import com.evsavo.app.ext.event.NewFriendEvent;
import com.evsavo.app.ext.ui.IndexWorksFragment;
import com.evsavo.app.ext.ui.NewMainPageFragment;
import com.evsavo.app.fragment.MeCenterFragment2;
import com.evsavo.app.im.fragment.ConversationListFragmentFragmentEx;
import com.evsavo.app.im.robot.VoiceManager;
import com.evsavo.app.util.QiniuUtil;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;

import java.io.IOException;

/**
 * 主界面: the tabs 首页, 发现, 消息 and 我的 over a tab bar. It opens the work a scheme link named
 * (extras from AppStart), plays the audio of music messages, shows the new-friend and
 * private-letter counts on the 我的 tab and reports viewed items.
 */
public class MainFrameActivity extends BaseActivity {

    private static final String TAG = MainFrameActivity.class.getSimpleName();

    private static final int TAB_HOME = 0, TAB_DISCOVER = 1, TAB_MESSAGE = 2, TAB_ME = 3;

    /**
     * True once the audio being played is prepared; the music message shows a spinner until then.
     */
    public static boolean mMediaPrepared;
    /**
     * The private-letter page shows its guide mask while this is true, and clears it.
     */
    public static boolean firstStartPrivateLetter = true;

    private View[] mTabs;
    private int mCurrentTab = -1;
    private TextView mMeBadge;
    private long mNewFriendCnt;
    private long mPrivateMailCnt;

    private MediaPlayer mMediaPlayer;
    /**
     * Message id of the audio loaded in mMediaPlayer, valid while mAudioPlaying.
     */
    private int mAudioMessageId;
    private boolean mAudioPlaying;

    @Override
    public int getLayoutId() {
        return R.layout.spine_activity_main_frame;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        QiniuUtil.initQiniu();
        VoiceManager.getInstance().startVoiceService(this);

        mTabs = new View[]{findViewById(R.id.main_tab_home), findViewById(R.id.main_tab_discover),
                findViewById(R.id.main_tab_message), findViewById(R.id.main_tab_me)};
        for (int i = 0; i < mTabs.length; i++) {
            final int index = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        mMeBadge = (TextView) findViewById(R.id.main_tab_me_badge);

        selectTab(TAB_HOME);
        openSchemeTarget();
    }

    private Fragment createTab(int index) {
        switch (index) {
            case TAB_DISCOVER:
                return new IndexWorksFragment();
            case TAB_MESSAGE:
                return new ConversationListFragmentFragmentEx();
            case TAB_ME:
                return new MeCenterFragment2();
            default:
                return new NewMainPageFragment();
        }
    }

    /**
     * Shows the tab's fragment (created on its first selection) and hides the others. A fragment
     * shown again gets setUserVisibleHint(true), on which MeCenterFragment2 refreshes.
     */
    private void selectTab(int index) {
        if (index == mCurrentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < mTabs.length; i++) {
            String tag = TAG + i;
            Fragment fragment = fm.findFragmentByTag(tag);
            if (i == index) {
                if (fragment == null) {
                    transaction.add(R.id.main_content, createTab(i), tag);
                } else {
                    transaction.show(fragment);
                    fragment.setUserVisibleHint(true);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
                fragment.setUserVisibleHint(false);
            }
            mTabs[i].setSelected(i == index);
        }
        transaction.commitAllowingStateLoss();
        mCurrentTab = index;
    }

    /**
     * The scheme link AppStart passed on: workstype 6 is a news page, anything else a work.
     */
    private void openSchemeTarget() {
        Intent intent = getIntent();
        String sid = intent.getStringExtra("extra_sid_from_scheme");
        if (!StringUtils.isEmpty(sid)) {
            if ("6".equals(intent.getStringExtra("extra_wtype_from_scheme"))) {
                UIHelper2.showWebViewForNews(this, "智能小益",
                        intent.getStringExtra("extra_title_from_scheme"), sid, intent.getStringExtra("extra_thumb_from_scheme"),
                        intent.getStringExtra("extra_url_from_scheme"), -1, "MainFrameActivity", true, true, TAG, true);
            } else {
                UIHelper2.showWorksDetails(this, sid, TAG, -1, true);
            }
        }
    }

    /*********************************************  Badge of the 我的 tab  ***************************************/

    /**
     * New friend requests plus private letters; above 99 shows "99", 0 hides the badge.
     */
    private void updateMeBadge() {
        long count = mNewFriendCnt + mPrivateMailCnt;
        if (count > 0) {
            mMeBadge.setText(String.valueOf(Math.min(count, 99)));
            mMeBadge.setVisibility(View.VISIBLE);
        } else {
            mMeBadge.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(NewFriendEvent event) {
        mNewFriendCnt = event.getUnreadRequestCnt();
        updateMeBadge();
    }

    public void onEventMainThread(UpdatePrivateMailCntEvent event) {
        mPrivateMailCnt = event.count;
        updateMeBadge();
    }

    /**
     * A letter was opened: the count is read again from the server.
     */
    public void onEventMainThread(MailboxRedSunEvent event) {
        YXTKApi.privatemailnumber(new YxtkAsyncHttpResponseHandler<MailboxRedModel>(MailboxRedModel.class) {
            @Override
            public void onSuccess(MailboxRedModel data) {
                if (data.getPrivatemailcount() != null) {
                    mPrivateMailCnt = data.getPrivatemailcount();
                    updateMeBadge();
                }
            }
        });
    }

    /*********************************************  Other events  ***************************************/

    /**
     * An item of a list was opened: reported as a browse (bType 100).
     */
    public void onEventMainThread(SendViewActionEvent event) {
        YXTKApi.detail(event.sid, new YxtkAsyncHttpResponseHandler<Result>(Result.class));
    }

    /**
     * The conversation list let a chat with a stranger through (RongCloudEvent).
     */
    public void onEventMainThread(ClickConversationEvent event) {
        RongIM.getInstance().startPrivateChat(this, event.targetId, event.targetId);
    }

    /*********************************************  Audio  ***************************************/

    /**
     * A tap on the message that is playing stops it; any other message starts from its beginning.
     * The robot screen follows the state through RoboPlayMusicEvent.
     */
    public void onEventMainThread(PlayAudioEvent event) {
        if (mAudioPlaying && mAudioMessageId == event.model.getMessageId()) {
            stopAudio();
        } else {
            playAudio(event.model);
        }
    }

    public void onEventMainThread(RobotStopMusicEvent event) {
        stopAudio();
    }

    public void onEventMainThread(LogoutClearAudioEvent event) {
        stopAudio();
    }

    private void playAudio(AudioMessageModel model) {
        stopAudio();
        MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mMediaPrepared = true;
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopAudio();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopAudio();
                return true;
            }
        });
        try {
            player.setDataSource(model.getAudioUrl());
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
            return;
        }
        player.prepareAsync();
        mMediaPlayer = player;
        mAudioMessageId = model.getMessageId();
        mAudioPlaying = true;
        EventBus.getDefault().post(new RoboPlayMusicEvent(true));
    }

    private void stopAudio() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mMediaPrepared = false;
        if (mAudioPlaying) {
            mAudioPlaying = false;
            EventBus.getDefault().post(new RoboPlayMusicEvent(false));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        VoiceManager.getInstance().stopVoiceService(this);
        stopAudio();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
