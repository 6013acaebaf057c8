/*
 * Displays thumbnails for a list of image URLs and sizes every image by how many there are: square
 * cells for two or four images, wide ones otherwise. The list is kept by reference and also backs
 * the ArrayAdapter, so its size drives both the row count and the shape. Images load straight from
 * each URL through GlideUtils. A tap opens UIHelper2.showPictureBrowse with all URLs and the
 * tapped position, unless EventUtils.isFastDoubleClick reports a double tap.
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
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import java.util.List;

/**
 * 最新数据的图片显示
 *
 */
public class PictuerAdapter2 extends ArrayAdapter<String> {
    /**
     * This is the same list object given to the super constructor; it is not copied.
     */
    private List<String> mDatas;

    private Context mContext;

    public PictuerAdapter2(List<String> objects, Context context, String wid) {
        super(context, 0, objects);
        this.mDatas = objects;
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView != null && convertView.getTag() != null) {
            vh = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, R.layout.fragment_picture, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }
        // The shape depends on the total count, not the position. With 2 or 4 images each one is
        // size_173 by size_173; with 1, 3 or 5 images each one is size_173 wide by size_108 high.
        if (mDatas.size() == 2 || mDatas.size() == 4) {
            // 图片如果2张或4张显示正方形
            ViewGroup.LayoutParams linearParams = vh.ivPic.getLayoutParams(); // 取控件当前的布局参数
            // The image's existing params are changed in place and then set again, so the view
            // picks up the new size.
            linearParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.size_173);
            linearParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.size_173);

            vh.ivPic.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件

        } else {
            ViewGroup.LayoutParams linearParams = vh.ivPic.getLayoutParams(); // 取控件当前的布局参数
            linearParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.size_173);
            linearParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.size_108);

            vh.ivPic.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件
        }
        GlideUtils.loadBitmapThumbnail(mContext, mDatas.get(position),
                vh.ivPic);
        // 点击图片查看大图
        vh.ivPic.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                if (!EventUtils.isFastDoubleClick()) {
                    String[] urls = new String[mDatas.size()];
                    mDatas.toArray(urls);
                    UIHelper2.showPictureBrowse(mContext, urls, position);
                }
            }
        });

        return convertView;
    }

    // 添加自动注释的 ViewHolder
    static class ViewHolder {
        @InjectView(R.id.iv_pic)
        ImageView ivPic;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
