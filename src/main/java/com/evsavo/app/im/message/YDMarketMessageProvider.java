/*
 * Shows a market chat message as a card with an image, a title, a description and a price, and
 * uses the title as its conversation-list summary. newView inflates the row and attaches a
 * ButterKnife-bound ViewHolder as its tag. bindView reads that holder back to fill the four views,
 * and taps and long presses do nothing.
 */
package com.evsavo.app.im.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.util.GlideUtils;
import com.tingfv.app.yidu.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Registered for YDMarketMessage with no send progress and the sender portrait shown.
 */
@ProviderTag(messageContent = YDMarketMessage.class,showProgress = false,centerInHorizontal = false,hide = false,showPortrait = true)
public class YDMarketMessageProvider extends IContainerItemProvider.MessageProvider<YDMarketMessage> {
    @Override public void bindView(View v, int position, YDMarketMessage content, UIMessage data) {

        ViewHolder holder = (ViewHolder) v.getTag();

        // All four views are overwritten on every bind, so a recycled row does not keep the
        // previous message's text; the image is replaced through the thumbnail loader.
        GlideUtils.loadImageThumbnail(v.getContext(),content.getThumbUrl(), holder.img_content);
        holder.txt_title.setText(content.getTitle());
        holder.txt_price.setText(content.getPrice());
        holder.txt_description.setText(content.getDesc());
    }

    @Override public Spannable getContentSummary(YDMarketMessage data) {
        // The summary is the bare title, with no tag and no fallback for an empty title.
        return new SpannableString(data.getTitle());
    }

    @Override public void onItemClick(View view, int position, YDMarketMessage content,
        UIMessage message) {

    }

    @Override public void onItemLongClick(View view, int position, YDMarketMessage content,
        UIMessage message) {

    }

    @Override public View newView(Context context, ViewGroup group) {
        // Inflated without attaching to the parent. The holder stored as the tag is what bindView
        // retrieves.
        View view = LayoutInflater.from(context).inflate(R.layout.im_message_item_market, group, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    class ViewHolder {
        @InjectView(R.id.img_content) ImageView img_content;
        @InjectView(R.id.txt_title) TextView txt_title;
        @InjectView(R.id.txt_description) TextView txt_description;
        @InjectView(R.id.txt_price) TextView txt_price;
        public ViewHolder(View view) {
            // Fills the four annotated fields through the generated injector.
            ButterKnife.inject(this, view);
        }
    }

    /**
     * 当为机器人消息时，修改背景
     */
    public void changeBackgroundByRobot(View view) {
        (view.findViewById(R.id.recommen)).setBackgroundResource(R.drawable.bg_robot_message);
    }
}
