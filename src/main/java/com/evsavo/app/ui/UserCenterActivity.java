/*
 * Shows another user's profile, chosen by the "uid" extra of the launching intent, and offers
 * follow, chat, remark and archive actions on it. initView wires the click targets, registers with
 * the event bus and places a MyworksFragment in the works container. initData asks the server for
 * the user; mUserHandler fills the views and stores friendstatus and focustatus, which onMyClick
 * then reads to decide what each tap does. A follow tap sends a request whose success calls
 * initData again to refresh that state. A request-follow screen opened from chat reports back
 * through onEventMainThread, which sets promptFlag so it is offered only once.
 */
package com.evsavo.app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.FriendApi;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.base.BaseActivity;
import com.evsavo.app.bean.BaseUserEntity;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.UserEntity;
import com.evsavo.app.bean.UserResult;
import com.evsavo.app.ext.event.RequestFollowEvent;
import com.evsavo.app.fragment.MyworksFragment;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper;
import com.evsavo.app.util.UIHelper2;
import com.evsavo.app.widget.AvatarView;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;

import java.text.NumberFormat;

/**
 * 主页
 */
@Deprecated
public class UserCenterActivity extends BaseActivity {
  /**
   * Also used as the fragment tag and the login origin.
   */
  protected static final String TAG = UserCenterActivity.class.getSimpleName();
  /**
   * The follow-request origin, which onEventMainThread matches; one per instance.
   */
  private final String mFollowTag = TAG + "#" + System.identityHashCode(this);
  @InjectView(R.id.tv_integrity_count)
  TextView mTvIntegrityCount;
  @InjectView(R.id.tv_user_follow_count)
  TextView mTvUserFollowCount;
  @InjectView(R.id.tv_user_fans_count)
  TextView mTvUserFansCount;
  @InjectView(R.id.tv_user_name)
  TextView mTvUserName;
  @InjectView(R.id.img_edit)
  ImageView img_edit;
  @InjectView(R.id.img_sex)
  ImageView mImgUserSex;
  @InjectView(R.id.tv_user_id)
  TextView mTvUserId;
  @InjectView(R.id.av_user_photo)
  AvatarView mAvUserPhoto;
  @InjectView(R.id.tv_address)
  TextView mTvUserCity;
  @InjectView(R.id.tv_job)
  TextView mTvUserJob;
  @InjectView(R.id.tv_signature)
  TextView mTvUserSignature;
  @InjectView(R.id.tv_add_following)
  TextView mTvAddFollowing;
  private PopupWindow mpopupwindow;
  private View mview;
  private TextView tvOk;
  private TextView tvCancle;
  private EditText etContent;
  private LinearLayout llAddFollowing;
  /**
   * Set only from the profile response: 1 shows the remark editor and opens chat directly, and any
   * other value leads to a follow request. It stays 0 until the first response arrives.
   */
  private int friendstatus;
  /**
   * Also set only from the profile response. 0 blocks chat and lets a tap start following, and 1
   * shows the following style; until data loads it is 0, so chat is refused.
   */
  private int focustatus;
  private Bundle bundle;
  private String mContent;
  private final String prompt = "好友请求发送成功，请耐心等候";
  private String uid = "";
  /**
   * True once a follow request from this instance has been reported, so later chat taps show the
   * prompt toast instead. It is cleared again whenever a reload finds the user is not followed.
   */
  private boolean promptFlag = false;


  @Override
  protected int getLayoutId() {
    return R.layout.activity_user_center;
  }

  @Override
  protected boolean hasActionBar() {
    return false;
  }

  /**
   * Shared by every profile reload. The fraction-digit limit is set again before each use.
   */
  NumberFormat nf = NumberFormat.getPercentInstance();

