/*
 * Renders comments with avatar, nickname, content, date and a like toggle. A missing like status
 * or count on a model is set to 0 on the model itself before use. A like tap sends the opposite
 * status through WorksApi.CommentZan. On success, the model's status and count flip, and the row
 * is redrawn only if it still shows that comment.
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

import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.bean.CommentModel;
import com.evsavo.app.bean.Result;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.utils.LoadingImages;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.DateUtils;
import com.tingfv.app.yidu.R;

import java.util.List;

/**
 * 评论列表
 */
@Deprecated
public class WorkCommentsAdapter extends ArrayAdapter<CommentModel> {

    /**
     * mId is passed as the first argument of every like request.
     */
    Context mContext;
    List<CommentModel> mDatas;
    String mId;

    public WorkCommentsAdapter(Context context, String id, List<CommentModel> objects) {
        super(context, 0, objects);
        mContext = context;
        mDatas = objects;
        mId = id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.work_comment_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final CommentModel model = mDatas.get(position);

        LoadingImages.getInstance().loadingImages(BizCommonUtils.fomartImageUrl(model.getPhoto(), 120, 120), viewHolder.img_comment_header);
        viewHolder.txt_comment_nikename.setText(model.getNickname());
        viewHolder.txt_comment_content.setText(model.getContent());
        viewHolder.txt_comment_date.setText(DateUtils.getStringDate(model.getDate()));
        // A null status counts as not liked; writing 0 back lets the click handler compare with ==
        // 0 without unboxing null.
        if (model.getCommentzanstatus() == null) {
            model.setCommentzanstatus(0);
        }
        if (model.getCommentzanstatus() == 0) {
            viewHolder.like_comment_button.setImageResource(R.drawable.ic_like);
        } else {
            viewHolder.like_comment_button.setImageResource(R.drawable.ic_like_press);
        }
        if (model.getCommentzancount() == null) {
            model.setCommentzancount(0);
        }

        final ViewHolder tempHolder = viewHolder;
        // The tag records which comment the recycled button currently shows; onSuccess compares it
        // with its own model to decide whether to touch the views.
        viewHolder.like_comment_button.setTag(model);
        viewHolder.like_comment_button.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // Status 0 sends "1" to like, and any other status sends "0" to unlike. The model
                // changes only in onSuccess, so a failed request leaves the row as it was.
                WorksApi.CommentZan(mId, model.getCommentid(), (model.getCommentzanstatus() == 0) ? "1" : "0", new YxtkAsyncHttpResponseHandler<Result>(Result.class) {

                    @Override
                    public void onSuccess(Result data) {
                        // The model is updated even when the row is no longer bound, so the next
                        // getView for that comment shows the new state.
                        final boolean bound = tempHolder.like_comment_button.getTag() == model;
                        if (model.getCommentzanstatus() == 0) {
                            // 点赞成功
                            model.setCommentzanstatus(1);
                            // For example, status 0 with count 3 becomes status 1 with count 4.
                            model.setCommentzancount(model.getCommentzancount() + 1);
                            if (bound) tempHolder.like_comment_button.setImageResource(R.drawable.ic_like_press);
                            AppContext.showToast("点赞成功");
                        } else {
                            // 取消赞
                            model.setCommentzanstatus(0);
                            // Unliking never takes the count below zero: 3 becomes 2, and 0 stays
                            // 0.
                            if (model.getCommentzancount() == 0) {
                                model.setCommentzancount(0);
                            } else {
                                model.setCommentzancount(model.getCommentzancount() - 1);
                            }
                            if (bound) tempHolder.like_comment_button.setImageResource(R.drawable.ic_like);
                            AppContext.showToast("取消成功");
                        }
                        if (bound) tempHolder.txt_comment_like_cnt.setText(model.getCommentzancount() + "");
                    }
                });
            }
        });

        // The count is set after the null check above, so a missing count shows as 0.
        viewHolder.txt_comment_like_cnt.setText(model.getCommentzancount() + "");
        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.img_comment_header)
        ImageView img_comment_header;
        @InjectView(R.id.txt_comment_nikename)
        TextView txt_comment_nikename;
        @InjectView(R.id.like_comment_button)
        ImageView like_comment_button;
        @InjectView(R.id.txt_comment_like_cnt)
        TextView txt_comment_like_cnt;
        @InjectView(R.id.txt_comment_content)
        TextView txt_comment_content;
        @InjectView(R.id.txt_comment_date)
        TextView txt_comment_date;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
