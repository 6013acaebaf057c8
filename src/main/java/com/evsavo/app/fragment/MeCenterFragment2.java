/*
 * Drives a personal page that fetches the signed-in user's details through
 * UserApi.queryUserInfoDetail. It writes name, sex icon, photo, completeness, badges, amounts and
 * counters into the injected views, or shows a signed-out placeholder when AppContext reports no
 * login. loadData handles both states and runs again on resume, when the page becomes visible, and
 * on login, wallet, logout and like-refresh events received through EventBus. The success callback
 * stores mUser and mInvitecode, which the click handler later reads to open the profile and to
 * choose an invitation dialog. Row taps open other screens, or go to login first when signed out.
 */
package com.evsavo.app.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.bean.UserEntity;
import com.evsavo.app.core.BaseScrollViewFragment;
import com.evsavo.app.events.InformationLikeRefreshEvent;
import com.evsavo.app.events.LogoutSystemEvent;
import com.evsavo.app.events.UpdateUserInfoEvent;
import com.evsavo.app.ext.event.CommentReplyEvent;
import com.evsavo.app.ext.event.FriendsReplyEvent;
import com.evsavo.app.ext.event.LoginEvent;
import com.evsavo.app.ext.event.WalletChangeEvent;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.DialogHelp;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

import java.text.DecimalFormat;

/**
 * 我的内容的页面
 */
public class MeCenterFragment2 extends BaseScrollViewFragment implements View.OnClickListener {

    protected static final String TAG = MeCenterFragment2.class.getSimpleName();
    @InjectView(R.id.tv_me_name)
    TextView mTvName;

    @InjectView(R.id.img_me_sex)
    ImageView mImgSex;

    @InjectView(R.id.photo)
    ImageView mPhoto;

    @InjectView(R.id.tv_yiyou)
    TextView myiyou;

    @InjectView(R.id.tv_perfect)
    TextView mPerfect;

    @InjectView(R.id.news_count_tip)
    TextView newsCountTip;

    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.imgRight2)
    ImageView imgRight2;
    @InjectView(R.id.txt_red_status)
    TextView txtRedStatus;
    @InjectView(R.id.txt_works_count)
    TextView txtWorksCount;
    @InjectView(R.id.txt_follow_count)
    TextView txtFollowCount;
    @InjectView(R.id.txt_fans_count)
    TextView txtFansCount;
    @InjectView(R.id.txt_favorite_count)
    TextView txtFavoriteCount;
    @InjectView(R.id.txt_love_count)
    TextView txtLoveCount;
    @InjectView(R.id.txt_new_friend_count)
    TextView txtNewFriendCount;
    @InjectView(R.id.txt_cash_count)
    TextView txtCashCount;
    @InjectView(R.id.friends_count_tip)
    TextView friends_count_tip;
    @InjectView(R.id.txt_dream_money_count)
    TextView txtDreamMoneyCount;

    @InjectView(R.id.ll_photo)
    LinearLayout llPhoto;
    @InjectView(R.id.ll_cash)
    LinearLayout llCash;
    @InjectView(R.id.ll_wallet)
    LinearLayout llWallet;
    @InjectView(R.id.ll_me_invite_friend)
    LinearLayout llMeInviteFriend;
    @InjectView(R.id.ll_private_letter)
    LinearLayout llPrivateLetter;
    @InjectView(R.id.ll_me_comment)
    LinearLayout llMeComment;

    @InjectView(R.id.ll_me_works)
    LinearLayout llMeWorks;
    @InjectView(R.id.ll_me_follow)
    LinearLayout llMeFollow;
    @InjectView(R.id.ll_me_fans)
    LinearLayout llMeFans;
    @InjectView(R.id.ll_me_favorite)
    LinearLayout llMeFavorite;
    @InjectView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @InjectView(R.id.ll_new_friend)
    LinearLayout llNewFriend;

    @InjectView(R.id.ll_personal_3info)
    LinearLayout llPersonal3info;

    /**
     * Invite code from the last successful query. It is kept as null rather than the text "null"
     * when absent, and myInvitation reads it to pick a dialog.
     */
    String mInvitecode;
    /**
     * Last user returned by the query. It stays null until the first success, so tapping the photo
     * row before then does nothing.
     */
    UserEntity mUser;
    private Dialog mPublishDialog;
    /**
     * Message of the confirm dialog myInvitation shows when there is no invite code but the login
     * user has a phone.
     */
    String mess = "只需发布一则图片作品，即可跟邀请您的好友抢“PK红包”，赶快去发布吧！";
    /**
     * Message of the dialog shown when there is neither an invite code nor a phone; its button
     * opens phone binding with Data set to "0".
     */
    String mess2 = "您还未绑定手机，绑定后可以获得更好的服务，是否绑定？";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me_center2;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscribes the onEventMainThread handlers below; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
