/*
 * Shows an opened red packet. It reads the sender's name, uid, avatar url, amount and follow
 * status from the fragment arguments and fills the views in initData. Tapping the avatar opens the
 * sender's profile, and tapping the return button finishes the host activity. Tapping follow calls
 * FriendApi, posts an UpdateFollowStatusEvent and finishes. The fragment subscribes to EventBus in
 * onViewCreated and unsubscribes in onDestroy, and while subscribed it updates fanstatus and the
 * follow label for events whose uid matches.
 */
package com.evsavo.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.FriendApi;
import com.evsavo.app.bean.FollowModel;
import com.evsavo.app.core.BaseFragment;
import com.evsavo.app.events.UpdateFollowStatusEvent;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.TranslucentStatusUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

import java.text.DecimalFormat;

/**
 * 红包弹窗
 */
public class MailboxRedOpenFragment extends BaseFragment {

    @InjectView(R.id.txt_money)
    TextView txtMoney;
    @InjectView(R.id.txt_name)
    TextView txtName;
    @InjectView(R.id.img_photo)
    ImageView imgPhoto;
    @InjectView(R.id.txt_follow)
    TextView txtFollow;

    public static final String EXTRA_FROM_CLZ = "extra_from_clz";
    protected static final String TAG = MailboxRedOpenFragment.class.getSimpleName();

    private String mName;
    private String uid;
    private String url;
    private Long money;
    private Long fanstatus;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TranslucentStatusUtils.setStatusBar(getActivity(), Color.parseColor("#c53e2e"));
        // Requires the host activity's layout to contain a view with id titleBar.
        getActivity().findViewById(R.id.titleBar).setVisibility(View.GONE);

        // The check keeps the fragment to a single subscription if onViewCreated runs again before
        // onDestroy removes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mName = getArguments().getString("name");
        uid = getArguments().getString("uid");
        url = getArguments().getString("url");
        // Bundle.getLong returns 0 for a missing key, so an absent money shows 0.00 and an absent
        // fanstatus counts as not followed.
        money = getArguments().getLong("money");
        fanstatus = getArguments().getLong("fanstatus");

         txtFollow.setVisibility(View.GONE);

        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mailbox_red_open;
    }

    @OnClick(R.id.txt_follow)
    void OnClickFollow() {
        // Only a status of 1 counts as already followed. The Long is unboxed here, and any other
        // value sends the follow request.
        if (fanstatus == 1) {
            AppContext.showToastShort("你已经关注TA了哦！");
        } else {
            FriendApi.getForfocus(uid, new YxtkAsyncHttpResponseHandler<FollowModel>(FollowModel.class) {
                @Override
                public void onSuccess(FollowModel data) {
                    AppContext.showToastShort("关注成功");
                    // The event reaches every subscriber, including this fragment while it is
                    // registered, before the activity is closed.
                    EventBus.getDefault().post(new UpdateFollowStatusEvent(uid, data.getStatus()));
                    getActivity().finish();
                }
            });
        }

    }

    @OnClick(R.id.img_photo)
    void OnClickPhoto() {
        UIHelper2.showPersonalInformation(getActivity(), uid);
    }

    @OnClick(R.id.img_return)
    void OnClickReturn() {
        getActivity().finish();
    }

    public void initData() {
        GlideUtils.loadImageThumbnail(BizCommonUtils.fomartImageUrl(url, 120, 120), imgPhoto);
        txtName.setText(mName + "的红包");
        DecimalFormat df = new DecimalFormat("######0.00");
        // money is in cents
        txtMoney.setText(df.format(money / 100.0));

    }

    /**
     * EventBus delivers this on the main thread, so the views can be changed directly.
     * followStatus is a String that Long.valueOf parses. "0" sets the label to "关注TA", and any
     * other value sets "已关注".
     */
    public void onEventMainThread(UpdateFollowStatusEvent event) {
        if(event.uid.equals(uid)) {
            fanstatus=Long.valueOf(event.followStatus);
            if (event.followStatus.equals("0")) {
                txtFollow.setText("关注TA");
            } else {
                txtFollow.setText("已关注");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration made in onViewCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
