/*
 * Sets a new pay password as the second step of recovering it. The verification value from the
 * previous step arrives as the validate argument and is read when the view is created. On submit,
 * both entries are checked locally, then sent with that value to UserApi.setBackPayPwd. On
 * success, the stored pay password status is set to true and the hosting activity is closed.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.bean.Result;
import com.evsavo.app.ext.core.base.BaseExtFragment;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.widget.password.GridPasswordView;
import com.tingfv.app.yidu.R;

/**
 * 找回支付密码第二步：短信验证码已在上一页（MyBackPayPwdFragment）校验，随参数 "validate" 传来；
 * 输入两次新支付密码后重设。
 */
public class MyVerificationPayPwdFragment extends BaseExtFragment implements View.OnClickListener {

    private GridPasswordView inputNewPassword;
    private GridPasswordView inputConfirmPassword;
    private String mValidate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screens_fragment_verification_pay_pwd, container, false);
        inputNewPassword = (GridPasswordView) view.findViewById(R.id.input_new_password);
        inputConfirmPassword = (GridPasswordView) view.findViewById(R.id.input_confirm_password);
        view.findViewById(R.id.ok_button).setOnClickListener(this);
        // Without arguments, mValidate stays null and is still sent with the request.
        mValidate = getArguments() != null ? getArguments().getString("validate") : null;
        return view;
    }

    @Override
    public void onClick(View v) {
        if (EventUtils.isFastDoubleClick(v.getId())) return;

        String newPassword = inputNewPassword.getPassWord();
        String confirmPassword = inputConfirmPassword.getPassWord();
        // Entries under 6 characters are rejected. For example, 12345 shows the 6-digit prompt.
        // This check does not reject longer entries.
        if (StringUtils.isEmpty(newPassword) || newPassword.length() < 6) {
            toast("输入6位数字支付密码");
            return;
        }
        // For example, 123456 followed by 123457 fails here and nothing is sent.
        if (!newPassword.equals(confirmPassword)) {
            toast("两次输入的密码不一致");
            return;
        }
        UserApi.setBackPayPwd(newPassword, mValidate, new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
            @Override
            public void onSuccess(Result data) {
                toast("支付密码已重新设置");
                // The saved status is updated so later screens treat a pay password as set.
                AppContext.set("user.paypwdstatus", true);
                AppManager.getAppManager().finishActivity(getActivity());
            }
        });
    }
}
