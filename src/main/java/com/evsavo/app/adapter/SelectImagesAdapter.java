/*
 * Feeds a list of picked images in which a model flagged as the add item shows an add tile, and
 * every other model shows a 50dp thumbnail, an upload status and, optionally, a delete button.
 * Clicks never change the data here; each one becomes a Handler message with one of the MESSAGE_
 * codes, carrying the model or, for enlarge, the row position. Rows are recycled between add tiles
 * and image tiles, so each bind sets or clears the image click listener. getPhotos reads the same
 * list to return the local paths.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.bean.SelectImageModel;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.UI.utils.Bimp;
import com.evsavo.app.util.DensityUtils;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.StringUtils;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

public class SelectImagesAdapter extends ArrayAdapter<SelectImageModel> {
    public static final int MESSAGE_ADD = 0;
    public static final int MESSAGE_DELETE = 1;// 删除图片标
    public static final int MESSAGE_UPDATE = 2;
    public static final int MESSAGE_ENLARGE = 3;
    /**
     * When false, the delete button is left untouched and a thumbnail tap can send MESSAGE_ENLARGE
     * instead; only the four-argument constructor changes it.
     */
    private boolean mDelete = true;
    private Context mContext;
    private Handler mHandler;
    /**
     * This is the same list handed to ArrayAdapter, so a position in getView indexes both; this
     * adapter reads it but never adds or removes items.
     */
    private List<SelectImageModel> mDatas;

    public SelectImagesAdapter(Context context, List<SelectImageModel> objects,
                               Handler handler) {
        super(context, 0, objects);
        mContext = context;
        mDatas = objects;
        mHandler = handler;
    }

    public SelectImagesAdapter(Context context, List<SelectImageModel> objects,
                               Handler handler, boolean delete) {
        super(context, 0, objects);
        this.mDelete = delete;
        mContext = context;
        mDatas = objects;
        mHandler = handler;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A row is inflated only when there is nothing to recycle; the holder is stored as the tag
        // so later binds reuse its views.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.select_image_item,
                    null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SelectImageModel model = mDatas.get(position);
        if (model.isAddItem()) {
            viewHolder.image_view.setImageResource(R.drawable.oth_add_image);
            viewHolder.image_status.setVisibility(View.GONE);
            viewHolder.delete_button.setVisibility(View.GONE);
            // A tap on the add tile asks the Handler's owner to add images; unlike the other taps,
            // it has no fast-double-click guard.
            viewHolder.image_view.setOnClickListener(new MyOnClickListener() {
                public void onMyClick(View v) {
                    mHandler.sendEmptyMessage(MESSAGE_ADD);
                }
            });
        } else {
            // If decoding fails, the image is cleared rather than keeping the previous row's
            // thumbnail on a recycled view.
            try {
                Bitmap thumbnail = Bimp.getThumbnail(model.getImgPath(),
                        DensityUtils.dp2px(mContext, 50),
                        DensityUtils.dp2px(mContext, 50));
                viewHolder.image_view.setImageBitmap(thumbnail);
            } catch (Exception e) {
                e.printStackTrace();
                viewHolder.image_view.setImageBitmap(null);
            }
            // Cleared first so a recycled row never keeps a retry listener bound to another model.
            viewHolder.image_status.setOnClickListener(null);
            // An empty remote URL means the image is not uploaded yet. Status 0 shows the
            // in-progress text, and -1 shows the retry text, whose tap sends MESSAGE_UPDATE with
            // this model. Once a URL exists, the label is hidden.
            if (StringUtils.isEmpty(model.getImgUrl())) {
                if (model.getUploadStatus() == 0) {
                    viewHolder.image_status.setText("上传中");
                } else if (model.getUploadStatus() == -1) {
                    viewHolder.image_status.setText("点我重传");
                    viewHolder.image_status.setOnClickListener(new MyOnClickListener() {
                        @Override
                        public void onMyClick(View v) {
                            if (!EventUtils.isFastDoubleClick()) {
                                Message msg = new Message();
                                msg.what = MESSAGE_UPDATE;
                                msg.obj = model;
                                mHandler.sendMessage(msg);
                            }
                        }
                    });
                }
                viewHolder.image_status.setVisibility(View.VISIBLE);
            } else {
                viewHolder.image_status.setVisibility(View.GONE);
            }
            if (mDelete) {
                viewHolder.delete_button.setVisibility(View.VISIBLE);
                viewHolder.delete_button.setOnClickListener(new MyOnClickListener() {
                    public void onMyClick(View v) {
                        if (!EventUtils.isFastDoubleClick()) {
                            Message msg = new Message();
                            msg.what = MESSAGE_DELETE;
                            msg.obj = model;
                            mHandler.sendMessage(msg);
                        }
                    }
                });
            }
            // A thumbnail tap sends MESSAGE_ENLARGE with the position boxed as an Integer only
            // when deletion is off and the delete button is hidden. For example, the
            // three-argument constructor leaves mDelete true, so the listener is cleared.
            if (!mDelete && viewHolder.delete_button.getVisibility() == View.GONE) {
                viewHolder.image_view.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        if (!EventUtils.isFastDoubleClick()) {
                            Message msg = new Message();
                            msg.what = MESSAGE_ENLARGE;
                            msg.obj = position;
                            mHandler.sendMessage(msg);
                        }
                    }
                });
            } else {
                viewHolder.image_view.setOnClickListener(null);
            }
        }

        return convertView;
    }

    /**
     * Collects the local paths of all selected images that have one.
     *
     * @return a string array containing the paths
     */
    public String[] getPhotos() {
        // Keeps list order and skips models whose local path is null; for example, paths "a",
        // null, "b" give {"a", "b"}. toArray fills the presized array.
        List<String> mPhotoList = new ArrayList<String>();
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getImgPath() != null)
                mPhotoList.add(mDatas.get(i).getImgPath());
        }
        int count = mPhotoList.size();
        String[] photos = new String[count];
        photos = mPhotoList.toArray(photos);
        return photos;
    }


    class ViewHolder {
        @InjectView(R.id.image_view)
        ImageView image_view;
        @InjectView(R.id.image_status)
        TextView image_status;
        @InjectView(R.id.delete_button)
        ImageView delete_button;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
