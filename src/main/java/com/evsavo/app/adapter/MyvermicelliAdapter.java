/*
 * Lists fans with a follow button whose look and action depend on each FriendEntity's status.
 * getView binds a reused or newly inflated row, opens the user's profile on an avatar tap and
 * attaches a btnListener to the button. A tap flips the entry's status at once, "3" to "1" or
 * anything else to "3", and sends the same FriendApi.getForfocus request either way. A DelHandler
 * that remembers the status from before the tap receives the reply: a good reply posts
 * InformationLikeRefreshEvent and redraws, while a bad reply, a parse error or a network failure
 * restores the old status and redraws.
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

/**
 * 我的粉丝(有状态的关注)
 */
public class MyvermicelliAdapter extends ArrayAdapter<FriendEntity> {
    private Context context;
    private List<FriendEntity> mDatas;
    private TextView currenttext;//记住当前点击的是哪个按钮
    private int index = -1;

    public MyvermicelliAdapter(Context context, List<FriendEntity> objects) {
        super(context, 0, objects);
        mDatas = objects;
        this.context = context;
    }

    /**
     * Kept as a field and overwritten on every getView call. This works because the follow
     * listener is given vh.follow when it is built, and the avatar listener captures only fuserid.
     */
    ViewHolder vh = null;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null && convertView.getTag() != null) {
            vh = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.list_item_follow, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }
        FriendEntity friend = mDatas.get(position);
        final int fuserid = friend.getFuserid();
        vh.tvUsername.setText(friend.getNickname());
        vh.photo.setAvatarUrl(friend.getPhoto());
        vh.photo.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                UIHelper2.showPersonalInformation(context, String.valueOf(fuserid));
            }
        });
        // Status "3" means not followed and shows the add button. Any other value, null included,
        // shows the cancel button, and putting the literal first keeps a null status from
        // throwing.
        if (!"3".equals(friend.getStatus())) {
            vh.follow.setText("— 取消关注");
            vh.follow.setTextColor(context.getResources().getColor(R.color.attention_cancel));
            vh.follow.setBackgroundResource(R.drawable.tv_bg_fans_cancel);
        } else {
            vh.follow.setText("+ 关注");
            vh.follow.setTextColor(context.getResources().getColor(R.color.add_follow));
            vh.follow.setBackgroundResource(R.drawable.tv_bg_fans);
        }
        // A fresh listener is set on each bind, so a recycled row's button acts on the position
        // and user now shown, not on the row's earlier entry.
        vh.follow.setOnClickListener(new btnListener(position, vh.follow,fuserid));
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.av_user_pic)
        AvatarView photo;
        @InjectView(R.id.tv_user_name)
        TextView tvUsername;
        @InjectView(R.id.tv_follow)
        TextView follow;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * 抽取一个按钮监听事件类
     */
    class btnListener implements View.OnClickListener {
        private int position;
        private TextView text;
        private int fuserid;

        public btnListener(int position, TextView text,int fuserid) {
            this.position = position;
            this.text = text;
            this.fuserid=fuserid;
        }

        @Override
        public void onClick(View v) {
            // Rapid repeat taps are dropped, so one tap sends one request and flips the status
            // once.
            if(!EventUtils.isFastDoubleClick()) {
                currenttext = text;
                // The handler must be built before the status below is changed, because its
                // constructor stores the current status as the value to restore. If it were built
                // after the change, a failed request would restore the flipped status.
                AsyncHttpResponseHandler delHandler = new DelHandler(mDatas.get(position));
                if ("3".equals(mDatas.get(position).getStatus())) {//关注
                    mDatas.get(position).setStatus("1");
                    // The button itself is not redrawn here; its new text and color appear only
                    // when the handler calls notifyDataSetChanged.
                    FriendApi.getForfocus(String.valueOf(fuserid), delHandler);
                } else {
                    //取消关注
                    mDatas.get(position).setStatus("3");
                    FriendApi.getForfocus(String.valueOf(fuserid), delHandler);
                }
            }
        }
    }

    /**
     * 关注或取消关注后的回调函数
     */
    private class DelHandler extends AsyncHttpResponseHandler {
        private FriendEntity friend;
        private String oldStatus;//点击前的状态

        public DelHandler(FriendEntity friend) {
            this.friend = friend;
            this.oldStatus = friend.getStatus();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            // Each tap gets its own handler, which knows its row's entry. Success redraws the
            // whole list.
            try {
                NetEntity<Result> entity = (NetEntity<Result>) JsonUtils
                        .parserJsonToBean(responseBody, UserResult.class);
                // On a non-OK result the server's error code and message are shown, and the status
                // changed in onClick is put back.
                if (entity.OK()) {
                    setTvAccept();
                } else {
                    revertStatus();
                    AppContext.showToast(entity.getErrorCode() + entity.getErrorMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Calling onFailure directly restores the old status and shows the network toast,
                // and the general error toast is shown after it.
                onFailure(statusCode, headers, responseBody, e);
                AppContext.showToast(R.string.error);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            revertStatus();
            AppContext.showToast(R.string.tip_login_error_for_network);
        }

        /**
         * 请求未成功时恢复点击前的状态
         */
        private void revertStatus() {
            // Writes back the status captured in the constructor, e.g. "3" when a follow tap had
            // set "1", and rebinds all rows.
            friend.setStatus(oldStatus);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the status already flipped in onClick, posts InformationLikeRefreshEvent on the
     * default bus for any subscribers, and rebinds the rows so the button shows the new state.
     */
    private void setTvAccept() {
        EventBus.getDefault().post(new InformationLikeRefreshEvent());
        notifyDataSetChanged();
    }
}
