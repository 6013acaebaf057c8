/*
 * Shows a popup with reply, copy, report and cancel actions for one comment. show stores the
 * comment's data and checks whether its author is the logged-in user. If so, reply is greyed out
 * and ignored, and the report button becomes delete. onClick acts on the stored fields and closes
 * the popup, so show must be called before any button is used.
 */
package com.evsavo.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.bean.Result;
import com.evsavo.app.events.RefreshCommentsListEvent;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.ClipboardUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

public class ReplayCommentsDialog extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private String mCopyText;//复制的内容
    private String mParentId;
    private String mAuthorId;
    private String mWorksId;
    private String mName;
    private String mUid;
    private String mCommentId;
    private boolean isSelf;

    private View contentView;

    /**
     * Builds the popup as the one-argument constructor does, then replaces its full-width,
     * wrap-content size.
     */
    public ReplayCommentsDialog(Context context, int width, int height) {
        this(context);
        setWidth(width);
        setHeight(height);
    }

    public ReplayCommentsDialog(Context mContext) {
        super();

        this.mContext = mContext;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_replay_comments, null);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.replay_comments_show);

        contentView.findViewById(R.id.replay_button).setOnClickListener(this);
        contentView.findViewById(R.id.copy_button).setOnClickListener(this);
        contentView.findViewById(R.id.cancel_button).setOnClickListener(this);
        contentView.findViewById(R.id.report_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.replay_button:
                // Replying to one's own comment does nothing and leaves the popup open.
                if (!isSelf) {
                    // The comment screen is opened from the foreground activity rather than
                    // mContext.
                    Activity activity = AppManager.getAppManager().currentActivity();
                    UIHelper2.showAddComments(activity, mAuthorId, mWorksId, mParentId, mName);
                    dismiss();
                }
                break;
            case R.id.copy_button:
                // Empty text leaves the popup open and only shows a toast.
                if (!StringUtils.isEmpty(mCopyText)) {
                    ClipboardUtils.copy(mContext, mCopyText);
                    ToastUtil.showCustomToast("已复制到剪贴板");
                    dismiss();
                } else {
                    ToastUtil.showCustomToast("无效复制");
                }

                break;
            case R.id.report_button:
                // For the author, the button deletes the comment. The popup closes at once, and
                // the list refresh event is posted only after the server reports success.
                if (isSelf) {
                    WorksApi.deleteComment(mCommentId, new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
                        @Override
                        public void onSuccess(Result data) {
                            super.onSuccess(data);
                            EventBus.getDefault().post(new RefreshCommentsListEvent(true));
                        }
                    });
                    dismiss();
                } else {
                    // For anyone else, the button opens the report screen for this work and name.
                    UIHelper2.showReport(mContext, mName, mWorksId, 2);
                    dismiss();
                }
                break;
            case R.id.cancel_button:
                dismiss();
                break;
        }
    }

    public void show(View parent, String copyText, String mAuthorId, String mWorksId, String mParentId, String mName, String mUid, String commentId) {
        this.mCopyText = copyText;
        this.mAuthorId = mAuthorId;
        this.mWorksId = mWorksId;
        this.mParentId = mParentId;
        this.mName = mName;
        this.mUid = mUid;

        // The comment is the user's own when mUid matches the login uid as text; an empty mUid
        // never counts as own.
        if (!TextUtils.isEmpty(mUid) && mUid.equals(String.valueOf(AppContext.getInstance().getLoginUid()))) {
            isSelf = true;
            TextView replay = (TextView) contentView.findViewById(R.id.replay_button);
            replay.setTextColor(mContext.getResources().getColor(R.color.grey_f1f1f1));
            TextView report = (TextView) contentView.findViewById(R.id.report_button);
            report.setText(mContext.getString(R.string.delete));
        }
        this.mCommentId = commentId;

        // Shown in parent's window with top gravity and no offset.
        showAtLocation(parent, Gravity.TOP, 0, 0);
    }
}
