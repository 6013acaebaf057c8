/*
 * Fills each location row with its name, its address when there is one, and a checked or unchecked
 * icon taken from the model's selected state, using the oth_common_position_item layout passed to
 * CommonAdapter.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsavo.app.bean.LocationModel;
import com.evsavo.app.core.CommonAdapter;
import com.evsavo.app.core.ViewHolder;
import com.evsavo.app.util.StringUtils;
import com.tingfv.app.yidu.R;

import java.util.List;

public class LocationAdapter extends CommonAdapter<LocationModel> {

    public LocationAdapter(Context context, List<LocationModel> datas) {
        super(context, R.layout.oth_common_position_item, datas);
    }

    @Override
    public void convert(ViewHolder holder, LocationModel locationModel) {
        holder.setText(R.id.title, locationModel.getName());
        TextView content = (TextView) holder.getView(R.id.content);
        // Both branches set the visibility, so the address line appears only when the address is
        // non-empty, whatever the view showed before.
        if (StringUtils.isEmpty(locationModel.getAddress())) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(locationModel.getAddress());
        }

        ImageView image = (ImageView) holder.getView(R.id.selectImages);
        if (locationModel.isSelected()) {
            image.setImageResource(R.drawable.ic_select_friend_press);
        } else {
            image.setImageResource(R.drawable.ic_select_friend);
        }
    }
}
