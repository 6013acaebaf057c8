/*
 * Collects a phone number, verification code, password, confirmation and invite code for sign-up,
 * then hands them to RegisterAddActivity. A code request goes through handleYzm: prepareForLogin
 * checks the phone, a 60-second CountDownTimer is created, and an AES-encoded request is sent with
 * YZMHandler, whose onSuccess starts that timer so the code button stays disabled while it counts
 * down. handleRegister runs its checks in a fixed order and shows a toast for the first one that
 * fails. The timer is cancelled when the user leaves through back, through the login link or in
 * onDestroy.
 */
package com.evsavo.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.base.BaseActivity;
import com.evsavo.app.bean.Result;
import com.evsavo.app.ext.MainFrameActivity;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.utils.LogUtils;
import com.evsavo.app.util.AesUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

/**
 * @Description : 注册
 */
@Deprecated
public class RegisterActivity extends BaseActivity {
    private static final String BUNDLE_KEY_REQUEST_CODE = "BUNDLE_KEY_REQUEST_CODE";
    public static final int REQUEST_CODE_INIT = 0;
    protected static final String TAG = RegisterActivity.class.getSimpleName();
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
    private String Yzm;
    private String metPassword;
    private String phone;
    private CountDownTimer time;
    /**
     * handleRegister overwrites this from etYqm without checking it, so an empty field is passed
     * on as an empty string.
     */
    private String yqm = "";
    private String metConfirmpwd;
    /**
     * Instance used for the pattern checks isMobileNO, isPasswordNO and isNewpwdNO.
     */
    StringUtils utils = new StringUtils(); //正则
    /**
     * Read once in initData from the FROM_TYPE extra, which falls back to DEFUALT when absent;
     * backAction opens MainFrameActivity only when it equals GUIDE.
     */
    private int fromType;

    public static final int GUIDE = 1;
    public static final int DEFUALT = 0;

    @Override
    public void initView() {
        imgBtndestroy.setOnClickListener(this);
        etPhone.setOnClickListener(this);
        etYzm.setOnClickListener(this);
        userAgreement.setOnClickListener(this);
        etYqm.setOnClickListener(this);
        etConfirmpwd.setOnClickListener(this);
        etPassword.setOnClickListener(this);
        chkChoice.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvYzm.setOnClickListener(this);
        // The register button gets its own listener instead of going through onMyClick, whose
        // switch has no case for it.
        btnRegister.setOnClickListener(new MyOnClickListener() {

            @Override
            public void onMyClick(View v) {
                handleRegister(); // 处理注册逻辑
            }
        });
    }

    @Override
    public void initData() {
        fromType = getIntent().getIntExtra("FROM_TYPE", DEFUALT);
    }

    @Override
    public void onMyClick(View v) {
        int id = v.getId();
        switch (id) {
            // Tapping an input field empties it and gives it focus.
            case R.id.et_phone:
                etPhone.getText().clear();
                etPhone.requestFocus();
                break;

            case R.id.et_yzm:
                etYzm.getText().clear();
                etYzm.requestFocus();
                break;

            case R.id.et_password:
                etPassword.getText().clear();
                etPassword.requestFocus();
                break;

            case R.id.et_confirmpwd:
                etConfirmpwd.getText().clear();
                etConfirmpwd.requestFocus();
                break;

            // 获取验证码
            case R.id.tv_yzm:
                handleYzm();
                break;

            // 隐私
            case R.id.user_agreement:
                UIHelper.showWebView(this, "http://app.example/privacy.html", "privacy", "智能小益");
                break;

            // 返回
            case R.id.imgBtn_destroy:
                backAction();
                break;

            // 有账号直接登录
            case R.id.tv_login:
                // The countdown is cancelled before leaving so its ticks stop updating tvYzm after
                // this activity finishes.
                if (time != null) {
                    time.cancel();
                }
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // time is still null here if no code was ever requested.
        if (time != null)
            time.cancel();
        super.onDestroy();
    }

    /**
     * 处理验证码逻辑
     */
    private void handleYzm() {
        // initTimer runs before the request so that YZMHandler's onSuccess has a timer to start;
        // each request assigns a new timer object to time.
        if (prepareForLogin()) {
            initTimer();
            showWaitDialog(R.string.get_yzm_in);
            String aeskey = AppContext.getAesKey();
            // The plain text is the phone and a fixed typeid, for example
            // phone=13800000000&typeid=01, AES-encoded with the app key before it is sent.
            String param = AesUtils.aesEncode(aeskey, "phone=" + etPhone.getText().toString() + "&typeid=01");
            YXTKApi.getAuthCode(param, YZMHandler);
        }
    }

    /**
     * 注册逻辑
     */
    private void handleRegister() {
        metPassword = etPassword.getText().toString();
        metConfirmpwd = etConfirmpwd.getText().toString();
        phone = etPhone.getText().toString();
        Yzm = etYzm.getText().toString();
        yqm = etYqm.getText().toString();

        // Checks stop at the first failure: empty phone or code, then password format, then a
        // matching confirmation, then the agreement box. Only when all pass is RegisterAddActivity
        // started, with the values under the keys phone, Yzm, pwd and Yqm; this activity stays
        // open behind it.
        if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(Yzm)) {
            AppContext.showToast(R.string.check_null);
        } else {
            // 判断密码格式是否正确
            if (utils.isPasswordNO(metPassword)) {
                // 判断密码是否一致
                if (utils.isNewpwdNO(metPassword, metConfirmpwd)) {
                    // 判断协议是否勾选
                    if (chkChoice.isChecked()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", phone);
                        bundle.putString("Yzm", Yzm);
                        bundle.putString("pwd", metPassword);
                        bundle.putString("Yqm", yqm);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        intent.setClass(this, RegisterAddActivity.class);
                        startActivity(intent);

                    } else {
                        AppContext.showToast(R.string.agreementok);
                    }
                } else {
                    AppContext.showToast(R.string.check_password);
                }
            } else {
                AppContext.showToast(R.string.confirm_Prompt_newpwd);
            }

        }
    }