//设置头部
        tvTitle.setText("我的");
        imgRight2.setVisibility(View.VISIBLE);
        imgRight2.setImageResource(R.drawable.my_setting);
        imgRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated fast taps are dropped, so the settings screen opens once per burst.
                if (!EventUtils.isFastDoubleClick()) {
                    UIHelper.showMeSetting(getActivity());
                }
            }
        });
        // Each of these rows routes to onClick, which dispatches on the view id.
        llPhoto.setOnClickListener(this);
        llCash.setOnClickListener(this);
        llWallet.setOnClickListener(this);
        llMeInviteFriend.setOnClickListener(this);
        llMeComment.setOnClickListener(this);
        llMeWorks.setOnClickListener(this);
        llMeFollow.setOnClickListener(this);
        llMeFans.setOnClickListener(this);
        llMeFavorite.setOnClickListener(this);
        llBirthday.setOnClickListener(this);
        llNewFriend.setOnClickListener(this);
        llPrivateLetter.setOnClickListener(this);
        // Fills the views when first created. onResume also calls refresh after this, so the query
        // can be sent twice as the page first appears.
        loadData();
    }

    /**
     * Clears every count and hides the comment and private chat badges. mUser and mInvitecode keep their last
     * values; onClick checks isLogin before reading them.
     */
    private void setUnloginUI() {
        mPhoto.setImageResource(R.drawable.ic_unlogin);
        mTvName.setText("未登入");
        myiyou.setVisibility(View.GONE);
        mImgSex.setVisibility(View.GONE);
        mPerfect.setVisibility(View.GONE);
        llPersonal3info.setVisibility(View.GONE);
        txtRedStatus.setText("");
        txtDreamMoneyCount.setText("");
        txtCashCount.setText("");
        txtNewFriendCount.setText("");
        txtWorksCount.setText("");
        txtFollowCount.setText("");
        txtFansCount.setText("");
        txtFavoriteCount.setText("");
        txtLoveCount.setText("");

        newsCountTip.setVisibility(View.GONE);
        friends_count_tip.setVisibility(View.GONE);
    }

    /**
     * Shows the signed-in layout with placeholder photo and text while the query runs. onSuccess
     * replaces them; if the request fails, the placeholders stay.
     */
    private void setLoginUI() {
        mPhoto.setImageResource(R.drawable.ic_personal_center_bg);
        mTvName.setText("已登入");
        myiyou.setVisibility(View.VISIBLE);
        mImgSex.setVisibility(View.VISIBLE);
        mPerfect.setVisibility(View.VISIBLE);
        llPersonal3info.setVisibility(View.VISIBLE);
    }


    /**
     * EventBus calls handlers named onEventMainThread on the main thread, so they can touch views
     * directly.
     */
    public void onEventMainThread(LoginEvent loginEvent) {
        refresh();
    }

    public void onEventMainThread(WalletChangeEvent event) {
        refresh();
    }


    /**
     * Checks the login state on every call, so any caller (resume, visibility, logout) switches
     * the page to whichever state AppContext reports now.
     */
    @Override
    protected void loadData() {
        if (!AppContext.getInstance().isLogin()) {
            setUnloginUI();
        } else {
            this.setLoginUI();
            // The request is asynchronous: views are filled in onSuccess, not before loadData
            // returns.
            UserApi.queryUserInfoDetail(new YxtkAsyncHttpResponseHandler<UserEntity>(UserEntity.class) {

                @Override
                public void onSuccess(UserEntity obj) {
                    mUser = obj;
                    // Any exception inside this block is printed and swallowed, so views after the
                    // failing line keep their earlier text.
                    try {

                        setSex(obj.getSex());
                        // The pattern always gives exactly two decimals, so an integrity of 0.5
                        // becomes 50.00 and is shown followed by a percent sign.
                        DecimalFormat df = new DecimalFormat("######0.00");
                        mPerfect.setText("完善度" + df.format(obj.getIntegrity() * 100.0) + "%");
                        mTvName.setText(obj.getNickname());
                        // The invite-code label shows only when both the stored login user has a
                        // phone and the response carries an invite code; otherwise it is hidden.
                        if (!StringUtils.isEmpty(AppContext.getInstance().getLoginUser().getPhone()) && !StringUtils.isEmpty(obj.getInvitecode())) {
                            myiyou.setText("益友号(" + obj.getInvitecode() + ")");
                            myiyou.setVisibility(View.VISIBLE);
                        } else {
                            myiyou.setVisibility(View.GONE);
                        }

                        // String.valueOf on a null reference would give the text "null", which
                        // StringUtils.isEmpty would treat as present; the ternary keeps a real
                        // null instead.
                        mInvitecode = obj.getInvitecode() == null ? null : String.valueOf(obj.getInvitecode());

                        // The photo is requested at 200 by 200 only when the response has one;
                        // otherwise mPhoto keeps the placeholder from setLoginUI.
                        if (!StringUtils.isEmpty(obj.getPhoto()))
                            GlideUtils.loadBitmapThumbnail(getActivity(), BizCommonUtils.fomartImageUrl(obj.getPhoto(), 200, 200), mPhoto);
                        // The badge shows the comment count capped at 99: 5 shows "5" and 150
                        // shows "99". Zero, a negative count or null hides it.
                        if (obj.getCommentcount() != null) {
                            int count = obj.getCommentcount();
                            if (count > 0) {
                                if (count > 99) {
                                    count = 99;
                                }
                                newsCountTip.setText((count) + "");
                                newsCountTip.setVisibility(View.VISIBLE);
                            } else {
                                newsCountTip.setVisibility(View.GONE);
                            }

                        } else {
                            newsCountTip.setVisibility(View.GONE);
                        }
                        // Same cap-at-99 rule for the private chat request badge.
                        if (obj.getPrivatechatrequetcount() != null) {
                            int count = obj.getPrivatechatrequetcount();
                            if (count > 0) {
                                if (count > 99) {
                                    count = 99;
                                }
                                friends_count_tip.setText((count) + "");
                                friends_count_tip.setVisibility(View.VISIBLE);
                            } else {
                                friends_count_tip.setVisibility(View.GONE);
                            }

                        } else {
                            friends_count_tip.setVisibility(View.GONE);
                        }

                        // Divides by 100.0 and appends 元: 1234 shows as 12.34元, 1200 as 12.0元
                        // because a double keeps its .0, and null shows 0元.
                        txtDreamMoneyCount.setText((obj.getCyjamount() == null ? "0" : (obj.getCyjamount().doubleValue() / 100.0)) + "元");
                        txtCashCount.setText((obj.getRmbamount() == null ? "0" : (obj.getRmbamount().doubleValue() / 100.0)) + "元");
                        // Uses the same private chat request count as the badge, but uncapped, and
                        // shows 0 for null like the counters below.
                        txtNewFriendCount.setText(obj.getPrivatechatrequetcount() == null ? "0" : obj.getPrivatechatrequetcount() + "");
                        txtWorksCount.setText(obj.getWorkscount() == null ? "0" : obj.getWorkscount() + "");
                        txtFollowCount.setText(obj.getFollowcount() == null ? "0" : obj.getFollowcount() + "");
                        txtFansCount.setText(obj.getFancount() == null ? "0" : obj.getFancount() + "");
                        txtFavoriteCount.setText(obj.getCollectioncount() == null ? "0" : obj.getCollectioncount() + "");
                        txtLoveCount.setText(obj.getMaketcount() == null ? "0" : obj.getMaketcount() + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

            });
        }
    }


    /**
     * A tap when signed out opens login with this class's simple name under extra_from_clz,
     * instead of the row's own screen.
     */
    @Override
    public void onClick(View v) {
        if (!EventUtils.isFastDoubleClick()) {
            if (!AppContext.getInstance().isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putString("extra_from_clz", MeCenterFragment2.class.getSimpleName());
                UIHelper2.showLogin(mContext, bundle);
            } else {
                switch (v.getId()) {
                    case R.id.ll_photo:
                        // Needs a completed query; before one succeeds, mUser is null and the tap
                        // is ignored.
                        if (mUser != null)
                            UIHelper2.showPersonalInformation(mContext, String.valueOf(mUser.getUid()));
                        break;
                    case R.id.ll_me_works:
                        UIHelper.showMyworks(getActivity());
                        break;
                    case R.id.ll_me_follow:
                        UIHelper2.showMyAttention(getActivity());
                        break;
                    case R.id.ll_me_fans:
                        UIHelper.showMyvermcie(getActivity());
                        break;
                    case R.id.ll_cash:
                        UIHelper.showCashDetails(getActivity());
                        break;
                    case R.id.ll_wallet:
                        UIHelper2.showDreamMoney(getActivity());
                        break;
                    case R.id.ll_private_letter:
                        UIHelper2.showPrivateletter(getActivity());
                        break;
                    case R.id.ll_me_comment:
                        UIHelper.showComment(getActivity());
                        break;
                    case R.id.ll_me_invite_friend:
                        myInvitation();
                        break;
                    case R.id.ll_new_friend:
                        UIHelper2.showNewFriend(getActivity(), 2);
                        break;
                    case R.id.ll_me_favorite:
                        // The favorite and birthday rows open the same collection screen, passing
                        // 1 and 2 respectively.
                        UIHelper.showCollection(getActivity(), 1);
                        break;
                    case R.id.ll_birthday:
                        UIHelper.showCollection(getActivity(), 2);
                        break;
                    default:
                        break;
                }// end Switch

            }
        }
    }

    private void myInvitation() {
        // Three cases, in this order: with neither invite code nor phone, offer phone binding.
        // With a phone but no invite code, offer publishing. Once an invite code exists, open the
        // invitation screen, whether or not there is a phone.
        if (StringUtils.isEmpty(mInvitecode) && StringUtils.isEmpty(AppContext.getInstance().getLoginUser().getPhone())) {
            DialogHelp.getConfirmDialog(getActivity(), "去绑定", mess2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Data", "0");
                    UIHelper.showBindingPhone(getActivity(), bundle);
                }
            }).show();
        } else if (StringUtils.isEmpty(mInvitecode) && !StringUtils.isEmpty(AppContext.getInstance().getLoginUser().getPhone())) {
            DialogHelp.getConfirmDialog(getActivity(), "去发布", mess, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UIHelper2.showReleased(mContext);
                }
            }).show();
        } else {
            UIHelper.showMyInvitation(getActivity());
        }
    }

    /**
     * Maps "2" and "1" to the two icons and "0" to hidden. Any other value, including null, leaves
     * mImgSex as it was, which after setLoginUI means visible with its earlier image.
     */
    private void setSex(String sex) {
        if ("2".equals(sex)) {
            mImgSex.setImageResource(R.drawable.my_sex_female);
            mImgSex.setVisibility(View.VISIBLE);
        } else if ("1".equals(sex)) {
            mImgSex.setImageResource(R.drawable.my_sex_man);
            mImgSex.setVisibility(View.VISIBLE);
        } else if ("0".equals(sex)) {
            mImgSex.setVisibility(View.GONE);


        }
    }

    /**
     * Reloads each time the fragment is marked visible; a hint of false changes nothing here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //可见
            refresh();
        }
    }

    public void refresh() {
        loadData();
    }

    /**
     * Hides the comment badge locally without a request; the next loadData shows it again if the
     * server count is still above zero.
     */
    public void onEventMainThread(CommentReplyEvent event) {
        newsCountTip.setVisibility(View.GONE);
    }

    public void onEventMainThread(FriendsReplyEvent event) {
        friends_count_tip.setVisibility(View.GONE);
    }


    /**
     * Updates the header from the event without a request. The photo is replaced only when the
     * event has a non-empty one, while the name and sex are applied as given.
     */
    public void onEventMainThread(UpdateUserInfoEvent event) {
        //用户信息回显
        if (!StringUtils.isEmpty(event.photo)) {
            GlideUtils.loadBitmapThumbnail(mPhoto.getContext(), BizCommonUtils.fomartImageUrl(event.photo, 200, 200), mPhoto);

        }
        mTvName.setText(event.nikeName);
        setSex(event.sex);

    }


    /**
     * Because loadData checks login first, this shows the signed-out view once AppContext reports
     * no login.
     */
    public void onEventMainThread(LogoutSystemEvent event) {
        loadData();
    }

    public void onEventMainThread(InformationLikeRefreshEvent event) {
        loadData();
    }

    /**
     * Unregisters before the base teardown so no event handler runs against a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        // 取消订阅
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reloads on every resume, so data changed on other screens shows when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }
}
