/*
 * Shows the settings screen for one discussion chat, identified by the "targetId" intent extra,
 * and keeps the chat SDK and the app server in step with it. onCreate registers for events and
 * calls loadGroupMembersOnline, which fetches group info from the server to fill in the name, the
 * member grid and the mute switch, and reads the local conversation to set the pin switch. Switch
 * changes go to RongIM first and, only on success, to the server through updateGroupInfoToOnline.
 * Renaming round-trips through GroupNameActivity into onActivityResult; adding and removing
 * members go through extra tiles appended to the grid.
 */
package com.evsavo.app.party3.UI;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;
import com.evsavo.app.adapter.DiscussionUsersAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.RongCloudApi;
import com.evsavo.app.bean.GroupInfoModel;
import com.evsavo.app.bean.GroupMemterModel;
import com.evsavo.app.bean.GroupUserInfoModel;
import com.evsavo.app.core.BaseActivity;
import com.evsavo.app.events.RefreshGroupInfoEvent;
import com.evsavo.app.events.RobotChangeNameEvent;
import com.evsavo.app.im.activity.RongCloudActivity;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.UI.view.ShowEmptyChatRecordView;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.party3.view.NoScrollGridView;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One instance serves as the listener for view clicks, both switches and grid taps, and each
 * callback dispatches on the id of the view that fired.
 */