    /**
     * 检查手机号合法性
     *
     * @return true：可以获取验证码 false：不可以获取
     */
    private boolean prepareForLogin() {
        // Decides only whether a code may be requested: an empty phone and a malformed phone each
        // show their own toast and put focus back on the field.
        String phone = etPhone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            AppContext.showToast(R.string.register_hint_username);
            etPhone.requestFocus();
            return false;
        }
        if (!utils.isMobileNO(phone)) {
            AppContext.showToast(R.string.check);
            etPhone.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * 验证码获取完成处理
     */
    private final AsyncHttpResponseHandler YZMHandler = new YxtkAsyncHttpResponseHandler<Result>(Result.class) {

        @Override
        public void onSuccess(Result entity) {

            hideWaitDialog();
            // The button is made unclickable and restyled before time.start(); onTick then keeps
            // it disabled every second until onFinish re-enables it.
            tvYzm.setClickable(false);
            tvYzm.setTextColor(getResources().getColor(R.color.white));
            tvYzm.setBackgroundResource(R.drawable.tv_bg_style2);
            time.start();
        }

        @Override
        public void onMessage(int errorCode, String errorMessage) {
            super.onMessage(errorCode, errorMessage);
            hideWaitDialog();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            // This override does not call super, so only the fixed network toast appears; the
            // timer is never started on this path, and the code button stays clickable.
            hideWaitDialog();
            LogUtils.e("onFailure", throwable.getMessage());
            AppContext.showToast("操作失败,请检查网络是否异常");
        }
    };

    private void initTimer() {
        // Counts 60,000 ms in 1,000 ms steps; the label shows millisUntilFinished / 1000 with
        // integer division, so 59,500 ms remaining shows 59.
        time = new CountDownTimer(60 * 1000, 1 * 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tvYzm.setClickable(false);
                tvYzm.setBackgroundResource(R.drawable.bg_losefocus);
                tvYzm.setTextColor(getResources().getColor(R.color.white));
                tvYzm.setText(millisUntilFinished / 1000 + "后重新获取 ");
            }

            @Override
            public void onFinish() {
                // Restores the original label, colours and clickability once the countdown ends.
                tvYzm.setText("获取验证码");
                tvYzm.setBackgroundResource(R.drawable.tv_bg_style);
                tvYzm.setTextColor(getResources().getColor(R.color.main_gray));
                tvYzm.setClickable(true);
            }
        };

    }

    // 实体按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to backAction instead of super.onKeyDown, so the timer is cancelled
        // and the guide case is honoured on hardware back too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backAction();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void backAction() {
        if (time != null) {
            time.cancel();
        }
        // When the screen was opened from the guide, leaving opens MainFrameActivity before this
        // activity finishes; otherwise it only finishes.
        if (fromType == GUIDE) {
            Intent intent = new Intent(this, MainFrameActivity.class);
            startActivity(intent);
        }
        finish();
    }

}
