package com.evsavo.app.im.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.util.DensityUtils;
import com.evsavo.app.widget.BannerView;
import com.tingfv.app.yidu.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 自定义的红包消息
 */
@ProviderTag(
        messageContent = YDPacketMessage.class, centerInHorizontal = false,hide = false,
        showPortrait = true, showProgress = false)
public class YDPacketMessageProvider extends IContainerItemProvider.MessageProvider<YDPacketMessage> {

    @Override
    public void bindView(View v, int position, YDPacketMessage data, UIMessage message) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        // When the message is null or has no thumbnail URL the banner is hidden and its listener
        // cleared, so a reused row shows nothing from its previous message.
        if (data != null && !TextUtils.isEmpty(data.getThumbUrl())) {
            viewHolder.imgView.setVisibility(View.VISIBLE);
            // The message's width and height go through DensityUtils.dp2px with the view's
            // context, and the results become the banner's layout size in pixels.
            int width = DensityUtils.dp2px(v.getContext(), data.getWidth());
            int height = DensityUtils.dp2px(v.getContext(), data.getHeight());

            // New LinearLayout params are built on every bind, so a reused row never keeps the
            // size of the message it showed before.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            viewHolder.imgView.setLayoutParams(lp);
            viewHolder.imgView.setBannerUrl(data.getThumbUrl());

            viewHolder.imgView.setOnClickListener(new MyOnClickListener() {
                @Override
                public void onMyClick(View v) {
                }
            });
        } else {
            viewHolder.imgView.setVisibility(View.GONE);
            viewHolder.imgView.setOnClickListener(null);
        }
    }

    @Override
    public Spannable getContentSummary(YDPacketMessage data) {
        StringBuilder builder=new StringBuilder();
        builder.append("[");
        builder.append(data.getCopyright());
        builder.append("]");
        return new SpannableString(builder.toString());
    }

    @Override
    public void onItemClick(View view, int position, YDPacketMessage data, UIMessage message) {


    }

    @Override
    public void onItemLongClick(View view, int position, YDPacketMessage content, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_message_item_packet, group, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.imgView = (BannerView) view.findViewById(R.id.banner_view);
        view.setTag(viewHolder);
        return view;
    }

    /**
     * Holds the banner found once in newView, so bindView can reach it without another lookup.
     */
    class ViewHolder {
        BannerView imgView;
    }
}
