/*
 * Shows UserGallery photos in a Gallery, loading each photo url into its tile. The tile at
 * mselectItem is drawn at full size and the others at 80 percent. The owner reports the current
 * tile through setSelectItem, which rebinds rows only when the index changes. In MODIFY_MODE each
 * photo gets a click listener that does nothing.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.bean.UserGallery;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.utils.LoadingImages;
import com.tingfv.app.yidu.R;

import java.util.List;

/**
 * 展示用户的UserGallery对象
 * 提供2个显示模式VIEW_MODE与MODIFY_MODE，选中的图片放大显示
 */
public class UserGalleryAdapter extends ArrayAdapter<UserGallery> {
    public static final int VIEW_MODE = 0;

    public static final int MODIFY_MODE = 1;

    private Context mContext;

    private List<UserGallery> mDatas;

    private Handler mHandler;

    private int mMode = VIEW_MODE;//使用模式，VIEW_MODE或MODIFY_MODE

    /**
     * Starts at 4, so the item at position 4 is drawn large until setSelectItem sets another
     * index.
     */
    private int mselectItem = 4;

    private Gallery.LayoutParams mSmallParams;//没有选中的相片大小

    private Gallery.LayoutParams mBigParams;//选中的相片大小

    public UserGalleryAdapter(int mode, Context context, List<UserGallery> objects, int with, int height, Handler handler) {
        super(context, 0, objects);
        mMode = mode;
        mContext = context;
        mDatas = objects;
        mHandler = handler;
        // Sizes are truncated to int: a width of 200 and a height of 300 give small tiles of 160
        // by 240 and large tiles of 200 by 300.
        mSmallParams = new Gallery.LayoutParams((int) (with * 0.8), (int) (height * 0.8));
        mBigParams = new Gallery.LayoutParams(with, height);
    }

    /**
     * 设置改变选中的图片大图
     *
     * @param selectItem
     */
    public void setSelectItem(int selectItem) {
        // Skipping an unchanged index avoids rebinding every visible tile.
        if (mselectItem != selectItem) {
            mselectItem = selectItem;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.user_gallery_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserGallery model = mDatas.get(position);

        LoadingImages.getInstance().loadingImages(model.getPhotourl(), holder.photo_item, 5);
        // Both sizes are set on each bind because the tile view may be recycled from the selected
        // position.
        if (mselectItem == position) {
            holder.photo_item.setLayoutParams(mBigParams);
        } else {
            holder.photo_item.setLayoutParams(mSmallParams);
        }
        if (mMode == MODIFY_MODE) {
            holder.photo_item.setOnClickListener(new MyOnClickListener() {
                @Override
                public void onMyClick(View v) {
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.photo_item)
        ImageView photo_item;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
