/*
 * Lists incoming friends, each with a message and an accept button whose look follows the entry's
 * status. getView binds a reused or newly inflated row and opens the user's profile on an avatar
 * tap. A button tap sends FriendApi.getForfocus only while the button still reads 接受. When that
 * request succeeds, a toast is shown, a FansModel for the user is stored through FansHelper, the
 * entry's status becomes "1", InformationLikeRefreshEvent is posted and the rows are redrawn.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.FriendApi;
import com.evsavo.app.bean.FansModel;
import com.evsavo.app.bean.FriendEntity;
import com.evsavo.app.bean.Result;
import com.evsavo.app.database.FansHelper;
import com.evsavo.app.events.InformationLikeRefreshEvent;
import com.evsavo.app.holder.utils.ClickLimitFactory;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.UIHelper2;
import com.evsavo.app.widget.AvatarView;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

import java.util.List;

public class NewFriendsAdapter extends ArrayAdapter<FriendEntity> {
    private Context context;
    private List<FriendEntity> mDatas;
    private ClickLimitFactory.ClickLimiter clickLimiter;

    public NewFriendsAdapter(Context context, List<FriendEntity> objects) {
        super(context, 0, objects);
        this.mDatas = objects;
        this.context = context;
        this.clickLimiter = ClickLimitFactory.createClickLimiter();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView != null && convertView.getTag() != null) {
            vh = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.list_new_friend_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }
        final FriendEntity friend = mDatas.get(position);
        final int uid = friend.getFuserid();
        // Only status "1" counts as accepted and gets the gray button; any other value, null
        // included, shows the active one.
        if ("1".equals(friend.getStatus())) {
            vh.txtAccept.setText("已接受");
            vh.txtAccept.setBackgroundResource(R.drawable.but_new_friend_gray);
        } else {
            vh.txtAccept.setText("接受");
            vh.txtAccept.setBackgroundResource(R.drawable.but_new_friend);
        }

        vh.tvUsername.setText(friend.getNickname());
        vh.txtContent.setText(friend.getPrivatechatcontent());
        vh.photo.setAvatarUrl(friend.getPhoto());
        vh.photo.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                if (!EventUtils.isFastDoubleClick()) {
                    UIHelper2.showPersonalInformation(context, String.valueOf(uid));
                }
            }
        });
        // A final copy of the holder lets the anonymous listener read the button's text at tap
        // time.
        final ViewHolder holder = vh;
        vh.txtAccept.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                if (!EventUtils.isFastDoubleClick()) {
                    // The choice rests on the text set at the last bind, not on the status itself,
                    // so once the status is "1" the row reads 已接受 and taps do nothing. Without
                    // braces, this if guards only the request call.
                    if ("接受".equals(holder.txtAccept.getText()))
                        FriendApi.getForfocus(String.valueOf(uid), new YxtkAsyncHttpResponseHandler<Result>(Result.class) {

                            @Override
                            public void onSuccess(Result data) {
                                ToastUtil.showCustomToast("关注成功！");
                                // The stored record carries the user id as a string, the nickname,
                                // photo and sex from the entry, and status "1".
                                FansModel fansModel = new FansModel();
                                fansModel.setFuserid(String.valueOf(uid));
                                fansModel.setNickname(friend.getNickname());
                                fansModel.setPhoto(friend.getPhoto());
                                fansModel.setSex(friend.getSex());
                                fansModel.setStatus("1");
                                FansHelper fansHelper = FansHelper.getInstance();
                                fansHelper.insertFans(fansModel);
                                // Setting the status and then calling notifyDataSetChanged rebinds
                                // the row with 已接受 and the gray background, which also stops
                                // further requests from that button.
                                friend.setStatus("1");
                                EventBus.getDefault().post(new InformationLikeRefreshEvent());
                                notifyDataSetChanged();
                            }
                        });
                }
            }
        });


        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.civ_user_pic)
        AvatarView photo;
        @InjectView(R.id.tv_user_name)
        TextView tvUsername;
        @InjectView(R.id.txt_content)
        TextView txtContent;
        @InjectView(R.id.txt_accept)
        TextView txtAccept;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
