/*
 * Shows market items as news tiles, each with a title and a rounded logo loaded from the first
 * photo at 120 by 120. Dividers are toggled by position: odd positions hide the right line, and
 * the last row hides the bottom line, which fits two tiles per row. Rows are recycled through a
 * ViewHolder kept in the view's tag. A click opens the news web view for the item and posts a
 * SendViewActionEvent with its id on the default EventBus.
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
import com.evsavo.app.events.SendViewActionEvent;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.DensityUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

import java.util.List;

public class HotRecommendNewsAdapter extends ArrayAdapter<MarketItemModel> {

    private Context mContext;
    private List<MarketItemModel> mModels;

    public HotRecommendNewsAdapter(Context context, List<MarketItemModel> objects) {
        super(context, 0, objects);
        mContext = context;
        mModels = objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_hot_recomment_news_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Resets the background to color 0, which is fully transparent, on every bind so a
        // recycled row keeps no earlier color.
        convertView.setBackgroundColor(0);

        final MarketItemModel model = mModels.get(position);

        String sharePhotos = "";

        holder.txtTitle.setText(model.getTitle());

        // Clears the old image before any load, so a recycled row whose item has no photos shows
        // nothing instead of the previous logo.
        holder.imgLogo.setImageDrawable(null);
        if (!StringUtils.isEmpty(model.getPhotos())) {
            String[] photos = model.getPhotos().split("\\|");
            if (photos.length > 0) {
                sharePhotos = photos[0];
                // Only the loaded url goes through fomartImageUrl with 120 and 120. sharePhotos
                // keeps the raw first entry, which the click handler passes on.
                GlideUtils.loadRoundedImageThumbnail(holder.imgLogo.getContext(), BizCommonUtils.fomartImageUrl(photos[0], 120, 120), DensityUtils.dp2px(mContext, 6), holder.imgLogo);
            }
        }

        // Parity decides the right divider: position 3 hides it, while position 2 shows it.
        if (position % 2 == 1) {
            holder.rightLine.setVisibility(View.GONE);
        } else {
            holder.rightLine.setVisibility(View.VISIBLE);
        }
        // The positions in the last row lose the bottom line. With 6 items,
        // these are positions 4 and 5.
        if (position >= (mModels.size() - 1) / 2 * 2) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        // Copied into a final local so the anonymous listener can capture it.
        final String finalSharePhotos = sharePhotos;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes a fixed title, then the item's title, id, first photo and share url,
                // along with the adapter's name as a fixed string.
                UIHelper2.showWebViewForNews(mContext, "新闻", model.getTitle(), model.getObjid(),
                        finalSharePhotos, model.getShareurl(), -1, "HotRecommendNewsAdapter", true, true, "", true);
                EventBus.getDefault().post(new SendViewActionEvent(model.getObjid()));
            }
        });

        return convertView;
    }

    class ViewHolder {

        @InjectView(R.id.img_logo)
        ImageView imgLogo;
        @InjectView(R.id.txt_title)
        TextView txtTitle;

        @InjectView(R.id.right_line)
        View rightLine;
        @InjectView(R.id.bottom_line)
        View bottomLine;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
