/*
 * Lists picture thumbnails from a private copy of a URL list and opens a picture browser at the
 * tapped index. getView reuses a row only when the row carries a ViewHolder tag. It then loads a
 * 240 by 240 thumbnail of the URL through BizCommonUtils.fomartImageUrl and GlideUtils. It also
 * installs a click listener that hands the full list and the row's position to
 * UIHelper2.showPictureBrowse.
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
public class NewsPictuerAdapter extends BaseAdapter {

    private ArrayList<String> pictures;
    private LayoutInflater inflater;
    private String wid;
    private Context context;

    /**
     * 图片的适配器的构造方法
     *
     * @param list 服务传入的图片地址数据
     */
    public NewsPictuerAdapter(List<String> list, Context context, String wid) {
        this.context = context;
        this.wid = wid;
        // Items are copied one by one, so later changes to the caller's list do not reach this
        // adapter. A null list fails at list.size().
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
        // A recycled view without a tag is inflated afresh, since only a tagged view holds a
        // ViewHolder to reuse.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.list_item_news_picture, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 加载缩略图
        GlideUtils.loadBitmapThumbnail(viewHolder.iv_pic.getContext(),
                BizCommonUtils.fomartImageUrl(pictures.get(position), 240, 240),
                viewHolder.iv_pic);

        // 点击图片查看大图

        viewHolder.iv_pic.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // The list is turned into an array at click time, so the browser receives every
                // current picture along with the position captured when this row was bound.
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
