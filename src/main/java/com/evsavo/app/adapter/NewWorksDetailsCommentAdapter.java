/*
 * Binds the comments on a work to rows showing the commenter's avatar, nickname, display time and
 * text. When a comment answers another user, addClickablePart prefixes the text with a
 * '回复@nickname' span. That span, like the avatar, opens the user's profile when someone is logged
 * in and the login screen otherwise. Tapping a row opens the reply dialog, fed with the author and
 * work ids given at construction and the tapped comment's own ids.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.evsavo.app.bean.NewCommentMentionModel;
import com.evsavo.app.bean.NewCommentModel;
import com.evsavo.app.fragment.ReplayCommentsDialog;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.DateUtils;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 * 
 */
public class NewWorksDetailsCommentAdapter extends ArrayAdapter<NewCommentModel> {
    private Context mContext;
    private List<NewCommentModel> mModels;
    /**
     * Author and work ids are given to the reply dialog from every row. mFromClz travels in the
     * login bundle under 'extra_from_clz'.
     */
    private String mAuthorId = "";
    private String mWorksId = "";
    private String mFromClz = "";

    public NewWorksDetailsCommentAdapter(Context cxt, List<NewCommentModel> objects,
            String authorId, String workId, String fromClz) {
        super(cxt, 0, objects);
        mContext = cxt;
        mModels = objects;
        mAuthorId = authorId;
        mWorksId = workId;
        mFromClz = fromClz;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_new_works_details_comment_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NewCommentModel model = mModels.get(position);

        GlideUtils.loadBitmapThumbnail(holder.imgHeader.getContext(),
                BizCommonUtils.fomartImageUrl(model.getPhoto(), 120, 120), holder.imgHeader);
        // Reattached on each bind so the avatar of a recycled row opens the profile of the comment
        // it now shows.
        holder.imgHeader.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 过滤快速双击
                if(EventUtils.isFastDoubleClick()){
                    return;
                }
                if (AppContext.getInstance().isLogin()) {
                    UIHelper2.showPersonalInformation(mContext, model.getUid());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_from_clz", mFromClz);
                    UIHelper2.showLogin(mContext, bundle);
                }
            }
        });
        holder.txtNikeName.setText(model.getNickname());
        holder.txtDate.setText(DateUtils.showBizTime(model.getDate()));

        // A mention is built only when both the parent user's id and nickname are non-empty;
        // otherwise the plain text is shown.
        if (!StringUtils.isEmpty(model.getParentuserid())
                && !StringUtils.isEmpty(model.getParentusernickname())) {
            List<NewCommentMentionModel> models = new ArrayList<NewCommentMentionModel>();
            NewCommentMentionModel model1 = new NewCommentMentionModel();
            model1.setMentionuid(model.getParentuserid());
            model1.setMentionnickname(model.getParentusernickname());
            models.add(model1);
            if (models != null && models.size() > 0) {
                // For nickname 'Tom' and content 'hi' the row reads '回复@Tom:hi', with only '@Tom'
                // clickable.
                SpannableStringBuilder content = addClickablePart(models);
                content.append(":" + model.getContent());
                holder.txtContent.setText(content, TextView.BufferType.SPANNABLE);
                // A ClickableSpan receives taps only when its TextView uses LinkMovementMethod.
                holder.txtContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            holder.txtContent.setText(model.getContent());
        }

        // A final copy is needed so the anonymous listener can capture the holder.
        final ViewHolder holder1 = holder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 过滤快速双击
                if(EventUtils.isFastDoubleClick()){
                    return;
                }
                ReplayCommentsDialog dlg = new ReplayCommentsDialog(mContext);
                // The tapped comment's id is passed in two argument positions.
                dlg.show(holder1.txtContent, model.getContent(), mAuthorId, mWorksId,
                        model.getCommentid(), model.getNickname(), model.getUid(), model.getCommentid());
            }
        });

        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.img_header)
        ImageView imgHeader;
        @InjectView(R.id.txt_nike_name)
        TextView txtNikeName;
        @InjectView(R.id.txt_date)
        TextView txtDate;
        @InjectView(R.id.txt_content)
        TextView txtContent;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private SpannableStringBuilder addClickablePart(final List<NewCommentMentionModel> models) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("回复");
        String start = "";
        StringBuilder sb = new StringBuilder();

        String[] users = new String[models.size()];
        for (int i = 0; i < models.size(); i++) {
            NewCommentMentionModel model = models.get(i);
            String user = "@" + model.getMentionnickname();
            sb.append(user);

            users[i] = user;
        }
        start = sb.toString();

        ssb.append(start);
        int i = 0;
        for (String link : users) {
            // The loop index is copied so each span looks up its own mention when clicked.
            final int index = i;
            int startIndex = start.indexOf(link);
            // The end is computed from the unshifted start, so both bounds get the same offset of
            // 2.
            int endIndex = "回复".length() + (startIndex + link.length());
            startIndex = "回复".length() + startIndex;

            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // 过滤快速双击
                    if(EventUtils.isFastDoubleClick()){
                        return;
                    }
                    NewCommentMentionModel model = models.get(index);
                    if (AppContext.getInstance().isLogin()) {
                        UIHelper2.showPersonalInformation(mContext, model.getMentionuid());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_from_clz", mFromClz);
                        UIHelper2.showLogin(mContext, bundle);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mContext.getResources().getColor(R.color.blue_5b8abb));
                    ds.setUnderlineText(false);
                }
            }, startIndex, endIndex, 0);

            i++;
        }

        return ssb;
    }

}
