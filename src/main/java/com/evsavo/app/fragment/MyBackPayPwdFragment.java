/*
 * Step one of recovering the pay password: it checks a code sent to the logged-in user's phone.
 * The user requests a code, which starts a 60-second resend lock once the server accepts. They
 * then type six digits to enable OK, and the code is sent for checking. Both requests are
 * AES-encrypted query strings. A successful check opens the next screen with the code and finishes
 * this activity. The timer and mAuthCode are shared between the click handlers and the two
 * response handlers.
 */
package com.evsavo.app.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.Result;
import com.evsavo.app.core.BaseFragment;
import com.evsavo.app.util.AesUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

/**
 * 找回支付密码验证
 */
public class MyBackPayPwdFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.tv_phone)
    TextView mPhone;
    @InjectView(R.id.btn_validate)
    Button mValidate;
    @InjectView(R.id.btn_ok)
    Button mOk;
    @InjectView(R.id.et_validate)
    EditText etValidate;
    @InjectView(R.id.txt_prompt)
    TextView txtPrompt;

    /**
     * Set when a check is submitted and read by checkHandler to pass the accepted code to the next
     * screen.
     */
    private String mAuthCode;
    /**
     * Created by initTimer on each code request, started only when the server accepts that
     * request, and cancelled on view destruction or a successful check.
     */
    private CountDownTimer time;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verificationpaypwd;
    }

    @Override
    public void onDestroyView() {
        if (time != null) {
            time.cancel();
        }
        super.onDestroyView();
    }

    public void initView() {

        String phone = AppContext.getInstance().getLoginUser().getPhone();
        // Masks the middle of the phone number, keeping the first three and the characters from
        // index 7 on. For example, "12345678901" shows as "123****8901". The number must have at
        // least 7 characters.
        String temp = phone.substring(0, 3) + "****" + phone.substring(7);
        mPhone.setText(temp);
        etValidate.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

                // afterTextChanged tests the sequence captured here rather than its own argument.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // OK is usable, with white text and a blue background, only at exactly 6
                // characters; any other length greys it out.
                if (temp.length() == 6) {
                    mOk.setClickable(true);
                    mOk.setTextColor(getActivity().getResources().getColor(R.color
                            .white_ffffff));
                    mOk.setBackgroundResource(R.drawable.btn_blue_normal);
                } else {
                    mOk.setClickable(false);
                    mOk.setTextColor(getActivity().getResources().getColor(R.color
                            .grey_aaaaaa));
                    mOk.setBackgroundResource(R.drawable.rounded_button_w);
                }
            }
        });

        mValidate.setOnClickListener(this);
        mOk.setOnClickListener(this);
        // Comes after setOnClickListener, which makes a view clickable, so that OK starts disabled
        // until six characters are entered.
        mOk.setClickable(false);
    }

    public void initData() {

    }

    @Override
    public void onClick(View view) {
        // Both actions need a logged-in user. Otherwise the login screen opens with an extra
        // naming this class as the caller.
        if (AppContext.getInstance().isLogin() ) {
            switch (view.getId()) {
                case R.id.btn_ok:
                    handleForget();
                    break;
                case R.id.btn_validate:
                    handleYzm();
                    break;

            }
        } else{
            Bundle bundle = new Bundle();
            bundle.putString("extra_from_clz",MyBackPayPwdFragment.class.getSimpleName());
            UIHelper2.showLogin(getActivity(), bundle);
        }
    }

    /**
     * 找回密码
     */
    private void handleForget() {
        String authCode = etValidate.getText().toString();
        String phone = AppContext.getInstance().getLoginUser().getPhone();

        // A code shorter than six characters gets the resource string toast instead of a request.
        if (StringUtils.isEmpty(authCode)) {
            AppContext.showToast("请输入验证码！");
        } else if(authCode.length()<6){
            AppContext.showToast(R.string.check);
        }else {
            mAuthCode = authCode;
            String key = AppContext.getAesKey();
            // Each value is URL-encoded before the whole query is AES-encrypted with the app key
            // and sent.
            String postPayData = "phone=" + Uri.encode(phone) + "&typeid=" + Uri.encode("07") + "&authcode=" + Uri.encode(authCode);
            postPayData = AesUtils.aesEncode(key, postPayData);
            YXTKApi.checkAuthCode(postPayData, checkHandler);
        }

    }

    /**
     * 发送验证码
     */
    private void handleYzm() {
        String phone = AppContext.getInstance().getLoginUser().getPhone();
        // The timer is created before the request because mHandler's success callback starts it.
        initTimer();
        String key = AppContext.getAesKey();
        // Builds the same phone and type pair without the code, encrypted with the same key.
        String getPayData = "phone=" + phone + "&typeid=07";
        getPayData = AesUtils.aesEncode(key, getPayData);
        YXTKApi.getAuthCode(getPayData, mHandler);

    }

    private void initTimer() {
        // Counts down 60 seconds in 1-second ticks and shows the whole seconds left. For example,
        // 45000 ms remaining shows "45秒 ", and the button stays locked until onFinish.
        time = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mValidate.setClickable(false);
                mValidate.setBackgroundResource(R.drawable.bg_losefocus);
                mValidate.setTextColor(getActivity().getResources().getColor(R.color.white));
                mValidate.setText(millisUntilFinished / 1000 + "秒 ");
            }

            @Override
            public void onFinish() {
                // Restores the original label, style and clickability so the user can request a
                // new code.
                mValidate.setText("获取验证码");
                mValidate.setBackgroundResource(R.drawable.tv_bg_style);
                mValidate.setTextColor(getActivity().getResources().getColor(R.color
                        .main_gray));
                mValidate.setClickable(true);
            }
        };
    }


    /**
     * 验证验证码
     */
    private final AsyncHttpResponseHandler checkHandler = new YxtkAsyncHttpResponseHandler<Result>(
            Result.class) {
        @Override
        public void onSuccess(Result entity) {
            try {
                //跳转验证密码设置新密码
                if (time != null) {
                    time.cancel();
                }
                Bundle bundle = new Bundle();
                bundle.putString("validate", mAuthCode);
                // Opens the set-new-password step with the accepted code, then finishes this
                // activity so back does not return to it.
                UIHelper.showValidatePayPwdFragment(getActivity(), bundle);
                getActivity().finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 获取验证码
     */
    private final AsyncHttpResponseHandler mHandler = new YxtkAsyncHttpResponseHandler<Result>(
            Result.class) {
        @Override
        public void onSuccess(Result entity) {
            try {
                // The resend lock starts only once the server confirms the code was sent. The
                // prompt text also turns blue at this point.
                time.start();
                txtPrompt.setTextColor(getActivity().getResources().getColor(R.color.blue_4ec9ce));
                mValidate.setClickable(false);
                mValidate.setTextColor(getActivity().getResources().getColor
                        (R.color.white));
                mValidate.setBackgroundResource(R.drawable.tv_bg_style2);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
}
