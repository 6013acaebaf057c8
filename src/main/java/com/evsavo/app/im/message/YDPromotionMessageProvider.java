/*
 * Renders promotion messages as a title with an optional banner image. newView inflates the row
 * and stores a ViewHolder with the text view and BannerView in its tag. bindView fills them from
 * the message. The list summary is a fixed label, and taps and long presses do nothing.
 */
package com.evsavo.app.im.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsavo.app.widget.BannerView;
import com.tingfv.app.yidu.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import org.kymjs.kjframe.utils.KJLoger;

/**
 * 自定义的促销信息（链式红包）
 */
@ProviderTag(
        messageContent = YDPromotionMessage.class, centerInHorizontal = false,hide = false,
        showPortrait = true, showProgress = false)
public class YDPromotionMessageProvider extends IContainerItemProvider.MessageProvider<YDPromotionMessage> {

    @Override
    public void bindView(View view, int postion, YDPromotionMessage data, UIMessage message) {

        // The holder comes from the tag set in newView.
        YDPromotionMessageProvider.ViewHolder viewHolder = (ViewHolder) view.getTag();

        // When data is null nothing is rebound, so a reused row keeps the previous message's title
        // and image.
        if (data != null) {
            // Logs the title and image URL at debug level on every bind.
            KJLoger.debug(data.getTitle() + ":" + data.getThumbUrl());
            // Title and image are only set when non-empty. Otherwise the title is cleared and
            // the image is hidden.
            if (!TextUtils.isEmpty(data.getTitle())) {
                viewHolder.contentTextView.setText(data.getTitle()); // 标题
            } else {
                viewHolder.contentTextView.setText("");
            }
            if (!TextUtils.isEmpty(data.getThumbUrl())) {
                // Visibility is set back to visible because an earlier message with no URL may
                // have hidden the banner on this reused row.
                viewHolder.imgView.setVisibility(View.VISIBLE);
                viewHolder.imgView.setBannerUrl(data.getThumbUrl());// 图片
            } else {
                viewHolder.imgView.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public Spannable getContentSummary(YDPromotionMessage data) {
        // The summary is the same label for every promotion, whatever the message contains.
        StringBuilder builder = new StringBuilder();
        builder.append("[链式红包]");
        return new SpannableString(builder.toString());
    }


    @Override
    public void onItemClick(View view, int i, YDPromotionMessage data, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int i, YDPromotionMessage data, UIMessage message) {
    }


    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_message_item_work, group, false);
        YDPromotionMessageProvider.ViewHolder viewHolder = new YDPromotionMessageProvider.ViewHolder();
        viewHolder.imgView = (BannerView) view.findViewById(R.id.banner_view);
        viewHolder.contentTextView = (TextView) view.findViewById(R.id.tv_wb);
        view.setTag(viewHolder);
        return view;
    }

    /**
     * Holds the two views found once in newView, so bindView can reach them without another
     * lookup.
     */
    class ViewHolder {
        TextView contentTextView;
        BannerView imgView;
    }
}
