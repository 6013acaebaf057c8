/*
 * Fills one list row for each guestbook message from a MarketGuestItemModel: avatar, nickname,
 * content and date, with no click handling. Rows are recycled through a ViewHolder stored in the
 * view tag.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.bean.MarketGuestItemModel;
import com.evsavo.app.party3.utils.LoadingImages;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.DateUtils;
import com.tingfv.app.yidu.R;

import java.util.List;

/**
 * 市集留言的adapter
 *
 */
public class MarketGuestItemAdapter extends ArrayAdapter<MarketGuestItemModel> {

    private Context mContext;

    /**
     * The same list given to the superclass; getView indexes into it by position.
     */
    private List<MarketGuestItemModel> mMarketGuestItems;

    public MarketGuestItemAdapter (Context context, int resource, List<MarketGuestItemModel> objets) {
        super(context, resource, objets);
        this.mContext = context;
        this.mMarketGuestItems = objets;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, unlike the other market adapters, so layout attributes on
            // the root element of market_guest_item are not applied to the row.
            convertView = View.inflate(mContext, R.layout.market_guest_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row brings its holder in the tag, and every field below is written again
            // for the new position.
            holder = (ViewHolder) convertView.getTag();
        }
        MarketGuestItemModel model = mMarketGuestItems.get(position);

        // 头像
        LoadingImages.getInstance().loadingImages(BizCommonUtils.fomartImageUrl(model.getPhoto(), 120, 120), holder.img_header);

        // 昵称
        holder.txt_nikename.setText(model.getNickname());

        // 内容
        holder.txt_content.setText(model.getContent());

        // 发布日期
        if (model.getDate_time() != null) {
            // Null times are skipped rather than passed to DateUtils, so the date text is cleared
            // when no time exists.
            holder.txt_date.setText(DateUtils.getStringDate(model.getDate_time()));
        } else {
            holder.txt_date.setText("");
        }

        return convertView;
    }

    class ViewHolder {

        @InjectView(R.id.img_header)
        ImageView img_header;

        @InjectView(R.id.txt_nikename)
        TextView txt_nikename;

        @InjectView(R.id.txt_date)
        TextView txt_date;

        @InjectView(R.id.txt_content)
        TextView txt_content;

        /**
         * Fills the annotated fields from the row's views through ButterKnife, matching them by
         * id.
         */
        public ViewHolder(View vie) {
            ButterKnife.inject(this, vie);
        }
    }
}
