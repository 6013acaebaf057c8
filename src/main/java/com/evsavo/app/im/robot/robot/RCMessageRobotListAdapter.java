/*
 * Adapter that renders robot reply content as one of three cards in a shared row layout: a joke
 * card, a news card or a commodity card. newView looks up every card's views once and keeps them
 * in a ViewHolder tag. bindView picks the card from the content type and, for joy messages, from
 * the joy type; it shows only that container and fills it, loading images through GlideUtils. A
 * click on the row opens a works detail screen or a web view for the same content through
 * UIHelper2.
 */
package com.evsavo.app.im.robot.robot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsavo.app.im.activity.RongCloudActivity;
import com.evsavo.app.im.message.YDJoyMessage;
import com.evsavo.app.im.message.YDMarketMessage;
import com.evsavo.app.im.message.YDProductMessage;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imlib.model.MessageContent;

public class RCMessageRobotListAdapter extends BaseAdapter<MessageContent> {

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    Context mContext;

    LayoutInflater mLayoutInflater;

    public RCMessageRobotListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected View newView(Context context, final int position, ViewGroup viewGroup) {
        // A single layout contains all three cards, and bindView toggles their visibility instead
        // of inflating different layouts.
        final View view = mLayoutInflater.inflate(R.layout.list_robot_message_item, null);
        ViewHolder holder = new ViewHolder();
        holder.robot_joke_container = view.findViewById(R.id.robot_joke_container);
        holder.robot_news_container = view.findViewById(R.id.robot_news_container);
        holder.robot_commodity_container = view.findViewById(R.id.robot_commodity_container);
        holder.tv_joke_title = (TextView) view.findViewById(R.id.tv_joke_title);
        holder.tv_joke_description = (TextView) view.findViewById(R.id.tv_joke_description);
        holder.img_news_logo = (ImageView) view.findViewById(R.id.img_news_logo);
        holder.txt_news_title = (TextView) view.findViewById(R.id.txt_news_title);
        holder.txt_commodity_title = (TextView) view.findViewById(R.id.txt_commodity_title);
        holder.txt_commodity_price = (TextView) view.findViewById(R.id.txt_commodity_price);
        holder.img_commodity_logo = (ImageView) view.findViewById(R.id.img_commodity_logo);
        holder.tv_brief_introduction = (TextView) view.findViewById(R.id.tv_brief_introduction);
        view.setTag(holder);
        return view;
    }

