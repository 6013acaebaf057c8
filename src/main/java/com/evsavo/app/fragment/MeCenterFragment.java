/*
 * Shows the signed-in user's profile page: counts, avatar, sex icon, completion percentage and
 * invite code, plus entries that open related screens. onCreateView inflates the layout, wires
 * click listeners and injects views. mHandler fills the views from a UserEntity and stores it in
 * mUser and mInvitecode, which onClick and myInvitation then read. Every tap first checks login
 * and sends a signed-out user to the login screen. The daily red packet goes through redHandler,
 * and edits made on the profile screen return through onActivityResult with request code 1000.
 */
package com.evsavo.app.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.RobRedResultModel;
import com.evsavo.app.bean.UserEntity;
import com.evsavo.app.core.BaseScrollViewFragment;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.UI.PicturesReleasedActivity;
import com.evsavo.app.party3.utils.LoadingImages;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.DialogHelp;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper;
import com.evsavo.app.util.UIHelper2;
import com.evsavo.app.widget.AvatarView;
import com.tingfv.app.yidu.R;

import java.text.DecimalFormat;

/**
 * 个人中心
 */
@Deprecated
public class MeCenterFragment extends BaseScrollViewFragment implements View.OnClickListener {

    @InjectView(R.id.tv_me_name)
    TextView mTvName;

    @InjectView(R.id.img_me_sex)
    ImageView mImgSex;

    @InjectView(R.id.photo)
    ImageView mPhoto;

    /**
     * Not annotated, so the injector leaves it unset.
     */
    AvatarView mAvNoLogin;

    @InjectView(R.id.tv_yiyou)
    TextView myiyou;

    @InjectView(R.id.tv_perfect)
    TextView mPerfect;

    @InjectView(R.id.news_count_tip)
    TextView newsCountTip;

    @InjectView(R.id.tvTitle)
    TextView tvTitle;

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

    private Dialog mPublishDialog;

    /**
     * Last profile received; null until mHandler succeeds, and while null the red packet entry
     * sends no request.
     */
    UserEntity mUser;

    /**
     * Invite code as a string; null until a profile with a code arrives.
     */
    String mInvitecode;

    /**
     * Prompt for users who have a bound phone but no invite code yet, asking them to publish a
     * picture work.
     */
    String mess = "只需发布一则图片作品，即可跟邀请您的好友抢\u201cPK红包\u201d，赶快去发布吧！";

    /**
     * Prompt for users with neither an invite code nor a bound phone, asking them to bind one.
     */
    String mess2 = "您还未绑定手机，绑定后可以获得更好的服务，是否绑定？";