  @Override
  public void initView() {
    // Must stay paired with the unregister in onDestroy; otherwise the bus keeps this activity and
    // keeps delivering events to it.
    EventBus.getDefault().register(this);
    new Bundle();
    // Precondition: the intent must carry extras with a "uid" string, because getExtras() is
    // dereferenced directly.
    uid = this.getIntent().getExtras().getString("uid");
    img_edit.setOnClickListener(this);
    findViewById(R.id.img_return).setOnClickListener(this);
    findViewById(R.id.av_user_photo).setOnClickListener(this);
    llAddFollowing = (LinearLayout) findViewById(R.id.ll_add_following);
    llAddFollowing.setOnClickListener(this);

    findViewById(R.id.ll_user_chat).setOnClickListener(this);
    findViewById(R.id.ll_user_archives).setOnClickListener(this);
    findViewById(R.id.ll_user_follow).setOnClickListener(this);
    findViewById(R.id.ll_user_fans).setOnClickListener(this);

    MyworksFragment myworksFragment = new MyworksFragment();
    FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
    trans.replace(R.id.fragment_works, myworksFragment, TAG);
    // Allowing state loss lets the commit run even after the state is saved; if the activity is
    // then restored, the fragment swap can be lost.
    trans.commitAllowingStateLoss();
  }

  @Override
  public void initData() {
    // Runs at start and again after each successful follow toggle, so the views and both status
    // fields are refreshed together from one response.
    UserApi.queryUserInfoByUid(uid, mUserHandler);
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }


