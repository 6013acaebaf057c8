/*
 * Renders a cash red-packet chat message as one image button, and on tap asks the server for the
 * packet's status before choosing which screen to open. newView inflates the item layout and
 * stores a ViewHolder holding the button as the view's tag. bindView reads that tag back and picks
 * a left or right image depending on whether the signed-in user sent the message. onItemClick
 * drives the flow: a debounce check, an asynchronous status query, then a switch on the returned
 * redbagstatus that opens the grab screen or the result screen, with the conversation type
 * choosing the single or group variant. A failed request or an unparseable response ends in a
 * retry toast.
 */
package com.evsavo.app.im.message;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.api.remote.RobRedApi;
import com.evsavo.app.ext.ui.RobRedActivity;
import com.evsavo.app.ext.ui.RobRedResultActivity;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.JsonUtils;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;

import java.io.ByteArrayInputStream;

import org.json.JSONObject;

/**
 * 现金红包的Provider
 */
@ProviderTag(messageContent = YDRmbRedMessage.class, showPortrait = true,
        centerInHorizontal = false, showProgress = false, hide = false)

public class YDRmbRedMessageProvider extends IContainerItemProvider.MessageProvider<YDRmbRedMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with attachToRoot false so the list container can add the row itself; the tag
        // set below is what bindView depends on, so every view passed to bindView must come from
        // this method.
        View view = LayoutInflater.from(context).inflate(R.layout.im_message_item_rob_red, group, false);

        ViewHolder holder = new ViewHolder();
        holder.robRedButton = (ImageView) view.findViewById(R.id.rob_red_button);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, YDRmbRedMessage content, UIMessage message) {

        // The cast assumes the view was built by newView above, which is the only place this tag
        // is set.
        ViewHolder holder = (ViewHolder) v.getTag();

        // The sender id is a string parsed to an integer, so a non-numeric sender id throws
        // NumberFormatException while binding. For example, login uid 42 with sender "42" gives
        // the right-hand image, and any other sender gives the left one.
        if (AppContext.getInstance().getLoginUid()
                == Integer.valueOf(message.getSenderUserId())) {
            holder.robRedButton.setImageResource(R.drawable.ic_rob_red_right);
        } else {
            holder.robRedButton.setImageResource(R.drawable.ic_rob_red_left);
        }

    }

    @Override
    public Spannable getContentSummary(YDRmbRedMessage data) {
        // Preview text in the conversation list; it is fixed and does not depend on any message
        // field.
        return new SpannableString("[现金红包]");
    }

    @Override
    public void onItemClick(final View view, final int position, final YDRmbRedMessage content, final UIMessage message) {
        // Debounce so a quick second tap does not send a second status request and open two
        // screens.
        if (!EventUtils.isFastDoubleClick()) {
            RobRedApi.queryRmbRedStatus(content.getBagID(), new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        // The raw body is turned into a string and parsed; a malformed body or a
                        // missing "data" object throws and is caught below, which shows the retry
                        // toast.
                        String res = JsonUtils.toJsonString(new ByteArrayInputStream(responseBody));
                        JSONObject response = new JSONObject(res);
                        JSONObject jsonModel = response.getJSONObject("data");
                        // If redbagstatus is absent or null, the handler ends with no screen and
                        // no toast. The same happens for any status outside 0 to 3, since the
                        // switch has no default.
                        if (jsonModel != null && !jsonModel.isNull("redbagstatus")) {
                            int status = jsonModel.getInt("redbagstatus");
                            Intent intent = new Intent();
                            switch (status) {
                                // Status 0 opens the result screen only in a private chat, always
                                // with the single variant; in any other conversation type the user
                                // gets a toast instead.
                                case 0:
                                    if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                                        intent.setClass(view.getContext(), RobRedResultActivity.class);
                                        intent.putExtra("RedId", content.getBagID());
                                        intent.putExtra("RedPhoto", content.getFromPhoto());
                                        intent.putExtra("RedNikename", content.getFromNickName());
                                        intent.putExtra("EXTRAS_FORM_TYPE", RobRedResultActivity.RMB_RED);
                                        intent.putExtra("EXTRAS_RED_TYPE", RobRedResultActivity.SINGLE);
                                        view.getContext().startActivity(intent);
                                    } else {
                                        AppContext.showToast("您不能抢该红包");
                                    }

                                    break;
                                // Status 1 opens the grab screen with Type 288 and passes the
                                // sender's photo and nickname under keys that differ from the ones
                                // the result screen receives.
                                case 1:
                                    intent.setClass(view.getContext(), RobRedActivity.class);
                                    intent.putExtra("Type", 288);
                                    intent.putExtra("RedId", content.getBagID());
                                    intent.putExtra("EXTRAS_FROM_PHOTO", content.getFromPhoto());
                                    intent.putExtra("EXTRAS_FROM_NIKENAME", content.getFromNickName());
                                    if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                                        intent.putExtra("EXTRAS_RED_TYPE", RobRedActivity.SINGLE);
                                    } else {
                                        intent.putExtra("EXTRAS_RED_TYPE", RobRedActivity.GROUP);
                                    }
                                    view.getContext().startActivity(intent);
                                    break;
                                // Status 2 opens the result screen as status 0 does, but for any
                                // conversation type, with the single or group variant taken from
                                // the conversation.
                                case 2:
                                    intent.setClass(view.getContext(), RobRedResultActivity.class);
                                    intent.putExtra("RedId", content.getBagID());
                                    intent.putExtra("RedPhoto", content.getFromPhoto());
                                    intent.putExtra("RedNikename", content.getFromNickName());
                                    if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                                        intent.putExtra("EXTRAS_RED_TYPE", RobRedResultActivity.SINGLE);
                                    } else {
                                        intent.putExtra("EXTRAS_RED_TYPE", RobRedResultActivity.GROUP);
                                    }
                                    intent.putExtra("EXTRAS_FORM_TYPE", RobRedResultActivity.RMB_RED);
                                    view.getContext().startActivity(intent);
                                    break;
                                // Status 3 builds the same grab-screen intent as status 1, except
                                // that Type is 304.
                                case 3:
                                    intent.setClass(view.getContext(), RobRedActivity.class);
                                    intent.putExtra("Type", 304);
                                    intent.putExtra("RedId", content.getBagID());
                                    intent.putExtra("EXTRAS_FROM_PHOTO", content.getFromPhoto());
                                    intent.putExtra("EXTRAS_FROM_NIKENAME", content.getFromNickName());
                                    if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                                        intent.putExtra("EXTRAS_RED_TYPE", RobRedActivity.SINGLE);
                                    } else {
                                        intent.putExtra("EXTRAS_RED_TYPE", RobRedActivity.GROUP);
                                    }
                                    view.getContext().startActivity(intent);
                                    break;
                            }
                        }
                    } catch (Exception ex) {
                        //异常响应
                        AppContext.showToast("红包异常，请重试");
                    }
                }

                // A network or HTTP failure shows the same toast as a parse failure, so the user
                // sees no difference between the two.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    //失败
                    AppContext.showToast("红包异常，请重试");
                }
            });
        }

    }

    /**
     * Long press is ignored for this message type.
     */
    @Override
    public void onItemLongClick(View view, int position, YDRmbRedMessage content, UIMessage message) {

    }

    /**
     * Holds the single image view so that bindView does not repeat the lookup each time a row is
     * rebound.
     */
    class ViewHolder {
        ImageView robRedButton;
    }

}
