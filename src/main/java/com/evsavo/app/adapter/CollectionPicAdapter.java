/*
 * Fills a grid with thumbnails taken from a list of photo URLs, one cell per URL. Tapping a cell
 * opens a picture browser at the tapped position. CollectionAdapter creates one of these for each
 * item with two or more photos, passing that item's objid as wid.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import java.util.List;

public class CollectionPicAdapter extends ArrayAdapter<String> {

    private Context mContext;
    private List<String> mModels;
    /**
     * Works id given by the creator. In CollectionAdapter this is the item's objid.
     */
    private String wid;


    public CollectionPicAdapter(Context context, List<String> objects,String wid) {
        super(context, 0, objects);
        mContext = context;
        mModels = objects;
        this.wid = wid;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A row is inflated only when no recycled view is offered. Otherwise the holder stored as
        // its tag is reused.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_item_pic, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Each cell loads the URL at its position, formatted at 240x240.
        GlideUtils.loadImageThumbnail(vh.iv_pic.getContext(), BizCommonUtils.fomartImageUrl(mModels.get(position), 240, 240), vh.iv_pic);
        // position is final, so each listener remembers its own cell. The whole list is copied
        // into an array so the browser can page through every photo: tapping the second of three
        // opens index 1 of a three-entry array.
        vh.iv_pic.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                if (!EventUtils.isFastDoubleClick()) {
                    String[] photos = new String[mModels.size()];
                    mModels.toArray(photos);
                    UIHelper2.showPictureBrowse(mContext, photos, position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {

        @InjectView(R.id.iv_pic)
        ImageView iv_pic;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