  @Override
  public void onMyClick(View v) {
    // When logged out, every click goes to the login screen with this class's TAG as origin,
    // including the back button.
    if (AppContext.getInstance().isLogin()) {
      switch (v.getId()) {
        case R.id.img_return:
          finish();
          break;
        case R.id.img_edit: // 编辑好友备注
          final Dialog inputDialog = new Dialog(this, R.style.TransparentWindow);
          View inputView = View.inflate(this, R.layout.layout_invite_friends_input, null);
          final EditText edtMoney = (EditText) inputView.findViewById(R.id.edt_money);
          TextView im_msg = (TextView) inputView.findViewById(R.id.im_msg);
          // Remarks are capped at 20 characters as typed.
          edtMoney.setFilters(new InputFilter[]{
                  new InputFilter.LengthFilter(20)
          });
          edtMoney.setInputType(InputType.TYPE_CLASS_TEXT);
          im_msg.setText("为您的好友设置备注吧：");
          edtMoney.setHint("请填写备注名");
          inputView.findViewById(R.id.btn_cancel).setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
              inputDialog.dismiss();
            }
          });
          inputView.findViewById(R.id.btn_ok).setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
              String money = edtMoney.getText().toString();
              // An empty remark is refused with a toast. The dialog stays open until the server
              // reports success, so a failed request leaves it up for another try.
              if (StringUtils.isEmpty(money)) {
                AppContext.showToast("抱歉，备注名不能为空");
              } else {
                FriendApi.modifyFriendRemark(uid, money, new YxtkAsyncHttpResponseHandler<Result>
                        (Result.class) {
                  @Override
                  public void onSuccess(Result data) {
                    inputDialog.dismiss();
                  }
                });
              }
            }
          });
          inputDialog.setContentView(inputView);
          inputDialog.show();
          break;
        case R.id.ll_add_following: // 关注，取消关注
          // The button changes at once, before the server replies. The same request is sent in
          // both states with only the uid, and the reload on success resets the button from the
          // returned focustatus. A focustatus other than 0 or 1 does nothing.
          if (focustatus == 0) {
            llAddFollowing.setBackgroundResource(R.drawable.rounded_ll_left_following);
            mTvAddFollowing.setText(R.string.user_following);
            FriendApi.getForfocus(uid, mFocuHandler);
          } else if (focustatus == 1) {
            llAddFollowing.setBackgroundResource(R.drawable.rounded_ll_left);
            mTvAddFollowing.setText(R.string.following);
            FriendApi.getForfocus(uid, mFocuHandler);
          }
          break;
        case R.id.ll_user_chat: // 私聊
          // The follow check comes first: an unfollowed user gets only a toast, even if
          // friendstatus is 1.
          if (focustatus == 0) {
            ToastUtil.showToast(this, "关注用户后，才能聊天");
            return;
          }
          if (friendstatus == 1) {
            // The uid is passed both as the chat target and as the conversation title.
            RongIM.getInstance().startPrivateChat(this, uid, uid);
          } else if (!promptFlag) {
            // mFollowTag lets onEventMainThread tell this instance's result apart from others.
            UIHelper2.showRequestFollow(this, uid, mFollowTag);
          } else {
            ToastUtil.showToast(this, prompt);
          }
          break;
        case R.id.ll_user_archives:
          Bundle bundle = new Bundle();
          bundle.putString("userid", uid);
          UIHelper.showUserInfo(this, bundle);
          break;
      }
    } else {
      Bundle bundle = new Bundle();
      bundle.putString("extra_from_clz", TAG);
      UIHelper2.showLogin(this, bundle);
    }

  }

  private final AsyncHttpResponseHandler mFriendHandler =
          new YxtkAsyncHttpResponseHandler<UserResult>(UserResult.class) {

            @Override
            public void onSuccess(UserResult entity) {
              try {
                AppContext.showToastShort(R.string.tip_message_public_success);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          };
  private final AsyncHttpResponseHandler mUserHandler =
          new YxtkAsyncHttpResponseHandler<UserEntity>(UserEntity.class) {

            @Override
            public void onSuccess(UserEntity entity) {
              try {
                // Sex codes: "2" and "1" pick an icon and "0" hides it. Any other value, null
                // included, leaves the icon as the layout set it.
                if ("2".equals(entity.getSex())) {
                  mImgUserSex.setImageResource(R.drawable.sex_woman);
                } else if ("1".equals(entity.getSex())) {
                  mImgUserSex.setImageResource(R.drawable.sex_man);
                } else if ("0".equals(entity.getSex())) {
                  mImgUserSex.setVisibility(View.GONE);
                }
                friendstatus = entity.getFriendstatus();
                focustatus = entity.getFocustatus();
                // Only the followed case restyles the button here. The unfollowed case resets
                // promptFlag, so a fresh follow request can be offered again.
                if (focustatus == 1) {
                  llAddFollowing.setBackgroundResource(R.drawable.rounded_ll_left_following);
                  mTvAddFollowing.setText(R.string.user_following);
                } else {
                  promptFlag = false;
                }
                if (friendstatus == 1) {
                  img_edit.setVisibility(View.VISIBLE);
                } else {
                  img_edit.setVisibility(View.GONE);
                }
                nf.setMaximumFractionDigits(2);
                // A percent format multiplies by 100 and keeps at most two decimals, so an
                // integrity of 0.8567 shows as 85.67% in an English locale.
                mTvIntegrityCount.setText(nf.format(entity.getIntegrity()));
                mTvUserFollowCount.setText(String.valueOf(entity.getFollowcount()));
                mTvUserFansCount.setText(String.valueOf(entity.getFancount()));
                mTvUserName.setText(entity.getNickname());
                entity.getIndustryid();
                entity.getCityid();
                String result = "";
                // City and industry are joined with " | " when both are present, for example Paris
                // and Design become "Paris | Design". Either one alone is shown by itself, and if
                // both are empty the text is cleared to "".
                if (!StringUtils.isEmpty(entity.getCityname())
                        && !StringUtils.isEmpty(entity.getIndustry())) {
                  result = entity.getCityname() + " | " + entity.getIndustry();
                } else if (!StringUtils.isEmpty(entity.getCityname())) {
                  result = entity.getCityname();
                } else if (!StringUtils.isEmpty(entity.getIndustry())) {
                  result = entity.getIndustry();
                }
                entity.getLovestate();
                mTvUserId.setText(String.valueOf(entity.getUid()));
                mTvUserCity.setText(result);
                mTvUserSignature.setText(entity.getSignature());
                mAvUserPhoto.setAvatarUrl(entity.getPhoto());
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          };


  private final AsyncHttpResponseHandler mFocuHandler =
          new YxtkAsyncHttpResponseHandler<BaseUserEntity>(BaseUserEntity.class) {

            @Override
            public void onSuccess(BaseUserEntity entity) {
              try {
                // Clickability is switched off and back on around the reload request; the reload's
                // response arrives later through mUserHandler.
                llAddFollowing.setClickable(false);
                initData();
                llAddFollowing.setClickable(true);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          };

  /**
   * Only events tagged with this instance's mFollowTag count. This stops a second follow request
   * from being offered.
   */
  public void onEventMainThread(RequestFollowEvent event) {
    // Events carrying another instance's tag are ignored, so only this page's follow request sets
    // promptFlag.
    if (mFollowTag.equals(event.clzName)) {
      promptFlag = true;
    }
  }
}
