/*
 * Renders product recommendations as a card with an image, title, description and optional price,
 * and opens a web page for the product when the item is tapped. newView inflates the card, builds
 * a ViewHolder filled by ButterKnife injection, and stores it in the tag. bindView reads the
 * holder, picks the bubble background by comparing the sender with the logged-in user, and
 * switches the price layout. changeBackgroundByRobot can then restyle a row by finding the view by
 * id directly.
 */
package com.evsavo.app.im.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 自定义的商品消息
 */
@ProviderTag(
        messageContent = YDProductMessage.class, centerInHorizontal = false,hide = false,
        showPortrait = true, showProgress = false)
public class YDProductMessageProvider extends IContainerItemProvider.MessageProvider<YDProductMessage> {

    @Override
    public void bindView(View v, int position, YDProductMessage productMessage, UIMessage uiMessage) {

        YDProductMessageProvider.ViewHolder holder = (YDProductMessageProvider.ViewHolder) v.getTag();

        // The sender id string is parsed as an integer, so a non-numeric id throws
        // NumberFormatException. When it equals the logged-in uid, the own-message bubble is
        // chosen.
        if (AppContext.getInstance().getLoginUid() == Integer.valueOf(uiMessage.getSenderUserId()).intValue()) {
            holder.llTopLevel.setBackgroundResource(R.drawable.rc_ic_bubble_no_right_white);//自己发的消息：气泡为白色
        } else {
            holder.llTopLevel.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_white);//对方的消息：气泡为白色
        }

        GlideUtils.loadImage(productMessage.getThumbUrl(), holder.img_content);
        holder.txt_title.setText(productMessage.getTitle());

        // Every visibility and line limit is set in both branches, so a reused row never keeps the
        // state of an earlier product. Without a price, both price labels are hidden and the
        // description gets 4 lines. With a price, only the price shows and the description is
        // limited to 2 lines.
        if (StringUtils.isEmpty(productMessage.getPrice())) {
            holder.txt_price.setVisibility(View.GONE);
            holder.txt_rmb.setVisibility(View.GONE);
            holder.txt_description.setMaxLines(4);
        } else {
            holder.txt_price.setText(productMessage.getPrice());
            holder.txt_rmb.setVisibility(View.GONE);
            holder.txt_price.setVisibility(View.VISIBLE);
            holder.txt_description.setMaxLines(2);
        }

        holder.txt_description.setText(productMessage.getDesc());
        // Text beyond the line limit set above is cut with an ellipsis at the end.
        holder.txt_description.setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public Spannable getContentSummary(YDProductMessage data) {
        // For example, a title "Tea" gives "[为您推荐]Tea", while an empty title gives the fixed
        // sentence.
        if (StringUtils.isEmpty(data.getTitle())) {
            return new SpannableString("为您推荐了一份商品");
        } else {
            return new SpannableString("[为您推荐]" + data.getTitle());
        }

    }

    @Override
    public void onItemClick(View view, int position, final YDProductMessage ydProductMessagee, final UIMessage message) {
        // The page opens only when EventUtils.isFastDoubleClick returns false for this tap.
        if (!EventUtils.isFastDoubleClick()) {
            UIHelper2.showWebViewForNews(view.getContext(), ydProductMessagee.getTitle(), ydProductMessagee.getTitle(), ydProductMessagee.getObjID(), ydProductMessagee.getThumbUrl(), ydProductMessagee.getUrl(), -1, "YDProductMessageProvider", false, false, "",false);
        }
    }
    @Override
    public void onItemLongClick(View view, int position, YDProductMessage content, UIMessage message) {
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View v = LayoutInflater.from(context).inflate(R.layout.im_message_item_market, viewGroup, false);
        YDProductMessageProvider.ViewHolder holder = new YDProductMessageProvider.ViewHolder(v);
        v.setTag(holder);
        return v;
    }

    /**
     * bindView always resets this background to a normal bubble, so this must run after bindView
     * for the robot style to stay. It works on any view that contains ll_top_level, not only rows
     * created by newView.
     */
    public void changeBackgroundByRobot( View v) {
        View llTopLevel = v.findViewById(R.id.ll_top_level);
        llTopLevel.setBackgroundResource(R.drawable.bg_robot_message);
    }

    class ViewHolder {
        @InjectView(R.id.img_content)
        ImageView img_content;

        @InjectView(R.id.txt_title)
        TextView txt_title;

        @InjectView(R.id.txt_description)
        TextView txt_description;

        @InjectView(R.id.txt_price)
        TextView txt_price;

        @InjectView(R.id.recommen)
        LinearLayout recommen;

        @InjectView(R.id.txt_rmb)
        TextView txt_rmb;

        @InjectView(R.id.ll_top_level)
        LinearLayout llTopLevel;

        /**
         * Fills the annotated fields through the injector class; it fails if any listed id is
         * absent from the inflated layout.
         */
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