public class GroupInfoActivity extends BaseActivity implements View.OnClickListener, CheckBox.OnCheckedChangeListener, AdapterView.OnItemClickListener {
    @InjectView(R.id.messageDisturb)
    CheckBox messageDisturb;
    @InjectView(R.id.topChat)
    CheckBox topChat;
    @InjectView(R.id.rlGroupName)
    View rlGroupName;
    @InjectView(R.id.groupName)
    TextView groupName;
    @InjectView(R.id.gridView)
    NoScrollGridView gridView;
    @InjectView(R.id.emptyMessage)
    TextView emptyMessage;
    @InjectView(R.id.report)
    TextView report;
    @InjectView(R.id.delectQuit)
    TextView delectQuit;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.imgLeft)
    ImageView imgLeft;
    /**
     * First row of the server's group info; its user id decides whether the delete tile appears
     * and is never marked for removal, and its pin and mute flags seed the switches.
     */
    private GroupMemterModel mGroupMemter;
    /**
     * Overwritten in onCreate with the intent extra, which is null if the caller omitted it; every
     * SDK and server call here uses it as the discussion key.
     */
    private String targetId = "";
    /**
     * Server members followed by an add tile and, when allowed, a delete tile; mAdapter shows this
     * same list, so any change to it needs notifyDataSetChanged.
     */
    private List<GroupUserInfoModel> mGroupUserInfos;
    private DiscussionUsersAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; while registered, onEventMainThread reloads the
        // screen on each RefreshGroupInfoEvent.
        EventBus.getDefault().register(this);
        targetId = getIntent().getStringExtra("targetId");
        // Click listeners are not attached yet; bindListeners runs only when this request
        // finishes, so taps before then do nothing.
        loadGroupMembersOnline();
        imgLeft.setVisibility(View.VISIBLE);
        imgLeft.setImageResource(R.drawable.ic_return);
        imgLeft.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.oth_activity_group_info;
    }

    @Override
    public void onClick(View v) {
        // bindListeners registers only report, rlGroupName, emptyMessage and delectQuit here; any
        // other id falls to default.
        switch (v.getId()) {
            case R.id.report:
                // 跳转到举报
                UIHelper2.showReport(GroupInfoActivity.this, "", targetId, 2);
                break;
            // Request code 1 is not checked on return; onActivityResult acts on any RESULT_OK.
            case R.id.rlGroupName:
                Bundle bd = new Bundle();
                bd.putString("name", groupName.getText().toString());
                bd.putString("groupid", (targetId));
                Intent intent = new Intent(GroupInfoActivity.this, GroupNameActivity.class);
                intent.putExtras(bd);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.oth_push_left_in, R.anim.oth_push_out);
                break;
            case R.id.emptyMessage:
                // The visible display frame excludes the status bar, so its top serves as the
                // status bar height and its size as the usable area; e.g. a 1080x1920 screen with
                // a 72 px bar gives top 72 and height 1848.
                Rect frame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                int statusBarHeight = frame.top;

                //获取屏幕的宽和高
                final int windowsWidth = frame
                        .width();
                final int windowsHeight = frame.height();
                // The popup is anchored to emptyMessage, and nothing is cleared until the user
                // confirms through emptyChat.
                ShowEmptyChatRecordView emptyChat = new ShowEmptyChatRecordView(GroupInfoActivity.this,
                        windowsWidth, windowsHeight, statusBarHeight);
                emptyChat.showView(emptyMessage);
                emptyChat
                        .setEmptyChatClickListener(new ShowEmptyChatRecordView.EmptyChatClickListener() {

                            @Override
                            public void emptyChat() {
                                if (RongIM.getInstance() != null) {
                                    // The draft is cleared only after the messages are cleared; on
                                    // failure a toast is shown and the draft stays.
                                    RongIM.getInstance().clearMessages(Conversation.ConversationType.DISCUSSION, targetId, new RongIMClient.ResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean aBoolean) {
                                            RongIM.getInstance().clearTextMessageDraft(Conversation.ConversationType.DISCUSSION, targetId, null);
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                            ToastUtil.showCustomToast("清空聊天记录失败");
                                        }
                                    });
                                }
                            }
                        });
                break;
            case R.id.delectQuit:
                if (RongIM.getInstance() != null) {
                    // Steps are chained: quit the discussion, then remove the local conversation,
                    // then tell the server and close the chat screens. A failure to quit stops the
                    // rest silently; a failure to remove the local conversation does not.
                    RongIM.getInstance().quitDiscussion(targetId, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            RongIM.getInstance().removeConversation(Conversation.ConversationType.DISCUSSION, targetId, new RongIMClient.ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    ToastUtil.showCustomToast("退出成功");
                                    // The login uid is turned into a string by appending ""; the
                                    // server's response is not inspected here.
                                    RongCloudApi.removegroupmemter(targetId, AppContext.getInstance().getLoginUser().getUid() + "", new YxtkAsyncHttpResponseHandler<>(RongIMClient.ResultCallback.Result.class));
                                    // Closes the chat screen and then this one, since the
                                    // conversation has just been removed for this user.
                                    AppManager.getAppManager().finishActivity(RongCloudActivity.class);
                                    AppManager.getAppManager().finishRongCloudActivity();
                                    AppManager.getAppManager().finishActivity(GroupInfoActivity.this);
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    ToastUtil.showCustomToast("退出成功");
                                    RongCloudApi.removegroupmemter(targetId, AppContext.getInstance().getLoginUser().getUid() + "", new YxtkAsyncHttpResponseHandler<>(RongIMClient.ResultCallback.Result.class));
                                    AppManager.getAppManager().finishActivity(RongCloudActivity.class);
                                    AppManager.getAppManager().finishRongCloudActivity();
                                    AppManager.getAppManager().finishActivity(GroupInfoActivity.this);
                                }
                            });
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {
            case R.id.topChat:
                RongIM.getInstance().setConversationToTop(Conversation.ConversationType.DISCUSSION, targetId, isChecked, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        updateGroupInfoToOnline();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // The listener is detached while reverting, so setChecked does not
                        // re-enter onCheckedChanged and send the opposite request to the SDK.
                        topChat.setOnCheckedChangeListener(null);
                        topChat.setChecked(!topChat.isChecked());
                        topChat.setOnCheckedChangeListener(GroupInfoActivity.this);
                    }
                });
                break;
            case R.id.messageDisturb:
                Conversation.ConversationNotificationStatus status;
                // Checked means muted: true maps to DO_NOT_DISTURB and false to NOTIFY, which
                // matches the "y"/"n" values sent to the server.
                if (isChecked) {
                    status = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                } else {
                    status = Conversation.ConversationNotificationStatus.NOTIFY;
                }
                RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.DISCUSSION, targetId, status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        updateGroupInfoToOnline();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // Same revert as for topChat: the UI goes back to its state before the tap
                        // when the SDK rejects the change.
                        messageDisturb.setOnCheckedChangeListener(null);
                        messageDisturb.setChecked(!messageDisturb.isChecked());
                        messageDisturb.setOnCheckedChangeListener(GroupInfoActivity.this);
                    }
                });
                break;
        }
    }

    /**
     * Two independent async reads start together, the server info request and a local
     * getConversation for the pin state, so their callbacks can arrive in either order.
     */
    private void loadGroupMembersOnline() {
        RongCloudApi.groupInfomsg(targetId, new YxtkAsyncHttpResponseHandler<GroupInfoModel>(GroupInfoModel.class) {
            @Override
            public void onSuccess(final GroupInfoModel data) {
                // Only the first row is used. With no rows, mGroupMemter keeps its earlier value
                // (null on the first load), and the switches' change listeners are attached only
                // inside this branch.
                if (data != null && data.getRows() != null && data.getRows().size() > 0) {
                    mGroupMemter = data.getRows().get(0);
                    groupName.setText(mGroupMemter.getGroupName());
                    // Detached so that loading the saved value does not trigger an SDK call and a
                    // server update; both getConversation callbacks below reattach it, together
                    // with topChat's listener.
                    messageDisturb.setOnCheckedChangeListener(null);
                    messageDisturb.setChecked(mGroupMemter.getIsDisturb().equals("y"));
                    RongIM.getInstance().getConversation(Conversation.ConversationType.DISCUSSION, targetId, new RongIMClient.ResultCallback<Conversation>() {
                        @Override
                        public void onSuccess(Conversation conversation) {
                            if (conversation != null) {
                                // Copies the server flags onto the returned Conversation object
                                // (isTop 1 means pinned, isDisturb "y" means muted); a null
                                // conversation is skipped, but the listeners are still attached.
                                conversation.setTop(mGroupMemter.getIsTop() == 1);
                                conversation.setNotificationStatus(mGroupMemter.getIsDisturb().equals("y") ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY);
                            }
                            topChat.setOnCheckedChangeListener(GroupInfoActivity.this);
                            messageDisturb.setOnCheckedChangeListener(GroupInfoActivity.this);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            topChat.setOnCheckedChangeListener(GroupInfoActivity.this);
                            messageDisturb.setOnCheckedChangeListener(GroupInfoActivity.this);
                        }
                    });

                }
                if (data != null && data.getGroupUserInfo() != null && data.getGroupUserInfo().size() > 0) {
                    // The count covers only real members, before the tiles are added; e.g. 5
                    // members show 5 while the grid holds 6 or 7 items.
                    tvTitle.setText("聊天信息(" + data.getGroupUserInfo().size() + ")人");
                    mGroupUserInfos = new ArrayList<>();
                    mGroupUserInfos.addAll(data.getGroupUserInfo());
                    // The tile with newItem set is appended last, so the add tile sits after every
                    // member.
                    GroupUserInfoModel addItem = new GroupUserInfoModel();
                    addItem.setNewItem(true);
                    mGroupUserInfos.add(addItem);
                    // The delete tile is added only when the first row's user id equals the login
                    // uid as a string; a null mGroupMemter or an empty id skips it.
                    if (mGroupMemter != null && !StringUtils.isEmpty(mGroupMemter.getUserId()) && mGroupMemter.getUserId().equals(AppContext.getInstance().getLoginUser().getUid() + "")) {
                        GroupUserInfoModel deleteItem = new GroupUserInfoModel();
                        deleteItem.setDeleteItem(true);
                        mGroupUserInfos.add(deleteItem);
                    }
                    // Each load builds a new list and adapter, so a refresh drops any delete-mode
                    // marks set earlier.
                    mAdapter = new DiscussionUsersAdapter(GroupInfoActivity.this, mGroupUserInfos);
                    gridView.setAdapter(mAdapter);
                }
            }

            @Override
            public void onFinish() {
                // Listeners are bound in onFinish rather than onSuccess, so binding does not
                // depend on the response holding rows or members.
                bindListeners();
            }
        });
        //  读取当前置顶状态，用于设置界面
        RongIM.getInstance().getConversation(Conversation.ConversationType.DISCUSSION, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // When no local conversation is returned, the pin switch keeps its current state.
                if (conversation != null) {
                    topChat.setChecked(conversation.isTop());
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private void bindListeners() {
        rlGroupName.setOnClickListener(this);
        emptyMessage.setOnClickListener(this);
        report.setOnClickListener(this);
        delectQuit.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Sends all three settings in one request, read from the widgets, so a change to one switch
     * also resends the shown name and the other switch; e.g. pinned and unmuted sends isTop 1 and
     * isDisturb "n".
     */
    private void updateGroupInfoToOnline() {
        String userId = AppContext.getInstance().getLoginUser().getUid() + "";
        // This local shadows the TextView field, which is reached as this.groupName.
        String groupName = this.groupName.getText().toString();
        int isTop = topChat.isChecked() ? 1 : 0;
        String isDisturb = messageDisturb.isChecked() ? "y" : "n";
        RongCloudApi.updategroupmemter(targetId, userId, groupName, isTop, isDisturb, new YxtkAsyncHttpResponseHandler<>(RongIMClient.ResultCallback.Result.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            final String groupName = data.getStringExtra("name");
            RongIM.getInstance().setDiscussionName(targetId, groupName, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    GroupInfoActivity.this.groupName.setText(groupName);
                    ToastUtil.showCustomToast("设置群名称成功");
                    updateGroupInfoToOnline();
                    EventBus.getDefault().post(new RobotChangeNameEvent(groupName));
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    ToastUtil.showCustomToast("设置群名称失败");
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped item picks the action: the add tile opens friend selection, the delete tile
        // puts the grid into delete mode, and tapping a member marked for deletion removes it.
        final GroupUserInfoModel model = (GroupUserInfoModel) parent.getAdapter().getItem(position);
        if (model.isNewItem()) {
            // The array is sized to the whole list, tiles included, so 3 members plus both tiles
            // give 5 entries; each tile's entry comes from its own getUserId.
            String[] ids = new String[mGroupUserInfos.size()];
            if (mGroupUserInfos != null && mGroupUserInfos.size() > 0) {
                for (int i = 0; i < mGroupUserInfos.size(); i++) {
                    ids[i] = mGroupUserInfos.get(i).getUserId();
                }
            }
            UIHelper2.showSelectFriends(this, 3, targetId, ids);
        } else if (model.isDeleteItem()) {
            // Removing through the iterator keeps the loop valid. The delete tile is dropped so
            // delete mode cannot be entered twice, and every member except mGroupMemter's user is
            // marked; e.g. [A, B, C, add, delete] becomes [A, B*, C*, add].
            Iterator<GroupUserInfoModel> it = mGroupUserInfos.iterator();
            while (it.hasNext()) {
                GroupUserInfoModel nextModel = it.next();
                if (!nextModel.isNewItem()) {
                    if (nextModel.isDeleteItem()) {
                        it.remove();
                        continue;
                    }
                    if (!nextModel.getUserId().equals(mGroupMemter.getUserId())) {
                        nextModel.setDeleteStatus(true);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        } else if (model.isDeleteStatus()) {
            // The list and the server are updated only after the SDK removal succeeds; on error
            // the member stays marked.
            RongIM.getInstance().removeMemberFromDiscussion(targetId, model.getUserId(), new RongIMClient.OperationCallback() {

                @Override
                public void onSuccess() {
                    // Removes the tapped object itself, which is the same instance the adapter
                    // returned.
                    mGroupUserInfos.remove(model);
                    mAdapter.notifyDataSetChanged();
                    ToastUtil.showCustomToast("删除成功");
                    RongCloudApi.removegroupmemter(targetId, model.getUserId(), new YxtkAsyncHttpResponseHandler<>(com.evsavo.app.bean.Result.class));
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {


                }
            });
        }
    }

    /**
     * Reloads server and local data, rebuilding the grid and reattaching the listeners.
     */
    public void onEventMainThread(RefreshGroupInfoEvent event) {
        loadGroupMembersOnline();
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
