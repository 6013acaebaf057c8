/*
 * Renders the second red-packet message type with the same image-button layout as the cash packet,
 * but puts the status check on the button's own click listener, set in bindView, and leaves item
 * click empty. Each bind picks a left or right image from the sender and installs a new listener
 * that captures the message being bound, so a recycled row acts on the message it currently shows.
 * A tap is debounced and the packet status is fetched asynchronously. The result then either shows
 * a refusal toast or opens the grab screen with a Type chosen by the status.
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
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.JsonUtils;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.io.ByteArrayInputStream;

import org.json.JSONObject;

/**
 * 梦想红包的Provider
 */

@ProviderTag(messageContent = YDRobRedMessage.class, showPortrait = true,
        centerInHorizontal = false, showProgress = false, hide = false)
public class YDRobRedMessageProvider extends IContainerItemProvider.MessageProvider<YDRobRedMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_message_item_rob_red, group, false);

        ViewHolder holder = new ViewHolder();
        holder.robRedButton = (ImageView) view.findViewById(R.id.rob_red_button);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, final int position, final YDRobRedMessage content, UIMessage message) {

        ViewHolder holder = (ViewHolder) v.getTag();

        // Same sender test as the cash provider; a non-numeric sender id throws
        // NumberFormatException here.
        if (AppContext.getInstance().getLoginUid()
                == Integer.valueOf(message.getSenderUserId())) {
            holder.robRedButton.setImageResource(R.drawable.ic_rob_red_right);
        } else {
            holder.robRedButton.setImageResource(R.drawable.ic_rob_red_left);
        }

        // A new listener is set on every bind so the captured content matches this row; a listener
        // kept from an earlier bind would act on a different packet.
        holder.robRedButton.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(final View v) {
                // Debounce so a quick second tap does not send a second status request.
                if (!EventUtils.isFastDoubleClick()){
                    RobRedApi.queryRedStatus(content.getBagID(), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[] headers, byte[] bytes) {
                            try {
                                // Any malformed body or missing "data" object throws and is caught
                                // below, which shows the retry toast.
                                String res = JsonUtils.toJsonString(new ByteArrayInputStream(bytes));
                                JSONObject response = new JSONObject(res);
                                JSONObject jsonModel = response.getJSONObject("data");
                                // If the status is absent or null, the handler ends with no screen
                                // and no toast.
                                if (jsonModel != null && !jsonModel.isNull("redbagstatus")) {
                                    int status = jsonModel.getInt("redbagstatus");
                                    Intent intent;
                                    switch (status) {
                                        // Status 0 refuses in every conversation type, unlike the
                                        // cash provider, which opens the result screen in private
                                        // chats.
                                        case 0:
                                            ToastUtil.showCustomToast("抱歉，您不能抢这个红包");

                                            break;
                                        // Status 1 opens the grab screen with Type 256 and passes
                                        // on the redbagType carried in the message.
                                        case 1:
                                            intent = new Intent(v.getContext(), RobRedActivity.class);
                                            intent.putExtra("Type", 256);
                                            intent.putExtra("RedId", content.getBagID());
                                            intent.putExtra("EXTRAS_FROM_REDBAGTYPE", content.getRedbagType());
                                            v.getContext().startActivity(intent);
                                            break;
                                        // Every other status, including negative or unexpected
                                        // values, opens the grab screen with Type 272, so any
                                        // status present in the response leads to either a toast
                                        // or a screen.
                                        default:
                                            intent = new Intent(v.getContext(), RobRedActivity.class);
                                            intent.putExtra("Type", 272);
                                            intent.putExtra("RedId", content.getBagID());
                                            intent.putExtra("EXTRAS_FROM_REDBAGTYPE", content.getRedbagType());
                                            v.getContext().startActivity(intent);
                                            break;
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                //异常响应
                                ToastUtil.showCustomToast("红包异常，请重试");
                            }
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            //失败
                            ToastUtil.showCustomToast("红包异常，请重试");
                        }
                    });
                }


            }
        });
    }

    @Override
    public Spannable getContentSummary(YDRobRedMessage data) {
        return new SpannableString("[梦想金红包]");
    }

    /**
     * Left empty because the button's listener handles the tap.
     */
    @Override
    public void onItemClick(View view, int position, YDRobRedMessage content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, YDRobRedMessage content, UIMessage message) {

    }

    class ViewHolder {
        ImageView robRedButton;
    }

}
