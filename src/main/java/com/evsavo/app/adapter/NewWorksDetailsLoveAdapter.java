/*
 * Shows the users who liked a work as rows of avatar and nickname. Rows are reused through a
 * ButterKnife-filled holder kept in the row's tag, and they have no click handling.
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

import com.evsavo.app.bean.NewLoveModel;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.GlideUtils;
import com.tingfv.app.yidu.R;

import java.util.List;

/**
 * 点赞
 */
public class NewWorksDetailsLoveAdapter extends ArrayAdapter<NewLoveModel> {
    private Context mContext;
    private List<NewLoveModel> mModels;

    /**
     * Resource id 0 goes unused because getView inflates its own layout. mModels is the same list
     * that ArrayAdapter holds.
     */
    public NewWorksDetailsLoveAdapter(Context cxt, List<NewLoveModel> objects) {
        super(cxt, 0, objects);
        mContext = cxt;
        mModels = objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new row is inflated and given a holder; a recycled row brings its holder back
        // through the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_new_works_details_love_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NewLoveModel model = mModels.get(position);

        // The avatar URL is passed through fomartImageUrl with 120 and 120 before loading.
        GlideUtils.loadBitmapThumbnail(holder.imgHeader.getContext(),
                BizCommonUtils.fomartImageUrl(model.getUserphoto(), 120, 120), holder.imgHeader);
        holder.txtNikeName.setText(model.getNickname());

        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.img_header)
        ImageView imgHeader;
        @InjectView(R.id.txt_nike_name)
        TextView txtNikeName;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
