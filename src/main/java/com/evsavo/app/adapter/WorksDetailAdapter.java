/*
 * Shows a list of comments, one row per CommentEntity2 taken from mDatas of the ListBaseAdapter
 * base, with the avatar, nickname and text. getRealView builds or reuses a row through a
 * ViewHolder kept in the view tag, then copies the comment's fields into it.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.base.ListBaseAdapter;
import com.evsavo.app.bean.CommentEntity2;
import com.evsavo.app.util.TLog;
import com.evsavo.app.widget.AvatarView;
import com.tingfv.app.yidu.R;

public class WorksDetailAdapter extends ListBaseAdapter<CommentEntity2> {

    private LayoutInflater inflater;
    private Context mContext;

    public WorksDetailAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public View getRealView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A view without a tag holds no ViewHolder, so a fresh row is inflated instead of reusing
        // it.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(viewGroup.getContext()).inflate(
                    R.layout.oth_common_article_details_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentEntity2 comment = mDatas.get(position);
        // Logs each comment's photo URL before it is set as the avatar.
        TLog.log("============comphoto===========" + comment.getPhoto());
        holder.userImg.setAvatarUrl(comment.getPhoto());
        holder.name.setText(comment.getNickname());
        holder.content.setText(comment.getContent());

        return convertView;
    }

    /**
     * Being static, the holder keeps no reference to the adapter. ButterKnife.inject fills its
     * four fields from the row when the holder is built.
     */
    static class ViewHolder {
        @InjectView(R.id.userImg)
        AvatarView userImg;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.content)
        TextView content;
        @InjectView(R.id.line_message)
        LinearLayout line_message;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
