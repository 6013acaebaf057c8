package com.evsavo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists strings as tags, each with a delete icon that shows only in the Display state.
 */
public class LikeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> pictures;

    /**
     * The two states. refresh switches between them, and getView tests only for hide, so any other
     * value renders like Display.
     */
    private int hide = 0x001;
    private int Display = 0x002;
    private int state;

    public LikeAdapter(List<String> pictures, int state, Context context) {
        /**
         * 当前的状态  >>>  编辑 >>>> 完成
         */
        this.state = state;
        // Works on a copy, so add and remove leave the caller's list alone. A null list throws
        // here.
        this.pictures = new ArrayList<String>();
        this.inflater = LayoutInflater.from(context);
        for (int i = 0; i < pictures.size(); i++) {
            this.pictures.add(pictures.get(i));
        }
    }

    @Override
    public int getCount() {
        return pictures != null ? pictures.size() : 0;
    }

    public String getItem(int position) {
        notifyDataSetChanged();
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void deleteItem(int id) {
        // An index of 0 or above is removed and redrawn; a negative index just redraws.
        if (id >= 0) {
            pictures.remove(id);
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_like_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvLike = (TextView) convertView
                    .findViewById(R.id.tv_like);
            viewHolder.imgDelete = (ImageView) convertView
                    .findViewById(R.id.img_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvLike.setText(pictures.get(position));
        viewHolder.imgDelete.setImageResource(R.drawable.like_delete);

        /**
         * 状态为删除与隐藏
         * 点击完成状态 没显示删除按钮
         * 点击编辑状态 显示删除按钮
         */

        if (state == hide) {
            // The tv_like background is set only in the other branch, so a recycled view keeps the
            // background it last had.
            viewHolder.imgDelete.setVisibility(View.GONE);
        } else {
            viewHolder.imgDelete.setVisibility(View.VISIBLE);
            viewHolder.tvLike.setBackgroundResource(R.drawable.tv_like_style2);
        }
        return convertView;
    }

    public void remove(int position) {
        // Negative positions are ignored. An index past the end throws from the list.
        if (position >= 0) {
            pictures.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        if (state == Display) {
            state = hide;
            notifyDataSetChanged();
        } else {
            state = Display;
            notifyDataSetChanged();
        }
    }

    public void add(String picture) {
        // Empty strings are skipped. A null picture throws on equals.
        if (!picture.equals("")) {
            pictures.add(picture);
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        TextView tvLike;
        ImageView imgDelete;
    }

    /**
     * 得到当前的状态
     */
    public int getstate() {
        return state;
    }

}
