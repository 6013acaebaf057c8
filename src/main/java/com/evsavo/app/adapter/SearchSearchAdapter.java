/*
 * Shows MarketItemModel search results in a list, each row as either a text card or a picture
 * card, and opens the works details screen when a row is tapped. getView reuses recycled rows
 * through the ViewHolder kept as the row tag. It picks the card from the item's photos value and
 * the adapter's name, fills it, then attaches a click listener that carries the item's id and the
 * adapter's tag. The list given to the constructor is the one ArrayAdapter holds, so later changes
 * to it appear on the next getView.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.bean.MarketItemModel;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import java.util.List;

/**
 * 描述：作品Adapter
 */
public class SearchSearchAdapter extends ArrayAdapter<MarketItemModel> {

    private Context mContext;
    private List<MarketItemModel> mDatas;
    /**
     * Passed unchanged to UIHelper2.showWorksDetails on every tap.
     */
    private String tag;
    /**
     * Read only when an item's photos value is the empty string, because the && test in getView
     * checks photos first. Only then must it be non-null.
     */
    private String name;

    public SearchSearchAdapter(Context context, List<MarketItemModel> objects, String tag, String name) {
        super(context, 0, objects);
        this.tag = tag;
        this.mContext = context;
        this.mDatas = objects;
        this.name = name;
    }

    @Override
    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and bound only when no recycled view is offered. Otherwise the
        // saved holder is reused, which assumes every recycled view was built here.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_item_search_satin, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MarketItemModel model = mDatas.get(position);
        final String id = model.getObjid();
        // The text card is used only when photos equals "" and name equals "段子". For example,
        // empty photos with any other name, or non-empty photos with any name, take the picture
        // branch. Both branches set the visibility of both sections, because a recycled row may
        // still show the other card.
        if ("".equals(model.getPhotos()) && name.equals("段子")) {
            holder.llSatinTxt.setVisibility(LinearLayout.VISIBLE);
            holder.ll_satin_picture.setVisibility(LinearLayout.GONE);
            holder.tvSatinTitle.setText(model.getTitle());
            holder.tv_satin_content.setText(model.getContent());
            holder.tv_time.setText(StringUtils.friendly_time(model.getDate()));
        } else {
            holder.ll_satin_picture.setVisibility(LinearLayout.VISIBLE);
            holder.llSatinTxt.setVisibility(LinearLayout.GONE);
            holder.txtTitle.setText(model.getTitle());
            GlideUtils.loadImageThumbnail(model.getPhotos(), holder.imgPicture);
            holder.txtDate.setText(StringUtils.friendly_time(model.getDate()));
        }

        // A fresh listener replaces the recycled row's one on each bind, so a tap always opens
        // this position's id. isFastDoubleClick drops rapid repeat taps.
        convertView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (!EventUtils.isFastDoubleClick()) {
                    UIHelper2.showWorksDetails(mContext, id, tag, -1, true);
                }
            }
        });

        return convertView;
    }

    /**
     * ButterKnife.inject fills these annotated fields from the inflated row. The ids here must
     * match those the injector looks up.
     */
    class ViewHolder {

        @InjectView(R.id.img_picture)
        ImageView imgPicture;
        @InjectView(R.id.txt_title)
        TextView txtTitle;
        @InjectView(R.id.txt_date)
        TextView txtDate;
        @InjectView(R.id.ll_satin_txt)
        LinearLayout llSatinTxt;
        @InjectView(R.id.tv_satin_title)
        TextView tvSatinTitle;
        @InjectView(R.id.tv_satin_content)
        TextView tv_satin_content;
        @InjectView(R.id.tv_time)
        TextView tv_time;
        @InjectView(R.id.ll_satin_picture)
        LinearLayout ll_satin_picture;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