    /**
     * 绑定消息视图
     *
     * @param view 待绑定的消息项视图
     * @param position 待绑定的消息项所在的列表的位置，头部位置为0，依次加1。
     * @param messageContent 待绑定的消息实体。
     */
    @Override
    protected void bindView(View view, final int position, final MessageContent messageContent) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Rows are reused, so each branch below sets the visibility of every container it uses.
        // Joy types other than 7 and 3, market messages and other content set none, so such a row
        // keeps whatever the reused view last showed.
        if(messageContent instanceof YDJoyMessage){
            YDJoyMessage joyMessage = (YDJoyMessage)messageContent;
            // Type 7 shows the news card with the title, plus the thumbnail only when its URL is
            // non-empty.
            if(joyMessage.getJoyType() == 7){//资讯
                holder.robot_joke_container.setVisibility(View.GONE);
                holder.robot_news_container.setVisibility(View.VISIBLE);
                holder.robot_commodity_container.setVisibility(View.GONE);
                holder.txt_news_title.setText(joyMessage.getTitle());

                if (!StringUtils.isEmpty(joyMessage.getThumbUrl())) {
                    holder.img_news_logo.setVisibility(View.VISIBLE);
                    GlideUtils.loadImageFitCenter(joyMessage.getThumbUrl(), holder.img_news_logo);
                } else {
                    holder.img_news_logo.setVisibility(View.GONE);
                }
            }else if(joyMessage.getJoyType() == 3){//笑话
                holder.robot_commodity_container.setVisibility(View.GONE);

                if (joyMessage.getThumbUrl() == null) {
                    holder.robot_joke_container.setVisibility(View.VISIBLE);
                    holder.robot_news_container.setVisibility(View.GONE);
                    holder.tv_joke_title.setText(joyMessage.getTitle());

                    // The description line is hidden when empty, so the title stands alone.
                    if (!StringUtils.isEmpty(joyMessage.getDesc())) {
                        holder.tv_joke_description.setText(joyMessage.getDesc());
                        holder.tv_joke_description.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_joke_description.setVisibility(View.GONE);
                    }
                } else {
                    // An empty URL hides the image view, but the thumbnail load below is still
                    // issued with the same URL.
                    if (joyMessage.getThumbUrl().equals("")) {
                        holder.img_news_logo.setVisibility(View.GONE);
                    } else {
                        holder.img_news_logo.setVisibility(View.VISIBLE);
                    }
                    holder.robot_joke_container.setVisibility(View.GONE);
                    holder.robot_news_container.setVisibility(View.VISIBLE);
                    GlideUtils.loadImageThumbnail(joyMessage.getThumbUrl(), holder.img_news_logo);
                    holder.txt_news_title.setText(joyMessage.getTitle());
                }
            }
        }else if(!(messageContent instanceof YDMarketMessage) && messageContent instanceof YDProductMessage){
            YDProductMessage producMessage = (YDProductMessage) messageContent;
            holder.robot_joke_container.setVisibility(View.GONE);
            holder.robot_news_container.setVisibility(View.GONE);
            holder.robot_commodity_container.setVisibility(View.VISIBLE);

            // An empty description clears the text, so a reused row does not keep the previous
            // product's introduction.
            if (!StringUtils.isEmpty(producMessage.getDesc())) {

                holder.tv_brief_introduction.setText(producMessage.getDesc());
            } else {
                holder.tv_brief_introduction.setText("");
            }
            if (!StringUtils.isEmpty(producMessage.getThumbUrl())) {
                holder.img_commodity_logo.setVisibility(View.VISIBLE);
                GlideUtils.loadImageFitCenter(producMessage.getThumbUrl(), holder.img_commodity_logo);
            } else {
                holder.img_commodity_logo.setVisibility(View.GONE);
            }
            holder.txt_commodity_title.setText(producMessage.getTitle());
            holder.txt_commodity_price.setText(producMessage.getPrice());
        }
        // A new listener on each bind captures this row's content, so a reused view opens the item
        // it now shows.
        view.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                if(messageContent instanceof YDJoyMessage){
                    YDJoyMessage joyMessage = (YDJoyMessage)messageContent;
                    // A joke click opens the works detail only when the joy id is non-empty;
                    // otherwise the click does nothing.
                    if (joyMessage.getJoyType() == 3) {
                        String worksId1 = ((YDJoyMessage) messageContent).getJoyId();
                        if (!StringUtils.isEmpty(worksId1)) {
                            UIHelper2.showWorksDetails(mContext, worksId1, RongCloudActivity.class.getSimpleName(),  ((YDJoyMessage) messageContent).getJoyType(), true);
                        }
                    } else if (joyMessage.getJoyType() == 7) {
                        // A news click opens a web view with the joy's title, id, thumbnail, wap
                        // URL and joy type.
                        UIHelper2.showWebViewForNews(mContext, "资讯", joyMessage.getTitle(), joyMessage.getJoyId(), joyMessage.getThumbUrl(), joyMessage.getWapUrl(), joyMessage.getJoyType(), "YDJoyMessageProvider", true, true, "", true);
                    }
                }else if(messageContent instanceof  YDProductMessage){
                    YDProductMessage producMessage = (YDProductMessage) messageContent;
                    UIHelper2.showWebViewForNews(mContext, producMessage.getTitle(), producMessage.getTitle(), producMessage.getObjID(), producMessage.getThumbUrl(), producMessage.getUrl(), -1, "YDProductMessageProvider", false, false, "", false);
                }
            }
        });
    }

    /**
     * Holds the views of all three cards, found once in newView and reused on every bind.
     */
    class ViewHolder {
        View robot_joke_container, robot_news_container,robot_commodity_container;
        TextView tv_joke_title, tv_joke_description, txt_news_title,txt_commodity_title,txt_commodity_price,tv_brief_introduction;
        ImageView img_news_logo,img_commodity_logo;

    }

}
