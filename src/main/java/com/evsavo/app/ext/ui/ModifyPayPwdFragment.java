/*
 * Shows three password inputs and, when OK is tapped, checks them locally before asking the server
 * to change the pay password. ButterKnife injection in onCreateView fills the input fields and
 * binds the OK button, so doOkButtonClick can only run once the view exists. A successful change
 * shows a toast and finishes the current activity.
 */
package com.evsavo.app.ext.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evsavo.app.AppManager;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.ext.core.base.BaseExtFragment;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.widget.password.GridPasswordView;
import com.tingfv.app.yidu.R;

public class ModifyPayPwdFragment extends BaseExtFragment {

    @InjectView(R.id.input_old_password)
    GridPasswordView input_old_password;
    @InjectView(R.id.input_new_password)
    GridPasswordView input_new_password;
    @InjectView(R.id.input_confirm_password)
    GridPasswordView input_confirm_password;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_pay_pwd, container, false);
        ButterKnife.inject(this, view);

        return view;
    }

    @OnClick(R.id.ok_button)
    void doOkButtonClick() {
        String oldPassword = input_old_password.getPassWord();
        String newPassword = input_new_password.getPassWord();
        String confirmPassword = input_confirm_password.getPassWord();
        // Checks run in the order old, new, confirm, then equality, and the first failure shows
        // its message and stops. Each entry must be non-empty and at least 6 characters long.
        if (StringUtils.isEmpty(oldPassword) || oldPassword.length() < 6) {
            toast("输入6位数字原始支付密码");
            return;
        }

        if (StringUtils.isEmpty(newPassword) || newPassword.length() < 6) {
            toast("输入6位数字支付密码");
            return;
        }

        if (StringUtils.isEmpty(confirmPassword) || confirmPassword.length() < 6) {
            toast("请再次输入以及确定");
            return;
        }

        // Length alone lets 123456 and 123457 through, so this comparison is what catches a
        // mismatched confirmation.
        if (!newPassword.equals(confirmPassword)) {
            toast("新密码不一致");
            return;
        }

        UserApi.modifyPayPwd(oldPassword, newPassword, new YxtkAsyncHttpResponseHandler<com.evsavo.app.bean.Result>(com.evsavo.app.bean.Result.class) {
            @Override
            public void onSuccess(com.evsavo.app.bean.Result data) {
                super.onSuccess(data);
                ModifyPayPwdFragment.this.toast("修改成功");
                // Finishes whichever activity AppManager reports as current, not one taken from
                // this fragment.
                Activity currentActivity = AppManager.getAppManager().currentActivity();
                currentActivity.finish();
            }
        });
    }
}
