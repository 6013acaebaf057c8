/*
 * Runs the first step of password recovery: the user enters a phone number, requests a
 * verification code, then submits phone and code to be checked. Both requests build a query string
 * with typeid "02", pass it through AesUtils.aesEncode with the key from AppContext, and send it
 * via YXTKApi. mHandler starts the 60-second resend countdown once a code is sent, and
 * checkHandler opens the confirm-password screen with the phone in a Bundle. The fragment
 * registers on the EventBus in onViewCreated and unregisters in onDestroyView, and a
 * ConfirmPwdEvent closes the host activity.
 */
package com.evsavo.app.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.Result;
import com.evsavo.app.core.BaseFragment;
import com.evsavo.app.ext.event.ConfirmPwdEvent;
import com.evsavo.app.util.AesUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.TranslucentStatusUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

/**
 * 忘记密码Fragment
 */
public class ForgetFragment extends BaseFragment implements View.OnClickListener {
    protected static final String TAG = ForgetFragment.class.getSimpleName();
    // 忘记密码手机号码
    @InjectView(R.id.et_phone)
    EditText etPhone;
    // 验证码
    @InjectView(R.id.et_yzm)
    EditText etYzm;
    // 获取验证码
    @InjectView(R.id.tv_yzm)
    TextView tvYzm;
    // 关闭按钮
    @InjectView(R.id.imgBtn_destroy)
    ImageButton imgBtndestroy;
    // 下一步
    @InjectView(R.id.btn_next)
    Button btnNext;
    // 验证码
    private String Yzm;
    // 手机号码
    private String phone;
    // 倒计时计数器
    private CountDownTimer time;
    /**
     * Instance kept only to call network() in handleForget.
     */
    StringUtils utils = new StringUtils();

    /**
     * 获得验证码的回调
     */
    private final AsyncHttpResponseHandler mHandler = new YxtkAsyncHttpResponseHandler<Result>(
            Result.class) {

        // time has been assigned by initTimer before the request went out, so the countdown starts
        // only after the server confirms a code was sent.
        @Override
        public void onSuccess(Result entity) {
            try {
                time.start();
                tvYzm.setClickable(false);
                tvYzm.setTextColor(getResources().getColor(R.color.white));
                tvYzm.setBackgroundResource(R.drawable.tv_bg_style2);
            } catch (Exception e) {
                // Exceptions here, for example from resources once the fragment is no longer
                // attached, are only printed.
                e.printStackTrace();
            }

        }

    };

