/*
 * Shows MarketItemModel search results as picture rows, with a thumbnail, a title and a friendly
 * date, and opens the works details screen on tap. getView inflates a row only when none is
 * recycled and otherwise reuses the ViewHolder kept as the row tag. Each bind attaches a listener
 * that passes the item's id and this adapter's tag to UIHelper2. Every item takes the same layout;
 * there is no text-only variant here.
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
public class SearchVideoAdapter extends ArrayAdapter<MarketItemModel> {

    private Context mContext;
    private List<MarketItemModel> mDatas;
    /**
     * Forwarded as-is to showWorksDetails on every tap.
     */
    private String tag;

    private String name;

    public SearchVideoAdapter(Context context, List<MarketItemModel> objects, String tag, String name) {
        super(context, 0, objects);
        this.tag = tag;
        this.mContext = context;
        this.mDatas = objects;
        this.name = name;
    }

    @Override
    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
        ViewHolder holder;
        // The holder is stored as the tag so that later binds of a recycled row skip the view
        // lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_item_search, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MarketItemModel model = mDatas.get(position);
        final String id = model.getObjid();
        holder.txtTitle.setText(model.getTitle());
        // The thumbnail is reloaded on every bind, so a recycled row does not keep the previous
        // item's picture.
        GlideUtils.loadImageThumbnail(model.getPhotos(), holder.imgPicture);
        holder.txt_date.setText(StringUtils.friendly_time(model.getDate()));
        // A fresh listener per bind captures this row's id. isFastDoubleClick drops rapid repeat
        // taps.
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

    class ViewHolder {

        @InjectView(R.id.img_picture)
        ImageView imgPicture;
        @InjectView(R.id.txt_title)
        TextView txtTitle;
        @InjectView(R.id.txt_date)
        TextView txt_date;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
