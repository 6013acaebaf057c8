/*
 * Lists followed users with an avatar, a name and an unfollow button. Tapping the avatar opens the
 * profile. Tapping unfollow calls FriendApi.getForfocus with a CancelAttentionHandler, which on an
 * OK reply drops that user from mDatas, redraws the list and posts InformationLikeRefreshEvent.
 * ArrayAdapter works on the list it was given, so removing from mDatas shrinks the visible count.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.api.remote.FriendApi;
import com.evsavo.app.bean.FriendEntity;
import com.evsavo.app.bean.NetEntity;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.UserResult;
import com.evsavo.app.events.InformationLikeRefreshEvent;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.JsonUtils;
import com.evsavo.app.util.UIHelper2;
import com.evsavo.app.widget.AvatarView;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import io.rong.eventbus.EventBus;

import java.util.List;

public class MyAttentionAdapter extends ArrayAdapter<FriendEntity> {
    private List<FriendEntity> mDatas;
    private Context context;

    public MyAttentionAdapter(Context context, List<FriendEntity> list) {
        super(context, 0, list);
        mDatas = list;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A missing tag also triggers inflation, so a passed-in view without a holder is never
        // cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(context, R.layout.fragment_myattention_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final FriendEntity friend = mDatas.get(position);
        // The followed user's id is read at bind time and used by both listeners below.
        final int fuserid = friend.getFuserid();
        vh.tvUsername.setText(friend.getNickname());
        vh.photo.setAvatarUrl(friend.getPhoto());
        vh.photo.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                if (!(EventUtils.isFastDoubleClick())) {
                    UIHelper2.showPersonalInformation(context, String.valueOf(fuserid));
                }
            }
        });
        vh.tvFollowCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(EventUtils.isFastDoubleClick())) {
                    // The handler keeps the entry at the bind-time position and removes that entry
                    // from mDatas when the unfollow succeeds.
                    FriendApi.getForfocus(String.valueOf(fuserid), new CancelAttentionHandler(position));
                }

            }
        });
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.photo)
        AvatarView photo;
        @InjectView(R.id.tv_username)
        TextView tvUsername;
        @InjectView(R.id.tv_follow_cancel)
        TextView tvFollowCancel;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Handles the unfollow reply for one entry. The constructor looks that entry up straight away,
     * so the position must still be valid in mDatas at click time.
     */
    private class CancelAttentionHandler extends AsyncHttpResponseHandler {
        private int position;
        private final FriendEntity friend;

        public CancelAttentionHandler(int position) {
            this.position = position;
            this.friend = mDatas.get(position);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                NetEntity<Result> netEntity = JsonUtils.parserJsonToBean(responseBody, UserResult.class);
                if (netEntity.OK()) {
                    // The entry is removed by the captured object rather than by index, so the
                    // right row goes even if earlier rows were removed in the meantime.
                    mDatas.remove(friend);
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new InformationLikeRefreshEvent());
                } else {
                    // The error code and message are shown joined with no separator.
                    AppContext.showToast(netEntity.getErrorCode() + netEntity.getErrorMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, responseBody, e);
                AppContext.showToast(R.string.error);
            }
        }

        /**
         * Every HTTP failure shows the same network tip, whatever the status code.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            AppContext.showToast(R.string.tip_login_error_for_network);
        }
    }

}