    /**
     * 获取个人信息的回调Handler
     */
    private final AsyncHttpResponseHandler mHandler = new YxtkAsyncHttpResponseHandler<UserEntity>(
            UserEntity.class) {
        @Override
        public void onSuccess(UserEntity entity) {
            // Stored before any binding, so onClick sees the profile even if a later step throws.
            mUser = entity;
            try {
                setSex(entity.getSex());

                DecimalFormat df = new DecimalFormat("######0.00");
                // Integrity is treated as a fraction and shown as a percent with two decimals,
                // e.g. 0.756 gives "75.60%" and 0 gives "0.00%".
                mPerfect.setText(df.format(entity.getIntegrity() * 100.00) + "%");
                mTvName.setText(entity.getNickname());

                // The invite line shows only when the logged-in user has a phone and the profile
                // has a code.
                if (StringUtils.isEmpty(AppContext.getInstance().getLoginUser().getPhone()) || StringUtils.isEmpty(entity.getInvitecode())) {
                    myiyou.setVisibility(View.GONE);
                } else {
                    myiyou.setText("益友号：" + entity.getInvitecode());
                    myiyou.setVisibility(View.VISIBLE);
                }

                // A null code is kept as null. myInvitation checks this
                // string, not the entity field.
                mInvitecode = entity.getInvitecode() == null ? null : String.valueOf(entity.getInvitecode());

                // The avatar URL is built for a 200 by 200 image before loading into mPhoto.
                LoadingImages.getInstance().loadingImages(
                        BizCommonUtils.fomartImageUrl(entity.getPhoto(), 200, 200),
                        mPhoto);

                // 新的评论数
                if (entity.getCommentcount() != null) {
                    int count = entity.getCommentcount();
                    if (count > 0) {
                        // The badge caps at two digits, e.g. 150 new comments shows "99"; zero or
                        // fewer hides it.
                        if (count > 99) {
                            count = 99;
                        }
                        newsCountTip.setText("" + count);
                        newsCountTip.setVisibility(View.VISIBLE);
                    } else {
                        newsCountTip.setVisibility(View.GONE);
                    }
                } else {
                    newsCountTip.setVisibility(View.GONE);
                }

                // Null or 0 means today's packet is unclaimed; onClick uses the same test to
                // decide whether to request it.
                if (entity.getRedbagdaystatus() == null || entity.getRedbagdaystatus() == 0) {
                    txtRedStatus.setText("未领取");
                } else {
                    txtRedStatus.setText("已领");
                }

                // Each counter shows "0" when the server omits it.
                txtWorksCount.setText(entity.getWorkscount() == null ? "0" : "" + entity.getWorkscount());

                txtFollowCount.setText(entity.getFollowcount() == null ? "0" : "" + entity.getFollowcount());

                txtFansCount.setText(entity.getFancount() == null ? "0" : "" + entity.getFancount());

                txtFavoriteCount.setText(entity.getCollectioncount() == null ? "0" : "" + entity.getCollectioncount());

                txtLoveCount.setText(entity.getMaketcount() == null ? "0" : "" + entity.getMaketcount());

            } catch (Exception e) {
                // An exception stops the remaining fields from updating, while earlier ones keep
                // their new values.
                e.printStackTrace();
            }

        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    };

    /**
     * 每日红包
     */
    private final AsyncHttpResponseHandler redHandler = new YxtkAsyncHttpResponseHandler<RobRedResultModel>(RobRedResultModel.class) {
        @Override
        public void onSuccess(RobRedResultModel entity) {
            try {
                // Status 1 means a packet was won; any other status is reported as already taken
                // today.
                if( entity.getRedbagstatus() == 1 ) {
                    // The amount arrives as a string; a value that is not a number throws and is
                    // logged below, so no dialog appears.
                    float monery = Float.valueOf(entity.getRedbagmonery());
                    // 显示红包弹窗
                    mPublishDialog = new Dialog(getActivity(), R.style.MyDialogStyle);

                    View view = View.inflate(getActivity(), R.layout.daily_redpackets_dialog, null);
                    ImageView closeButton = (ImageView) view
                            .findViewById(R.id.close_button);
                    // The dialog is held in a field so this listener can dismiss it.
                    closeButton.setOnClickListener(new MyOnClickListener() {
                        @Override
                        public void onMyClick(View v) {
                            mPublishDialog.dismiss();
                        }
                    });

                    TextView publishNeedButton = (TextView) view
                            .findViewById(R.id.redpackets_money);

                    // The amount is divided by 100 as a float, e.g. "150" shows 1.5 and "100"
                    // shows 1.0 in the message.
                    publishNeedButton.setText("恭喜你获得" + monery / 100 + "元红包");
                    // Touching outside also closes the dialog, besides the close button.
                    mPublishDialog.setCanceledOnTouchOutside(true);
                    mPublishDialog.setContentView(view);

                    mPublishDialog.show();
                } else {
                    AppContext.showToast("今日已抢，明日再来");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMessage(int errorCode, String errorMessage) {
            // 584：今日红包已领取
            if (584 == errorCode) {
                AppContext.showToast("今日已抢，明日再来");
            } else {
                // Any other code shows the server's own message.
                AppContext.showToast(errorMessage);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me_center, container, false);
        // initView must run before the title is set, since it injects tvTitle.
        initView(view);
        tvTitle.setText("我的");
        return view;
    }

    @Override
    protected int getLayoutId() {
        // This fragment inflates fragment_me_center itself in onCreateView.
        return 0;
    }

    public void initView(View view) {

        // All entries share this fragment as their listener; onClick dispatches on the view id.
        view.findViewById(R.id.ll_me_works).setOnClickListener(this);
        view.findViewById(R.id.ll_me_follow).setOnClickListener(this);
        view.findViewById(R.id.ll_me_fans).setOnClickListener(this);
        view.findViewById(R.id.ll_me_invite_friend).setOnClickListener(this);
        view.findViewById(R.id.ll_me_comment).setOnClickListener(this);
        view.findViewById(R.id.ll_me_favorite).setOnClickListener(this);
        view.findViewById(R.id.red_envelope).setOnClickListener(this);
        view.findViewById(R.id.ll_wallet).setOnClickListener(this);
        view.findViewById(R.id.ll_order).setOnClickListener(this);
        view.findViewById(R.id.ll_setting).setOnClickListener(this);

        view.findViewById(R.id.ll_photo).setOnClickListener(this);
        view.findViewById(R.id.ll_cash).setOnClickListener(this);

        view.findViewById(R.id.ll_birthday).setOnClickListener(this);

        // Binds the @InjectView fields through MeCenterFragment$$ViewInjector.
        ButterKnife.inject(this, view);
    }

    @Override
    public void onClick(View v) {

        // Login gates every entry: a signed-out user is sent to login whichever view was tapped.
        if (AppContext.getInstance().isLogin()) {

            switch (v.getId()) {

                case R.id.ll_photo: // 修改个人资料
                    // Started from the fragment with request code 1000, so the edited name, sex
                    // and photo return to onActivityResult here.
                    UIHelper.showPersonalInfo(this,1000);
                    break;

                case R.id.ll_cash: // 佣金
                    UIHelper.showCashDetails(getActivity());
                    break;

                case R.id.ll_wallet: // 我的钱包
                    UIHelper.showDreammoney(getActivity());
                    break;

                case R.id.ll_me_invite_friend: // 我的邀请

                    myInvitation();
                    break;

                case R.id.red_envelope: // 每日现金红包
                    // Requests the packet only once a profile is loaded and shows today's packet
                    // as unclaimed; otherwise the tap does nothing.
                    if (mUser != null && (mUser.getRedbagdaystatus() == null || mUser.getRedbagdaystatus() == 0)) {
                        YXTKApi.getDailyRed(redHandler);
                    }
                    break;

                case R.id.ll_me_comment: // 消息中心
                    UIHelper.showComment(getActivity());
                    break;

                case R.id.ll_me_works: // 我的作品
                    UIHelper.showMyworks(getActivity());
                    break;

                case R.id.ll_me_follow: // 我的关注
                    UIHelper2.showMyAttention(getActivity());
                    break;

                case R.id.ll_me_fans: // 我的粉丝
                    UIHelper.showMyvermcie(getActivity());
                    break;

                case R.id.ll_me_favorite: // 我的收藏
                    // This entry and ll_birthday both open the collection screen, told apart by
                    // the second argument: 1 here and 2 below.
                    UIHelper.showCollection(getActivity(), 1);
                    break;

                case R.id.ll_birthday:
                    UIHelper.showCollection(getActivity(), 2);
                    break;
                case R.id.ll_setting: // 设置
                    UIHelper.showMeSetting(getActivity());
                    break;
                default:
                    break;
            }
        } else {
            UIHelper2.showLogin(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the request code used for ll_photo; a null intent means nothing came back.
        if (requestCode == 1000) {
            if(data==null){
                return;
            }
            Bundle bundle = data.getExtras();
            String photo = bundle.getString("photo");

            // The avatar reloads only when a photo is returned, but name and sex are applied as
            // given.
            if (!StringUtils.isEmpty(photo)) {
                LoadingImages.getInstance().loadingImages(
                        BizCommonUtils.fomartImageUrl(photo, 200, 200),
                        mPhoto);
            }
            mTvName.setText(bundle.getString("nickname"));
            setSex(bundle.getString("sex"));

        }
        // Called for every request code, including 1000.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setSex(String sex) {
        // Values other than "0", "1" and "2", null included, leave the icon unchanged.
        if ("2".equals(sex)) {// 女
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
     * 我的邀请
     */
    private void myInvitation() {

        // Three cases follow: no code and no phone asks to bind a phone; no code but a phone asks
        // to publish a picture; a code opens the invitation screen. Before a profile arrives
        // mInvitecode is null, so only the first two can occur.
        if (StringUtils.isEmpty(mInvitecode) && StringUtils.isEmpty(AppContext.getInstance().getLoginUser().getPhone())) {
            Dialog dailog = DialogHelp
                    .getConfirmDialog(
                            getActivity(),
                            "去绑定",
                            mess2,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Data", "0");
                                    UIHelper.showBindingPhone(getActivity(), bundle);
                                }
                            });
            dailog.show();
        } else if (StringUtils.isEmpty(mInvitecode) && !StringUtils.isEmpty(AppContext.getInstance().getLoginUser().getPhone())) {
            Dialog dailog = DialogHelp
                    .getConfirmDialog(
                            getActivity(),
                            "去发布",
                            mess,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    UIHelper.launcherActivity(getActivity(), PicturesReleasedActivity.class, null);
                                }
                            });
            dailog.show();
        } else {// 已有邀请码
            UIHelper.showMyInvitation(getActivity());
        }
    }

    /**
     * Loads nothing here.
     */
    @Override
    protected void loadData() {
    }

    /**
     * Adds nothing to the base onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

}
