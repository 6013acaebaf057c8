/*
 * Drives a phone-number registration form. Asking for a verification code sends the AES-encrypted
 * phone number to YXTKApi.getAuthCode. On success a 60-second countdown starts and keeps the code
 * button disabled. Pressing register validates the fields locally and hands the phone, code,
 * password and etYqm text to the next screen through UIHelper2.showRegisterAdd. The fragment
 * subscribes to the default EventBus in onViewCreated and unsubscribes in onDestroy, closing its
 * activity when a RegisterEvent arrives. The countdown timer is shared by several handlers and is
 * cancelled whenever the screen is left or its view destroyed.
 */
package com.evsavo.app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.core.BaseFragment;
import com.evsavo.app.ext.MainFrameActivity;
import com.evsavo.app.ext.event.RegisterEvent;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.utils.LogUtils;
import com.evsavo.app.util.AesUtils;
import com.evsavo.app.util.DialogHelp;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.TranslucentStatusUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import io.rong.eventbus.EventBus;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {
    private static final String BUNDLE_KEY_REQUEST_CODE = "BUNDLE_KEY_REQUEST_CODE";

    public static final int REQUEST_CODE_INIT = 0;

    protected static final String TAG = RegisterFragment.class.getSimpleName();
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.et_yzm)
    EditText etYzm;
    @InjectView(R.id.tv_yzm)
    TextView tvYzm;
    @InjectView(R.id.imgBtn_destroy)
    ImageButton imgBtndestroy;
    @InjectView(R.id.tv_login)
    TextView tvLogin;
    @InjectView(R.id.btn_register)
    Button btnRegister;
    @InjectView(R.id.et_password)
    EditText etPassword;
    @InjectView(R.id.et_confirmpwd)
    EditText etConfirmpwd;
    @InjectView(R.id.et_yqm)
    EditText etYqm;
    @InjectView(R.id.chk_choice)
    CheckBox chkChoice;
    @InjectView(R.id.user_agreement)
    TextView userAgreement;
    /**
     * Snapshots of the form inputs, refreshed by handleRegister on every register tap; Yqm starts
     * empty and is never required to be filled.
     */
    private String metPassword, metConfirmpwd, phone, Yzm;
    private String Yqm = "";
    StringUtils utils = new StringUtils();
    /**
     * Set from the FROM_TYPE argument in onViewCreated; when it equals GUIDE, leaving through the
     * close button opens MainFrameActivity first.
     */
    private int fromType = DEFUALT;
    public static final int DEFUALT = 0, GUIDE = 1;
    /**
     * Created anew by initTimer on each accepted code request and started only after the request
     * succeeds. It stays null until the first request, hence the null checks before every cancel.
     */
    private CountDownTimer time;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TranslucentStatusUtils.special(getActivity(), view.findViewById(R.id.head), true, false);
        int navigationBarheight = TranslucentStatusUtils.getNavigationBarHeight(getActivity());
        // The footer is stretched to the navigation bar height only when such a bar is reported,
        // leaving room under the form on devices with on-screen keys.
        if (navigationBarheight > 0) {
            View footView = view.findViewById(R.id.foot);
            ViewGroup.LayoutParams layoutParams = footView.getLayoutParams();
            layoutParams.height = navigationBarheight;
        }

        // The hosting activity's title bar is hidden; this layout brings its own head view.
        getActivity().findViewById(R.id.titleBar).setVisibility(View.GONE);
        EventBus.getDefault().register(this);

        imgBtndestroy.setOnClickListener(this);

        // The input fields and the checkbox also use this listener, but onClick has no case for
        // their ids, so tapping them runs nothing here.
        etPhone.setOnClickListener(this);
        etYzm.setOnClickListener(this);
        userAgreement.setOnClickListener(this);
        etYqm.setOnClickListener(this);
        etConfirmpwd.setOnClickListener(this);
        etPassword.setOnClickListener(this);
        chkChoice.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvYzm.setOnClickListener(this);

        // Register goes through MyOnClickListener, which calls onMyClick, rather than through the
        // shared switch in onClick.
        btnRegister.setOnClickListener(new MyOnClickListener() {

            @Override
            public void onMyClick(View v) {
                handleRegister();
            }
        });

        // Arguments are optional; without them fromType keeps DEFUALT.
        if (getArguments() != null) {
            fromType = getArguments().getInt("FROM_TYPE", DEFUALT);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtn_destroy:
                backAction();
                break;
            case R.id.tv_yzm:
                handleYzm();
                break;
            case R.id.user_agreement:// 点击进入协议网页
                UIHelper2.showWebViewExt(mContext, "http://app.example/privacy.html", "智能小益", false, false);
                break;

            // Cancelling first stops the countdown from updating tvYzm after the activity has been
            // finished.
            case R.id.tv_login:
                if (time != null) {
                    time.cancel();
                }

                AppManager.getAppManager().finishActivity(getActivity());

                break;

        }

    }

    /**
     * Response handler for the code request. On success the button is locked and restyled, and the
     * timer that handleYzm created is started. On failure only the wait dialog is hidden and a
     * network-error toast is shown, so the button stays clickable for another try.
     */
    private final AsyncHttpResponseHandler YZMHandler = new YxtkAsyncHttpResponseHandler<com.evsavo.app.bean.Result>(com.evsavo.app.bean.Result.class) {
        @Override
        public void onSuccess(com.evsavo.app.bean.Result entity) {
            hideWaitDialog();
            tvYzm.setClickable(false);
            tvYzm.setTextColor(getResources().getColor(R.color.white));
            tvYzm.setBackgroundResource(R.drawable.tv_bg_style2);
            time.start();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            hideWaitDialog();
            LogUtils.e("onFailure", throwable.getMessage());
            AppContext.showToast("操作失败,请检查网络是否异常");
        }
    };

    private void handleYzm() {
        // Nothing is sent unless prepareForLogin accepts the phone number. The timer is built
        // before the request so that YZMHandler.onSuccess has one to start.
        if (prepareForLogin()) {
            initTimer();
            DialogHelp.getWaitDialog(getActivity(), "正在发送请求...");
            String s = AppContext.getAesKey();
            // The query string is built with each value URI-encoded, e.g. phone 12345 gives
            // phone=12345&typeid=01. The whole string is then encrypted with the key from
            // AppContext.getAesKey before being sent.
            String param = AesUtils.aesEncode(s, "phone=" + Uri.encode(etPhone.getText().toString()) + "&typeid=" + Uri.encode("01"));
            YXTKApi.getAuthCode(param, YZMHandler);
        }
    }

    private void handleRegister() {
        metPassword = etPassword.getText().toString();
        metConfirmpwd = etConfirmpwd.getText().toString();
        phone = etPhone.getText().toString();
        Yzm = etYzm.getText().toString();
        Yqm = etYqm.getText().toString();

        // Full validation runs only when all four required fields are filled: the password rule,
        // then equality with the confirmation, then the agreement checkbox, each failing with its
        // own toast. Otherwise the else-if chain reports the first gap. E.g. phone filled, code
        // empty, password set and confirmation empty skips the fill-everything branch, which needs
        // all three empty, and shows the code prompt.
        if (!utils.isEmpty(phone) && !utils.isEmpty(Yzm) && !utils.isEmpty(metPassword) && !utils.isEmpty(metConfirmpwd)) {
            // 验证密码是否符合要求
            if (utils.isPasswordNO(metPassword)) {
                // 验证两次输入的密码是否一致
                if (utils.isNewpwdNO(metPassword, metConfirmpwd)) {

                    if (chkChoice.isChecked()) {
                        // 密码符合，且一致，跳转至注册返回信息
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", phone);
                        bundle.putString("Yzm", Yzm);
                        bundle.putString("pwd", metPassword);
                        bundle.putString("Yqm", Yqm);

                        // The four bundle keys are what the screen opened by showRegisterAdd
                        // receives; the etYqm value is passed even when empty.
                        UIHelper2.showRegisterAdd(getActivity(), bundle);
                    }
                    else
                        AppContext.showToast("请勾选《智能小益用户协议》，再进行注册");

                } else {
                    // 提示用户两次新密码不一致
                    AppContext.showToast(R.string.check_pwd_equally);
                }
            } else {
                // 提示设置新密码
                AppContext.showToast(R.string.confirm_Prompt_newpwd);
            }
        } else if (utils.isEmpty(phone)) {
            AppContext.showToast("请输入手机号");
        } else if (!utils.isEmpty(phone) && utils.isEmpty(Yzm) && utils.isEmpty(metPassword) && utils.isEmpty(metConfirmpwd)) {
            AppContext.showToast("请填写完整的信息");
        } else if (utils.isEmpty(Yzm)) {
            AppContext.showToast("输入验证码");
        } else if (utils.isEmpty(metPassword)) {
            AppContext.showToast("请设置密码");
        } else if (utils.isEmpty(metConfirmpwd)) {
            AppContext.showToast("请输入确认密码");
        }

    }

    /**
     * Checks the phone field before a code request. Empty input and numbers rejected by
     * StringUtils.isMobileNO each show a toast and move focus back to the field before returning
     * false.
     */
    private boolean prepareForLogin() {
        String str = etPhone.getText().toString();
        if (utils.isEmpty(str)) {
            AppContext.showToast("请输入正确的手机号码");
            etPhone.requestFocus();
            return false;
        }

        if (!utils.isMobileNO(str)) {
            // 输入手机号不正确
            AppContext.showToast(R.string.check);
            etPhone.requestFocus();
            return false;
        }
        return true;
    }


    private void initTimer() {
        // Runs 60 seconds in 1-second steps. onTick shows whole seconds left by integer division,
        // so 45500 ms displays 45. onFinish restores the button's text, style and clickability.
        time = new CountDownTimer(60 * 1000, 1 * 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tvYzm.setClickable(false);
                tvYzm.setBackgroundResource(R.drawable.bg_losefocus);
                tvYzm.setTextColor(getResources().getColor(R.color.white));
                tvYzm.setText(millisUntilFinished / 1000 + "秒后重发 ");
            }

            @Override
            public void onFinish() {
                tvYzm.setText("获取验证码");
                tvYzm.setBackgroundResource(R.drawable.ic_login_hollow);
                tvYzm.setTextColor(getResources().getColor(R.color.white_ffffff));
                tvYzm.setClickable(true);

            }
        };
    }


    /**
     * Stops the countdown and opens MainFrameActivity only when this screen was reached with
     * fromType GUIDE. It then finishes the current activity in either case.
     */
    private void backAction() {
        if (time != null) {
            time.cancel();
        }
        if (fromType == GUIDE) {
            Intent intent = new Intent(getActivity(), MainFrameActivity.class);
            startActivity(intent);

        }
        AppManager.getAppManager().finishActivity(getActivity());
    }


    /**
     * EventBus delivers RegisterEvent here on the main thread by method-name convention; receiving
     * one closes this screen's activity.
     */
    public void onEventMainThread(RegisterEvent registerEvent) {
        AppManager.getAppManager().finishActivity(getActivity());
    }

    @Override
    public void onDestroyView() {
        // The timer's callbacks write to tvYzm, so it is cancelled before the view hierarchy goes
        // away.
        if (time != null) {
            time.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
