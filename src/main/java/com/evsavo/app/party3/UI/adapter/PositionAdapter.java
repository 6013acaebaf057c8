/*
 * Shows PositionView entries as rows with a title, an optional content line and a selection mark,
 * reusing rows through a holder stored in the view tag. Entries come from the listData inherited
 * from BaseCommAdapter.
 */
package com.evsavo.app.party3.UI.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsavo.app.party3.UI.model.PositionView;
import com.evsavo.app.party3.base.BaseCommAdapter;
import com.tingfv.app.yidu.R;

/**
 * 位置的adapter【作废】
 */
@Deprecated
public class PositionAdapter extends BaseCommAdapter<PositionView> {

    private LayoutInflater inflater;


    /**
     * Only the inflater is kept; binding needs no context.
     */
    public PositionAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null root is what the InflateParams suppression above covers.
            convertView = inflater.inflate(R.layout.oth_common_position_item, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.selectImages = (ImageView) convertView.findViewById(R.id.selectImages);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PositionView entity = listData.get(position);
        // Visibility is set in both branches so that a recycled row never keeps another entry's
        // selection mark.
        if (entity.isSelect()) {
            viewHolder.selectImages.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectImages.setVisibility(View.GONE);
        }
        // A null title shows as empty text instead of leaving the previous row's title.
        viewHolder.title.setText(entity.getTitle() == null ? "" : entity.getTitle());
        // A null content hides the line, so an entry with only a title takes a single line.
        if (entity.getContent() != null) {
            viewHolder.content.setText(entity.getContent() == null ? "" : entity.getContent());
            viewHolder.content.setVisibility(View.VISIBLE);
        } else {
            viewHolder.content.setVisibility(View.GONE);
        }

        return convertView;
    }

    private final class ViewHolder {

        private TextView title, content;
        private ImageView selectImages;

    }

}
