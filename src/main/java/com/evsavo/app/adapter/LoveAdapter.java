/*
 * Lists users with their avatar and nickname, and tapping an avatar opens that user's profile
 * except on the logged-in user's own row. Rows are reused through a holder kept in the view tag.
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

import com.evsavo.app.AppContext;
import com.evsavo.app.bean.LoveItemModel;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import java.util.List;

public class LoveAdapter extends ArrayAdapter<LoveItemModel> {
    private List<LoveItemModel> mDatas;
    private Context mContext;
    /**
     * Keeps the login uid as a String so it can be compared with each row's uid using equals.
     */
    private String mUserId;

    /**
     * The resource id only reaches the superclass; getView always inflates love_list_item.
     */
    public LoveAdapter(Context context, int resource, List<LoveItemModel> objects) {
        super(context, resource, objects);
        mContext = context;
        mDatas = objects;
        mUserId = AppContext.getInstance().getLoginUid() + "";
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.love_list_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Rows read mDatas, which is the same list handed to the superclass.
        final LoveItemModel model = mDatas.get(position);
        GlideUtils.loadImageThumbnail(mContext, model.getPhoto(), vh.img_header); //用户头像
        vh.txt_nikename.setText(model.getNickname());
        // On the user's own row the listener is set to null, so a reused view does not keep a
        // profile link left over from another row.
        if (!model.getUid().equals(mUserId)) {
            vh.img_header.setOnClickListener(new MyOnClickListener() {
                @Override
                public void onMyClick(View v) {
                    UIHelper2.showPersonalInformation(mContext, model.getUid());
                }
            });
        } else {
            vh.img_header.setOnClickListener(null);
        }
        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.img_header)
        ImageView img_header;
        @InjectView(R.id.txt_nikename)
        TextView txt_nikename;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


}
