/*
 * Shows a private-mail request as its request text in a left-side bubble. Unlike the other
 * providers here, it keeps no ViewHolder. newView only inflates the layout, and bindView looks up
 * the text view on every call. The summary is null.
 */
package com.evsavo.app.im.message;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tingfv.app.yidu.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 自定义私信请求消息类型
 */
@ProviderTag(
        messageContent = YDPrivateMailRequestMessage.class, centerInHorizontal = false,hide = false,
        showPortrait = true, showProgress = false)
public class YDPrivateMailRequestMessgeProvider extends IContainerItemProvider.MessageProvider<YDPrivateMailRequestMessage> {
    @Override
    public void bindView(View v, int position, YDPrivateMailRequestMessage content, UIMessage message) {
        // Looked up on every bind because newView stores nothing in the view's tag.
        TextView txtContent = (TextView) v.findViewById(R.id.txt_content);
        txtContent.setText(content.getRequest());
        // The left bubble is used no matter who sent the message.
        txtContent.setBackgroundResource(R.drawable.rc_ic_bubble_left);  //气泡置左
    }

    @Override
    public Spannable getContentSummary(YDPrivateMailRequestMessage ydPrivateMailRequestMessage) {
        return null;
    }

    @Override
    public void onItemClick(View view, int position, YDPrivateMailRequestMessage ydPrivateMailRequestMessage, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int position, YDPrivateMailRequestMessage ydPrivateMailRequestMessage, UIMessage uiMessage) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // With no parent given, the inflater does not apply layout params from the root of this
        // layout.
        return LayoutInflater.from(context).inflate(R.layout.im_item_private_mail_request, null);
    }

}
