/*
 * Renders system action messages as a bubble holding text and an optional banner image. newView
 * inflates the row, looks up the three views by id and stores them in a ViewHolder as the row's
 * tag. bindView reads that holder back to set the bubble side, the text and the banner. Taps and
 * long taps do nothing.
 */
package com.evsavo.app.im.message;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsavo.app.AppContext;
import com.evsavo.app.widget.BannerView;
import com.tingfv.app.yidu.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(centerInHorizontal = false, hide = false, messageContent = SysActionMessage.class, showPortrait = true, showProgress = false)
public class SysActionMessageProvider extends IContainerItemProvider.MessageProvider<SysActionMessage> {

    class ViewHolder {
        LinearLayout ll_imglist;
        BannerView imgView;
        TextView contentTextView;
    }

    @Override
    public void bindView(View v, int position, SysActionMessage data, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Compares the parsed sender id with the logged-in user's id to choose the right or left
        // bubble. A sender id that is not a number makes Integer.valueOf throw.
        if (AppContext.getInstance().getLoginUid() == Integer.valueOf(message.getSenderUserId())) {
            holder.ll_imglist.setBackgroundResource(R.drawable.rc_ic_bubble_no_right_white);
        } else {
            holder.ll_imglist.setBackgroundResource(R.drawable.rc_ic_bubble_no_left);
        }

        if (data != null) {
            if (!TextUtils.isEmpty(data.getContent())) {
                holder.contentTextView.setText(data.getContent());
            } else {
                // Clearing the text explicitly stops a reused row from showing the previous
                // message's content.
                holder.contentTextView.setText("");
            }
            if (!TextUtils.isEmpty(data.getThumbUrl())) {
                holder.imgView.setVisibility(View.VISIBLE);
                holder.imgView.setBannerUrl(data.getThumbUrl());
            } else {
                // The banner is hidden when there is no thumbnail URL and shown again when one
                // appears, because rows are reused.
                holder.imgView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Spannable getContentSummary(SysActionMessage data) {
        return null;
    }

    @Override
    public void onItemClick(View view, int position, SysActionMessage content, UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int position, SysActionMessage content, UIMessage message) {
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_message_item_sysaction, group, false);
        ViewHolder holder = new ViewHolder();
        holder.imgView = (BannerView) view.findViewById(R.id.banner_view);
        holder.contentTextView = (TextView) view.findViewById(R.id.tv_wb);
        holder.ll_imglist = (LinearLayout) view.findViewById(R.id.ll_imglist);
        view.setTag(holder);
        return view;
    }

}
