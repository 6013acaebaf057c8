/*
 * Turns a list of OrderinfoEntity objects into list rows. getView reuses a row whose tag already
 * holds a ViewHolder, or else inflates fragment_myorder_item and stores a new holder in its tag.
 * It then fills the row with a thumbnail loaded through GlideUtils, the order content, a friendly
 * form of the creation time and the amount.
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

import com.evsavo.app.bean.OrderinfoEntity;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.tingfv.app.yidu.R;

import java.util.List;

public class MyOrderAdapter extends ArrayAdapter<OrderinfoEntity> {

    private List<OrderinfoEntity> mDatas;
    private Context context;

    public MyOrderAdapter(Context context, List<OrderinfoEntity> objects) {
        super(context, 0, objects);
        this.mDatas = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are read from the list given to the constructor, which is the same list handed to
        // ArrayAdapter, so position must be below its size.
        OrderinfoEntity Order = mDatas.get(position);

        ViewHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.fragment_myorder_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        GlideUtils.loadImageThumbnail(context, Order.getPhoto(), holder.photo);
        holder.project.setText( Order.getContent());
        holder.time.setText(StringUtils.friendly_time(Order.getCreatetime()));
        // The amount is shown through String.valueOf with no extra formatting.
        holder.cost.setText(String.valueOf(Order.getAmount()));

        return convertView;
    }


    static class ViewHolder {
        @InjectView(R.id.img_photo)
        ImageView photo;
        @InjectView(R.id.tv_project)
        TextView project;
        @InjectView(R.id.tv_time)
        TextView time;
        @InjectView(R.id.tv_cost)
        TextView cost;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
