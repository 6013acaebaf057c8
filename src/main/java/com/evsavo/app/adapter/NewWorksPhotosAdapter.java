/*
 * Shows a grid of photo thumbnails from an array of URLs and opens a picture browser when a cell
 * is tapped. Each cell is a square whose side is a third of the screen width, after the side
 * paddings and the gaps are taken off. The constructor computes one shared LayoutParams. getView
 * applies that LayoutParams to every new or recycled cell and requests a 240 by 240 thumbnail
 * through BizCommonUtils.fomartImageUrl and GlideUtils. A tap passes the whole array and the
 * tapped position to UIHelper2.showPictureBrowse.
 */
package com.evsavo.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.AppManager;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

/**
 * 作品照片适配器
 *
 */
public class NewWorksPhotosAdapter extends ArrayAdapter<String> {
    private Context mContext;

    private AbsListView.LayoutParams mParams;

    /**
     * The same array is handed to the ArrayAdapter super constructor, so the positions getView
     * receives index straight into it.
     */
    private String[] mPhotoUrls;

    private int mRadius;

    public NewWorksPhotosAdapter(Context context, String[] photoUrls) {
        super(context, 0, photoUrls);
        this.mContext = context;
        mPhotoUrls = photoUrls;
        mRadius = (int) context.getResources().getDimension(R.dimen.corner_4);

        DisplayMetrics metrics = new DisplayMetrics();
        // Screen metrics come from the Activity that AppManager reports as current, not from the
        // passed context.
        Activity activity = AppManager.getAppManager().currentActivity();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // 获取xml中每个item的item的左右padding，和中间间距
        float padding = activity.getResources().getDimension(R.dimen.padding_11);
        float padding_h = activity.getResources().getDimension(R.dimen.padding_7_5);
        // Three cells share the width left after two outer paddings and two gaps. For example, a
        // screen 1080 px wide with padding 33 and padding_h 22.5 gives (1080 - 66 - 45) / 3 = 323
        // px, truncated to int.
        int width = (int) ((metrics.widthPixels - padding * 2 - padding_h * 2) / 3.0f);
        mParams = new AbsListView.LayoutParams(width, width);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.grid_photo_item, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String imgUrl = mPhotoUrls[position];
        // Applied on every bind, so recycled cells keep the same square size.
        holder.imgPhoto.setLayoutParams(mParams);
        GlideUtils.loadImageThumbnail(holder.imgPhoto.getContext(),
                BizCommonUtils.fomartImageUrl(imgUrl, 240, 240),
                holder.imgPhoto);

        // 点击大图显示

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is set anew on each bind, so a recycled cell opens the position it
                // now shows. A tap is dropped while EventUtils.isFastDoubleClick returns true.
                if (!EventUtils.isFastDoubleClick()) {
                    UIHelper2.showPictureBrowse(mContext, mPhotoUrls, position);
                }
            }
        });

        return convertView;
    }

    // 添加自动注释的 ViewHolder
    class ViewHolder {

        @InjectView(R.id.photo_item)
        ImageView imgPhoto;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
