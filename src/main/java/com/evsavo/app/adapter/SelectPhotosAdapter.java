/*
 * Binds a grid of photo tiles for upload from a list of ReleaseEntity items: an item with
 * isAddCtrls set is drawn as the add button, and every other item shows the image at its getDizhi
 * path. The adapter makes no edits itself. A tap on the add tile, on ceowu or on img_delete is
 * posted to mParentHandler as what 256, 272 or 273, and the last two carry the row position in
 * obj. The owner must therefore set mParentHandler before rows are tapped, and it changes the list
 * in response.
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

import com.evsavo.app.bean.ReleaseEntity;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.UI.utils.Bimp;
import com.evsavo.app.util.StringUtils;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;

/**
 * 选择上传照片的Adapter
 */
public class SelectPhotosAdapter extends ArrayAdapter<ReleaseEntity> {
    public Handler mParentHandler = null;
    private Context mContext;
    private ArrayList<ReleaseEntity> mDisplayItems;

    public SelectPhotosAdapter(Context context, int resource, ArrayList<ReleaseEntity> objects) {
        super(context, resource, objects);
        mContext = context;
        // The list is held by reference and is the same one given to ArrayAdapter, so changes the
        // owner makes to it appear after notifyDataSetChanged.
        mDisplayItems = objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.oth_common_select_image_item, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.images);
            holder.ceowu = (TextView) convertView.findViewById(R.id.ceowu);
            holder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reset on every bind because the add branch never touches ceowu. Without it, a view
        // recycled from a photo row would keep ceowu visible on the add tile.
        holder.ceowu.setVisibility(View.GONE);
        ReleaseEntity model = mDisplayItems.get(position);
        final ViewHolder holder1 = holder;
        if (model.isAddCtrls()) {
            //管理加号按钮
            holder.imageView.setImageResource(R.drawable.oth_add_image);
            holder.imageView.setOnClickListener(new MyOnClickListener() {
                @Override
                public void onMyClick(View v) {
                    // Reads the item again at click time for the captured position, and asks for a
                    // new photo only if that item is still the add entry.
                    ReleaseEntity model = mDisplayItems.get(position);
                    if (model.isAddCtrls()) {
                        holder1.img_delete.setVisibility(View.GONE);
                        // 通知父级添加照片
                        mParentHandler.sendEmptyMessage(256);
                    }
                }
            });
        } else {

            //管理对应添加的图片板数据
            if (!StringUtils.isEmpty(model.getDizhi())) {
                // A failed decode is logged and the image is cleared, and the row is still bound.
                try {
                    Bitmap bitmap = Bimp.revitionImageSize(model.getDizhi());
                    holder.imageView.setImageBitmap(bitmap);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    holder.imageView.setImageDrawable(null);
                }
            }
            //管理设定默认显示
            if (model.isFlag()) {
                holder.ceowu.setVisibility(View.GONE);
            } else {

                holder.ceowu.setVisibility(View.VISIBLE);
                holder.ceowu.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        //发送消息到父级Handler中
                        Message message = new Message();
                        message.what = 272;
                        message.obj = position;
                        mParentHandler.sendMessage(message);
                    }
                });
            }
        }

        // The delete icon follows isTransfer. Its listener is attached again on every bind,
        // including the add tile, so a recycled view reports the position it now shows.
        if (model.isTransfer()) {
            holder.img_delete.setVisibility(View.VISIBLE);
        } else {
            holder.img_delete.setVisibility(View.GONE);
        }
        holder.img_delete.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                //发送消息到父级Handler中
                Message message = new Message();
                message.what = 273;
                message.obj = position;
                mParentHandler.sendMessage(message);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView ceowu;
        ImageView img_delete;
    }
}
