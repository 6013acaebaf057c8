/*
 * Adds a red-packet plugin to the conversation extension panel. In a discussion it loads the
 * member ids asynchronously and shows a dialog for packet count and total amount. It checks that
 * the average packet is at least 0.01, then sends the request through RobRedApi.sendRed with the
 * amount in cents. A successful reply becomes a YDRobRedMessage and is published; private chats
 * only get a toast, and other conversation types do nothing.
 */
package com.evsavo.app.im.provider;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.RobRedApi;
import com.evsavo.app.bean.SendRobRedModel;
import com.evsavo.app.im.message.YDRobRedMessage;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.StringUtils;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

import java.util.List;

public class SendRedProvider extends InputProvider.ExtendProvider {

    private RongContext mContext;

    public SendRedProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_launcher);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "益想红包";
    }

    @Override
    public void onPluginClick(final View view) {
        Conversation conversation = getCurrentConversation();
        // Only PRIVATE and DISCUSSION are handled; any other conversation type makes the click a
        // no-op.
        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
            ToastUtil.showToast(view.getContext(), "暂时不支持个人红包");
        } else if (conversation.getConversationType() ==
                Conversation.ConversationType.DISCUSSION) {
            RongIM.getInstance().getDiscussion(conversation.getTargetId(), new RongIMClient.ResultCallback<Discussion>() {
                @Override
                public void onSuccess(Discussion discussion) {
                    // Member ids are joined with a bar separator: ids a, b, c build a|b|c| and the
                    // trailing bar is then cut to give a|b|c.
                    List<String> list = discussion.getMemberIdList();
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        stringBuilder.append(list.get(i) + "|");
                    }
                    // An empty member list leaves the builder empty, so no dialog is shown and the
                    // click ends silently.
                    if (stringBuilder.length() > 0) {
                        String targetIds = stringBuilder.substring(0, stringBuilder.length() - 1);
                        sendRedDialog(view.getContext(), discussion.getId(), targetIds);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    ToastUtil.showToast(view.getContext(), "操作失败，请重试");
                }
            });
        }
    }

    private void sendRedDialog(final Context context, final String discussionId, final String targetIds) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("发送红包（单个红包不能小于0.01）");
        // The inflated layout must contain edt_number and edt_money, which are read when the send
        // button is pressed.
        View view = View.inflate(context, R.layout.send_red_activity, null);
        final EditText edtNumber = (EditText) view.findViewById(R.id.edt_number);
        final EditText edtMoney = (EditText) view.findViewById(R.id.edt_money);
        builder.setNegativeButton("发送", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // A button added through the builder closes the dialog when clicked, so a failed
                // check below shows its toast after the dialog is gone and the user must tap the
                // plugin again.
                if (StringUtils.isEmpty(edtNumber.getText().toString())) {
                    ToastUtil.showToast(context, "请输入红包个数");
                } else if (StringUtils.isEmpty(edtMoney.getText().toString())) {
                    ToastUtil.showToast(context, "请输入红包金额");
                } else {
                    // The check works on the average packet, total divided by count: 1 over 200
                    // packets gives 0.005 and is refused; a count of 0 gives Infinity, and 0 over
                    // 0 gives NaN, both refused by the next line.
                    float tempValue = Float.valueOf(edtMoney.getText().toString()) / Float.valueOf(edtNumber.getText().toString());
                    // A negative total also fails here, because its average is below 0.01.
                    if (Float.isNaN(tempValue) || Float.isInfinite(tempValue) || tempValue < 0.01) {
                        ToastUtil.showToast(context, "单个红包不能小于0.01");
                    } else {
                        // 金额转换为分
                        String menoy = String.valueOf(Math.round(Float.valueOf(edtMoney.getText().toString()) * 100));
                        // The count goes as the typed text and the amount as whole cents, so 12.34
                        // becomes 1234 after the float product is rounded.
                        RobRedApi.sendRed(edtNumber.getText().toString(), menoy, targetIds, new YxtkAsyncHttpResponseHandler<SendRobRedModel>(SendRobRedModel.class) {

                            @Override
                            public void onSuccess(SendRobRedModel data) {
                                // Copies the bag and sender fields of the server reply into the
                                // chat message, then hands it to the inherited publish for the
                                // current conversation.
                                YDRobRedMessage yRedMessage = new YDRobRedMessage();
                                yRedMessage.setBagID(data.getBagid());
                                yRedMessage.setFromNickName(data.getFromnickname());
                                yRedMessage.setFromPhoto(data.getFromphoto());
                                yRedMessage.setFromUID(data.getFromuid());
                                yRedMessage.setRedbagType(data.getRedbagytype());
                                publish(yRedMessage);
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                // A failed request only shows a toast; nothing is published.
                                ToastUtil.showToast(context, "发送红包失败，请重试");
                            }
                        });
                    }
                }
            }
        });
        builder.setView(view);
        builder.create().show();
    }

}
