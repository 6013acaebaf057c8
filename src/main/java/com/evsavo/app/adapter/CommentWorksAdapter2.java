/*
 * A deprecated comment adapter that builds rows from CommentEntity2 items held in
 * ListBaseAdapter's mDatas, by overriding ListBaseAdapter's getRealView. Each row shows the avatar
 * through LoadingImages, then the nickname, an optional title, the time and the content. Tapping
 * the avatar opens the user's profile, with no double-tap guard. The attached-photo view is hidden
 * on every bind and never shown.
 */
package com.evsavo.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.base.ListBaseAdapter;
import com.evsavo.app.bean.CommentEntity2;
import com.evsavo.app.party3.utils.LoadingImages;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

@Deprecated
public class CommentWorksAdapter2 extends ListBaseAdapter<CommentEntity2> {
    @SuppressLint("InflateParams")
    private Context context;

    public CommentWorksAdapter2(Context context) {
        this.context = context;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A view is inflated afresh when none is offered or when it has no tag, so the cast only
        // ever reads a non-null tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.fragment_comment_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Hidden before filling the row, so a recycled row drops the previous comment's title; the
        // title is shown again only when the current comment has one.
        vh.img_photo.setVisibility(View.GONE);
        vh.title.setVisibility(View.GONE);
        CommentEntity2 comment = mDatas.get(position);
        // Captured in a final local so the avatar listener opens this comment's user.
        final int uid = comment.getUid();
        LoadingImages.getInstance().loadingImages(comment.getPhoto(), vh.photo);
        vh.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper2.showPersonalInformation(context, String.valueOf(uid));
            }
        });
        vh.username.setText(comment.getNickname());
        // An empty title leaves the title line hidden by the reset above.
        if (!StringUtils.isEmpty(comment.getTitle())) {
            vh.title.setText(comment.getTitle());
            vh.title.setVisibility(View.VISIBLE);
        }
        vh.time.setText(StringUtils.friendly_time(comment.getDate()));
        vh.content.setText(comment.getContent());

        return convertView;
    }


    static class ViewHolder {

        @InjectView(R.id.photo)
        ImageView photo;
        @InjectView(R.id.tv_username)
        TextView username;
        @InjectView(R.id.tv_time)
        TextView time;
        @InjectView(R.id.tv_title)
        TextView title;
        @InjectView(R.id.tv_content)
        TextView content;
        @InjectView(R.id.img_photo)
        ImageView img_photo;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }



}
