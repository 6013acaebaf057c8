/*
 * Shows a list of comments. Each row has the commenter's avatar, name, time and content, plus
 * either the comment's description text or its first attached photo as a rounded thumbnail.
 * Tapping the avatar opens that user's profile. Tapping the row opens the detail screen of the
 * work the comment belongs to. Both taps ignore fast double taps.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.bean.CommentEntity;
import com.evsavo.app.fragment.CommentFragment;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import java.util.List;

public class CommentWorksAdapter extends ArrayAdapter<CommentEntity> {

    private Context context;
    /**
     * The same list handed to the ArrayAdapter super constructor, and the source getView reads
     * each comment from.
     */
    private List<CommentEntity> mDatas;

    public CommentWorksAdapter(Context context, List<CommentEntity> objects) {
        super(context, 0, objects);
        this.context = context;
        this.mDatas = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled view with no tag is also inflated afresh, so the cast below never receives a
        // null tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(context, R.layout.fragment_comment_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        CommentEntity comment = mDatas.get(position);
        // wid and uid are copied into final locals, so this row's listeners capture this comment's
        // values rather than those of an item shown later in the same view.
        final String wid = comment.getWorksid();
        final int uid = comment.getUid();
        GlideUtils.loadBitmapThumbnail(vh.photo.getContext(), BizCommonUtils.fomartImageUrl(comment.getUserphoto(), 120, 120), vh.photo);
        vh.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!EventUtils.isFastDoubleClick()) {
                    UIHelper2.showPersonalInformation(context, String.valueOf(uid));
                }
            }
        });
        vh.username.setText(comment.getNickname());
        // Both optional parts are hidden on every bind so that a recycled row does not keep a
        // previous comment's image or text.
        vh.img_photo.setVisibility(View.GONE);
        vh.title.setVisibility(View.GONE);

        // Without photos, the description is shown in the title line. With photos, only the first
        // pipe-separated entry is shown: for "a.jpg|b.jpg", a.jpg is loaded at 120x120, with
        // corners taken from the corner_4 dimension in pixels, truncated to an int.
        if (StringUtils.isEmpty(comment.getPhotos())) {
            vh.title.setText(comment.getDesc());
            vh.title.setVisibility(View.VISIBLE);
        }else {
            int radius = (int) context.getResources().getDimension(R.dimen.corner_4);
            String[] photoArray = comment.getPhotos().split("\\|");
            if (photoArray != null && photoArray.length > 0) {
                GlideUtils.loadRoundedImageThumbnail(vh.img_photo.getContext(), BizCommonUtils.fomartImageUrl(photoArray[0], 120, 120), radius,vh.img_photo);
                vh.img_photo.setVisibility(View.VISIBLE);
            }
        }
        vh.time.setText(StringUtils.friendly_time(comment.getDate()));

        vh.content.setText(comment.getContent());
        convertView.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                if (!EventUtils.isFastDoubleClick()) {
                    // CommentFragment's simple name is passed as the caller tag for the detail
                    // screen.
                    UIHelper2.showWorksDetails(context, wid, CommentFragment.class.getSimpleName(), -1,true);
                }
            }
        });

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
