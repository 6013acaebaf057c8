/*
 * Settings screen for one private chat, identified by the targetId intent extra. onCreate wires up
 * the title bar, the pin and do-not-disturb checkboxes, and the clear and report actions, then
 * calls initData. initData reads the extras, asks the RongIM client for the current pin and
 * notification state, and fills the member grid. The grid list holds the logged-in user when a
 * photo is known, then the chat partner, then a trailing type-1 entry, all handed to
 * GroupUserAdapter. Every listener and action acts on targetId, which initData sets at the end of
 * onCreate.
 */
package com.evsavo.app.party3.UI;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;
import com.evsavo.app.core.BaseActivity;
import com.evsavo.app.im.RongCloudEvent;
import com.evsavo.app.party3.UI.adapter.GroupUserAdapter;
import com.evsavo.app.party3.UI.model.UserInfoView;
import com.evsavo.app.party3.UI.view.ShowEmptyChatRecordView;
import com.evsavo.app.party3.view.NoScrollGridView;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.utils.KJLoger;

public class ChatDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * targetId is used by every RongIM call and grid entry; targetIds is read from the extras but
     * only written to the log here.
     */
    private String targetId,targetIds;
    private NoScrollGridView gridView;
    private CheckBox topChat, messageDisturb;
    private TextView emptyChatRecord, report;
    /**
     * Backing list for the grid, built once in initData and shared with the adapter.
     */
    private List<UserInfoView> list;
    private GroupUserAdapter groupUserAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("聊天详情");

        ImageView imgLeft = (ImageView) findViewById(R.id.imgLeft);
        imgLeft.setVisibility(View.VISIBLE);
        imgLeft.setImageResource(R.drawable.ic_return);
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.getAppManager().finishActivity();
            }
        });
        gridView = (NoScrollGridView) findViewById(R.id.gridView);
        list = new ArrayList<>();

        topChat = (CheckBox) findViewById(R.id.topChat);
        topChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The null callback means a failed pin is not reflected back on the checkbox,
                // unlike the notification switch below.
                RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, targetId, isChecked, null);

            }
        });

        messageDisturb = (CheckBox) findViewById(R.id.messageDisturb);
        messageDisturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Conversation.ConversationNotificationStatus status;
                // Checked maps to DO_NOT_DISTURB and unchecked maps to NOTIFY.
                if (isChecked) {
                    status = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                } else {
                    status = Conversation.ConversationNotificationStatus.NOTIFY;
                }
                // The listener and the new value are captured so onError can put the checkbox back
                // without knowing the outer scope.
                final CompoundButton.OnCheckedChangeListener listener = this;
                final boolean checked = isChecked;
                RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId, status, new RongIMClient.ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        Conversation.ConversationNotificationStatus status = (Conversation.ConversationNotificationStatus) o;

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // The listener is detached first so the rollback setChecked does not
                        // re-enter this method and send another status request.
                        messageDisturb.setOnCheckedChangeListener(null);
                        messageDisturb.setChecked(!checked);
                        messageDisturb.setOnCheckedChangeListener(listener);
                    }
                });
            }
        });

        emptyChatRecord = (TextView) findViewById(R.id.emptyChatRecord);
        report = (TextView) findViewById(R.id.report);
        emptyChatRecord.setOnClickListener(this);
        report.setOnClickListener(this);
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.oth_activity_chat_details;
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        targetId = bundle.getString("targetId");
        targetIds = bundle.getString("targetIds");
        KJLoger.debug("setting targetId->"+targetId+"  targetIds->"+targetIds);
        // When the IM client is unavailable, loading state is skipped and both checkboxes keep
        // their layout defaults.
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient().getConversation(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    Conversation conversation = (Conversation) o;
                    if (conversation != null) {
                        // The listeners are already registered, so when this changes the box,
                        // setConversationToTop runs again with the same value.
                        topChat.setChecked(conversation.isTop());
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });
            RongIM.getInstance().getRongIMClient().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    Conversation.ConversationNotificationStatus notificationStatus = (Conversation.ConversationNotificationStatus) o;
                    if (notificationStatus != null) {
                        // Any status other than NOTIFY counts as do-not-disturb, which mirrors the
                        // listener's mapping. A change here also runs that listener and sends the
                        // status again.
                        messageDisturb.setChecked(notificationStatus != Conversation.ConversationNotificationStatus.NOTIFY);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
        // When RongCloudEvent has no UserInfo for the id, the raw targetId is used as the display
        // name and no portrait is set.
        UserInfo userInfo = RongCloudEvent.getInstance().getUserInfo(targetId);
        UserInfoView infoView = new UserInfoView();
        UserInfoView myinfoView = new UserInfoView();
        // The logged-in user goes first only when a photo URL is present; without one, the grid
        // starts with the chat partner.
        if (myinfoView.getId() == null && AppContext.getInstance().getLoginUser().getPhoto() != null) {
            Uri url = Uri.parse(AppContext.getInstance().getLoginUser().getPhoto());
            myinfoView.setId(String.valueOf(AppContext.getInstance().getLoginUid()));
            myinfoView.setName(AppContext.getInstance().getLoginUser().getNickname());
            myinfoView.setOpentype(Conversation.ConversationType.PRIVATE.getName());
            myinfoView.setType(0);
            myinfoView.setImg(url);
            myinfoView.setTargetid(targetId);
            list.add(0, myinfoView);
        }
        if (userInfo == null) {
            infoView.setId(targetId);
            infoView.setName(targetId);
            infoView.setOpentype(Conversation.ConversationType.PRIVATE.getName());
            infoView.setType(0);
            infoView.setTargetid(targetId);
            list.add(infoView);
        } else {
            infoView.setId(userInfo.getUserId());
            infoView.setName(userInfo.getName());
            infoView.setType(0);
            infoView.setOpentype(Conversation.ConversationType.PRIVATE.getName());
            infoView.setImg(userInfo.getPortraitUri());
            infoView.setTargetid(targetId);
            list.add(infoView);
        }
        // Trailing entry with type 1 and no id or name, unlike the type-0 people before it. What
        // it shows is left to GroupUserAdapter.
        UserInfoView infoView1 = new UserInfoView();
        infoView1.setType(1);
        infoView1.setTargetid(targetId);
        infoView1.setOpentype(Conversation.ConversationType.PRIVATE.getName());
        list.add(infoView1);
        groupUserAdapter = new GroupUserAdapter(this, targetId, Conversation.ConversationType.PRIVATE.getName(), list);
        gridView.setAdapter(groupUserAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.emptyChatRecord: // 清空聊天记录
                // The visible display frame gives the popup its size and offset, with top used as
                // the status bar height. For example, a frame from y=72 to y=1920 on a 1080-wide
                // screen passes width 1080, height 1848 and offset 72.
                Rect frame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                int statusBarHeight = frame.top;
                int width = frame.width();
                int height = frame.height();
                ShowEmptyChatRecordView chatRecordView = new ShowEmptyChatRecordView(this, width, height, statusBarHeight);
                chatRecordView.showView(emptyChatRecord);
                chatRecordView.setEmptyChatClickListener(new ShowEmptyChatRecordView.EmptyChatClickListener() {
                    @Override
                    public void emptyChat() {
                        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                            // Messages are cleared first, and the text draft only after that
                            // succeeds. A failure shows a toast and leaves both the messages and
                            // the draft.
                            RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    RongIM.getInstance().getRongIMClient().clearTextMessageDraft(Conversation.ConversationType.PRIVATE, targetId, null);
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode e) {
                                    Toast.makeText(ChatDetailsActivity.this, "清空聊天记录失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
                break;
            case R.id.report: // 举报
                // Opens the report screen for targetId with an empty string and type code 1.
                UIHelper2.showReport(ChatDetailsActivity.this, "", targetId, 1);
                break;
        }
    }

    /**
     * Receives conversation pin events and only writes a debug line; the pin checkbox is not
     * updated from here.
     */
    public void onEventMainThread(final Event.ConversationTopEvent conversationTopEvent) {
        KJLoger.debug("===================");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
