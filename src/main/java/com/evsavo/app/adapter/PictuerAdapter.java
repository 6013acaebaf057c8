/*
 * Shows picture thumbnails from a copied URL list, in rows inflated from fragment_picture, and
 * opens a picture browser when one is tapped. Each getView either reuses a tagged row's ViewHolder
 * or inflates a new one. It then requests a 240 by 240 thumbnail through
 * BizCommonUtils.fomartImageUrl and GlideUtils. Finally it sets a listener that passes the whole
 * list and the row's position to UIHelper2.showPictureBrowse.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的图片显示适配器
 *
 */
public class PictuerAdapter extends BaseAdapter {

    private ArrayList<String> pictures;
    private LayoutInflater inflater;
    private String wid;
    private Context context;

    /**
     * 图片的适配器的构造方法
     *
     * @param list 服务传入的图片地址数据
     */
    public PictuerAdapter(List<String> list, Context context, String wid) {
        this.context = context;
        this.wid = wid;
        // Elements are added one at a time, so the adapter never shares the caller's list. A null
        // list fails at list.size().
        pictures = new ArrayList<String>();
        inflater = LayoutInflater.from(context);
        for (int i = 0; i < list.size(); i++) {
            pictures.add(list.get(i));
        }
    }

    public int getCount() {
        return (pictures != null) ? pictures.size() : 0;
    }

    public String getItem(int position) {
        notifyDataSetChanged();
        return pictures.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a view whose tag is set holds a ViewHolder, so an untagged convertView is replaced
        // by a fresh inflation.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.fragment_picture, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 点击图片查看大图
        GlideUtils.loadBitmapThumbnail(viewHolder.iv_pic.getContext(),
                BizCommonUtils.fomartImageUrl(pictures.get(position), 240, 240),
                viewHolder.iv_pic);
        // A new listener is set on every bind because the row may be recycled. It captures this
        // call's position, and the list becomes an array only when the image is clicked.
        viewHolder.iv_pic.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                String[] urls = new String[pictures.size()];
                pictures.toArray(urls);
                UIHelper2.showPictureBrowse(context, urls, position);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.iv_pic)
        ImageView iv_pic;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
