/*
 * Renders order messages in the chat list. newView inflates the row and stores a ViewHolder in the
 * view's tag, and bindView reads that holder back to fill in the text, including on rows the list
 * reuses. The conversation-list summary is a fixed label and ignores the message content.
 */
package com.evsavo.app.im.message;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsavo.app.interf.MyOnClickListener;
import com.tingfv.app.yidu.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 自定义的订单消息
 */
@ProviderTag(
        messageContent = YDOrderMessage.class, centerInHorizontal = false,hide = false,
        showPortrait = true, showProgress = false)
public class YDOrderMessageProvider extends IContainerItemProvider.MessageProvider<YDOrderMessage> {
    @Override
    public void bindView(View v, int position, YDOrderMessage content, UIMessage message) {
        // Relies on newView having stored the holder in the tag; a view not created by newView has
        // no holder here.
        ViewHolder holder = (ViewHolder) v.getTag();

        StringBuilder builder=new StringBuilder();
        // The description is HTML-escaped before the red prompt is appended, so markup characters
        // in it appear as plain text and only the appended font tag takes effect. A null
        // description becomes the text "null" through String.valueOf.
        builder.append(TextUtils.htmlEncode(String.valueOf(content.getOrderDesc())));
        builder.append("<font color =#ff0000>[点我支付]</font>");
        holder.txtContent.setText(Html.fromHtml(builder.toString()));

        holder.txtContent.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
            }
        });
    }
    @Override
    public Spannable getContentSummary(YDOrderMessage data) {
        StringBuilder builder=new StringBuilder();
        builder.append("[订单消息]");
        builder.append("您收到一张订单");
        return new SpannableString(builder.toString());
    }
    @Override
    public void onItemClick(View view, int position, YDOrderMessage content, UIMessage message) {
    }
    @Override
    public void onItemLongClick(View view, int position, YDOrderMessage content, UIMessage message) {
    }
    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_message_item_order, group, false);
        ViewHolder holder = new ViewHolder();
        holder.txtContent = (TextView) view.findViewById(R.id.txt_content);
        view.setTag(holder);
        return view;
    }
    /**
     * Caches the text view found once in newView, so bindView does not search the layout again on
     * each bind.
     */
    class ViewHolder {
        TextView txtContent;
    }
}
