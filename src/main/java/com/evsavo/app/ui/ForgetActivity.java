/*
 * First step of a password reset: the user enters a phone number, requests an SMS code, then
 * submits the phone and code for checking. A successful check opens ConfirmpwdActivity with the
 * phone as the "phone" extra. Both requests send a query string with typeid=02, AES-encoded with
 * AppContext's key. A one-minute CountDownTimer is built before each code request and started only
 * when that request succeeds; while running, it disables the code button and shows the seconds
 * left. The timer is cancelled on the close button, the login link, a successful check and in
 * onDestroy.
 */
package com.evsavo.app.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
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
import com.evsavo.app.util.AesUtils;
import com.evsavo.app.util.StringUtils;
import com.tingfv.app.yidu.R;

/**
 * 忘记密码
 */
@Deprecated
public class ForgetActivity extends BaseActivity {
    protected static final String TAG = ForgetActivity.class.getSimpleName();
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.et_yzm)
    EditText etYzm;
    @InjectView(R.id.tv_yzm)
    TextView tvYzm;
    @InjectView(R.id.tv_login)
    TextView tvLogin;
    @InjectView(R.id.imgBtn_destroy)
    ImageButton imgBtndestroy;
    @InjectView(R.id.btn_next)
    Button btnNext;
    StringUtils utils = new StringUtils();
    /**
     * Code as read by the last handleForget call.
     */
    private String Yzm;
    /**
     * Phone as read by the last code request or check. The check reads it again, so
     * ConfirmpwdActivity gets the number that was checked.
     */
    private String phone;
    /**
     * Null until the first code request; each request replaces it with a fresh timer.
     */
    private CountDownTimer time;

    private final AsyncHttpResponseHandler mHandler = new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
        @Override
        public void onSuccess(Result entity) {
            try {
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves the button usable.
                time.start();
                tvYzm.setClickable(false);
                tvYzm.setTextColor(getResources().getColor(R.color.white));
                tvYzm.setBackgroundResource(R.drawable.tv_bg_style2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private final AsyncHttpResponseHandler checkHandler = new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
        @Override
        public void onSuccess(Result entity) {
            try {
                // time is null when a check is made without any code requested on this screen.
                if (time != null)
                    time.cancel();
                Intent intent = new Intent();
                intent.setClass(ForgetActivity.this, ConfirmpwdActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void initView() {
        imgBtndestroy.setOnClickListener(this);
        // Tapping a field clears its text and focuses it.
        etPhone.setOnClickListener(this);
        etYzm.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvYzm.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
    }


    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtn_destroy:
                if (time != null)
                    time.cancel();
                finish();
                break;
            case R.id.et_phone:
                etPhone.getText().clear();
                etPhone.requestFocus();
                break;
            case R.id.et_yzm:
                etYzm.getText().clear();
                etYzm.requestFocus();
                break;
            case R.id.tv_yzm:
                handleYzm();
                break;
            case R.id.btn_next:
                handleForget();
                break;
            case R.id.tv_login:
                if (time != null)
                    time.cancel();
                Intent intent = new Intent();
                intent.setClass(ForgetActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void initData() {
    }


    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops ticks from updating the views of a destroyed
        // activity.
        if (time != null)
            time.cancel();
        super.onDestroy();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetpwd;
    }

    /**
     * 下一步，判断确认
     */
    private void handleForget() {
        Yzm = etYzm.getText().toString();
        phone = etPhone.getText().toString();
        // Network state is checked first, then empty fields. Only emptiness is checked for the
        // phone here, while handleYzm also runs isMobileNO.
        if (!utils.network()) {
            AppContext.showToast(R.string.tip_network_error);
        } else if (phone.isEmpty() || Yzm.isEmpty()) {
            AppContext.showToast(R.string.check);
        } else {
            String key = AppContext.getAesKey();
            // Example: phone 12345 and code 6789 give "phone=12345&typeid=02&authcode=6789" before
            // AES encoding.
            String param = AesUtils.aesEncode(key, "phone=" + phone + "&typeid=02&authcode=" + Yzm);
            YXTKApi.checkAuthCode(param, checkHandler);
            //验证码信息请求验证
        }
    }


    /**
     * 获取验证码
     */
    private void handleYzm() {
        phone = etPhone.getText().toString();
        // An empty phone asks for a number. A non-empty one that fails isMobileNO shows the
        // generic check message.
        if (StringUtils.isEmpty(phone)) {
            AppContext.showToast(R.string.register_hint_username);
        } else if (StringUtils.isMobileNO(phone)) {
            // The timer is built before the request, so mHandler's onSuccess has one to start.
            initTimer();//验证码倒计时
            String aeskey = AppContext.getAesKey();
            String param = AesUtils.aesEncode(aeskey, "phone=" + phone + "&typeid=02");
            YXTKApi.getAuthCode(param, mHandler);
        } else {
            AppContext.showToast(R.string.check);
        }
    }


    /**
     * 获取验证码定时器
     */
    private void initTimer() {
        // 60 000 ms in total with one tick per second. The label shows whole seconds left, so 45
        // 000 ms shows "45后重新获取".
        time = new CountDownTimer(1 * 60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tvYzm.setClickable(false);
                tvYzm.setBackgroundResource(R.drawable.bg_losefocus);
                tvYzm.setTextColor(getResources().getColor(R.color.white));
                tvYzm.setText((millisUntilFinished / 1000) + "后重新获取 ");
            }

            // Restores the label, style and clickability so a new code can be requested.
            @Override
            public void onFinish() {
                tvYzm.setText("获取验证码");
                tvYzm.setBackgroundResource(R.drawable.tv_bg_style);
                tvYzm.setTextColor(getResources().getColor(R.color.main_gray));
                tvYzm.setClickable(true);
            }
        };
    }

}