    /**
     * 校验验证码的回调
     */
    private final AsyncHttpResponseHandler checkHandler = new YxtkAsyncHttpResponseHandler<Result>(
            Result.class) {

        @Override
        public void onSuccess(Result entity) {
            try {
                if (time != null) {
                    // Stopping the countdown keeps it from updating tvYzm after the next screen
                    // opens.
                    time.cancel();
                }
                Bundle bundle = new Bundle();
                bundle.putString("phone", phone);
                // phone holds the number read in handleForget at submit time, so the next screen
                // gets the number that was checked.
                UIHelper2.showConfirmPwd(getActivity(), bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TranslucentStatusUtils.special(getActivity(), view.findViewById(R.id.head), true, false);

        final int navigationBarHeight = TranslucentStatusUtils.getNavigationBarHeight(getActivity());
        // When a navigation bar is reported, the foot view's layout params take its height.
        if (navigationBarHeight > 0) {
            View foot = view.findViewById(R.id.foot);
            android.view.ViewGroup.LayoutParams layoutParams = foot.getLayoutParams();
            layoutParams.height = navigationBarHeight;
        }
        // Hides the activity's own title bar, so the host layout must contain titleBar.
        getActivity().findViewById(R.id.titleBar).setVisibility(View.GONE);
        EventBus.getDefault().register(this);

        // 点击关闭
        imgBtndestroy.setOnClickListener(this);
        // Clicks on the two input fields reach onClick but match no case.
        etPhone.setOnClickListener(this);
        etYzm.setOnClickListener(this);
        // 点击下一步
        btnNext.setOnClickListener(this);
        // 点击获取验证码
        tvYzm.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        // Cancelling first stops onTick from touching views that are being destroyed.
        if (time != null) {
            time.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetpwd;
    }

    @Override
    public void onClick(View v) {
        // Ids without a case, such as the two input fields, are ignored.
        switch (v.getId()) {
            case R.id.imgBtn_destroy:
                // 关闭按钮监听
                if (time != null) {
                    time.cancel();
                }
                AppManager.getAppManager().finishActivity(getActivity());
                break;
            case R.id.tv_yzm:
                handleYzm();
                break;
            case R.id.btn_next:
                handleForget();
                break;
        }

    }

    /**
     * 确认忘记密码
     */
    private void handleForget() {
        Yzm = etYzm.getText().toString();

        phone = etPhone.getText().toString();
        // Connectivity is checked before the inputs, so with no network, empty fields are not
        // reported.
        if (!utils.network()) {
            AppContext.showToast(R.string.tip_network_error);
        } else if (phone.isEmpty() || Yzm.isEmpty()) {
            AppContext.showToast("请填写手机号与验证码");
        } else if (phone.isEmpty()) {
            AppContext.showToast("请填写手机号");
        } else if (phone.isEmpty()) {
            AppContext.showToast("请填写验证码");
        } else {
            // 获取加密加签密钥
            String aesKey = AppContext.getAesKey();

            StringBuilder requestParams = new StringBuilder();
            requestParams.append("phone=" + Uri.encode(phone));
            requestParams.append("&");
            // The same typeid "02" is sent when the code is requested in handleYzm.
            requestParams.append("typeid=" + Uri.encode("02"));
            requestParams.append("&");
            requestParams.append("authcode=" + Uri.encode(Yzm));

            final String params = AesUtils.aesEncode(aesKey, requestParams.toString());

            YXTKApi.checkAuthCode(params, checkHandler);
        }
    }

    /**
     * 点击验证码执行的方法
     */
    private void handleYzm() {
        // 获取输入的电话号码
        phone = etPhone.getText().toString();

        // An empty phone shows the username hint, a non-mobile number shows R.string.check, and
        // only a valid mobile number sends a request.
        if (StringUtils.isEmpty(phone)) {
            AppContext.showToast(R.string.register_hint_username);
        } else if (StringUtils.isMobileNO(phone)) {
            // The timer is only built here. It starts in mHandler.onSuccess, so a failed request
            // leaves tvYzm clickable.
            initTimer();  //初始化倒计时

            // 获取加密加签密钥
            String aeskey = AppContext.getAesKey();
            StringBuilder requestParams = new StringBuilder();
            requestParams.append("phone=" + Uri.encode(phone));
            requestParams.append("&");
            requestParams.append("typeid=" + Uri.encode("02"));

            final String str = AesUtils.aesEncode(aeskey, requestParams.toString());
            YXTKApi.getAuthCode(str, mHandler);
        } else {
            // 输入的电话不是手机号
            AppContext.showToast(R.string.check);
        }
    }

    /**
     * 初始化倒计时
     */
    private void initTimer() {
        // Sixty seconds with one-second ticks. At 45500 ms left, the label reads "45后重新获取 ", and
        // tvYzm stays unclickable until onFinish.
        time = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvYzm.setClickable(false);
                tvYzm.setBackgroundResource(R.drawable.bg_losefocus);
                tvYzm.setTextColor(getResources().getColor(R.color.white));
                // 设置在验证码获取处的按钮文字
                tvYzm.setText(millisUntilFinished / 1000 + "后重新获取 ");
            }

            @Override
            public void onFinish() {
                // 设置在验证码获取处的按钮文字
                tvYzm.setText("获取验证码");
                // onFinish restores the idle style and makes the resend label clickable again.
                tvYzm.setBackgroundResource(R.drawable.tv_bg_style);
                tvYzm.setTextColor(getResources().getColor(R.color.main_gray));
                tvYzm.setClickable(true);
            }
        };
    }

    /**
     * The EventBus delivers ConfirmPwdEvent here on the main thread, and closing the host activity
     * ends the recovery flow.
     */
    public void onEventMainThread(ConfirmPwdEvent event) {
        AppManager.getAppManager().finishActivity(getActivity());
    }
}
