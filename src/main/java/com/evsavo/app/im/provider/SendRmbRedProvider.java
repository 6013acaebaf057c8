/*
 * Opens SendRobRedActivity to compose a red packet and sends what it returns. For a private chat
 * the extras carry the single target id. For a discussion they are filled after an asynchronous
 * member fetch with the bar-joined member ids, the group id, the group name and the member count.
 * When the activity finishes with request code 100 and result 200, its EXTRAS_PARAMS string goes
 * to RobRedApi.sendRmbRed, and a non-null reply is published as a YDRmbRedMessage.
 */
package com.evsavo.app.im.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.RobRedApi;
import com.evsavo.app.bean.SendRobRedModel;
import com.evsavo.app.ext.ui.SendRobRedActivity;
import com.evsavo.app.im.message.YDRmbRedMessage;
import com.tingfv.app.yidu.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

import java.util.List;

public class SendRmbRedProvider extends InputProvider.ExtendProvider {
    public SendRmbRedProvider(RongContext context) {
        super(context);
    }

    // 单聊红包
    private static final int FORM_TYPE_SLIDING = 0x000000100;
    // 讨论组点入群组
    private static final int FORM_TYPE_EDIT = 0x000000200;

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_im_red);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "红包";
    }

    @Override
    public void onPluginClick(final View view) {
        // The intent and bundle are final so the discussion callback can fill and launch them
        // later.
        final Intent intent = new Intent(getCurrentFragment().getActivity(), SendRobRedActivity.class);
        final Bundle bundle = new Bundle();
        if (getCurrentConversation().getConversationType() == Conversation.ConversationType.PRIVATE) {
            bundle.putInt("EXTRAS_FORM_TYPE", FORM_TYPE_SLIDING);
            bundle.putString("EXTRAS_TARGET_IDS", getCurrentConversation().getTargetId());
            intent.putExtras(bundle);
            // Request code 100 is the value onActivityResult checks for.
            startActivityForResult(intent, 100);
        } else if (getCurrentConversation().getConversationType() == Conversation.ConversationType.DISCUSSION) {
            bundle.putInt("EXTRAS_FORM_TYPE", FORM_TYPE_EDIT);
            // The activity starts only from onSuccess; if the fetch fails, the user sees a toast
            // and nothing opens.
            RongIM.getInstance().getDiscussion(getCurrentConversation().getTargetId(), new RongIMClient.ResultCallback<Discussion>() {
                @Override
                public void onSuccess(Discussion discussion) {
                    String targetIds = "";
                    List<String> list = discussion.getMemberIdList();
                    // Members a and b give a|b once the trailing bar is cut. With no members the
                    // string stays empty and the activity is still launched.
                    for (String ls : list) {
                        targetIds += ls + "|";
                    }
                    if (targetIds.length() > 0) {
                        targetIds = targetIds.substring(0, targetIds.length() - 1);
                    }
                    bundle.putString("EXTRAS_TARGET_IDS", targetIds);
                    bundle.putString("EXTRAS_GROUP_ID", discussion.getId());
                    bundle.putString("EXTRAS_GROUP_NAME", discussion.getName());
                    // The count comes from the list size, so it matches the number of ids in
                    // EXTRAS_TARGET_IDS.
                    bundle.putInt("EXTRAS_GROUP_NUMBER", list.size());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 100);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    AppContext.showToast("操作失败，请重试");
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code, including a cancelled activity, is ignored.
        if (requestCode == 100 && resultCode == 200) {
            String params = data.getStringExtra("EXTRAS_PARAMS");
            // Only onSuccess is overridden on this handler.
            RobRedApi.sendRmbRed(params, new YxtkAsyncHttpResponseHandler<SendRobRedModel>(SendRobRedModel.class) {
                @Override
                public void onSuccess(SendRobRedModel data) {
                    // A null reply produces no message.
                    if (data != null) {
                        YDRmbRedMessage yRedMessage = new YDRmbRedMessage();
                        yRedMessage.setBagID(data.getBagid());
                        yRedMessage.setFromNickName(data.getFromnickname());
                        yRedMessage.setFromPhoto(data.getFromphoto());
                        yRedMessage.setFromUID(data.getFromuid());
                        yRedMessage.setRedbagType(data.getRedbagytype());
                        publish(yRedMessage);
                    }
                }
            });
        }
    }
}
