/*
 * Shows the pay password options screen once a pay password exists. Its two buttons each open a
 * separate page: one to change the password and one to recover it. Clicks go through a shared
 * double-click guard and then to showPage. showPage launches SimpleBackActivity with the chosen
 * SimpleBackPage value as an extra, and that activity picks the page to host.
 */
package com.evsavo.app.ext.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsavo.app.bean.SimpleBackPage;
import com.evsavo.app.ext.core.base.BaseExtFragment;
import com.evsavo.app.ui.SimpleBackActivity;
import com.evsavo.app.util.EventUtils;
import com.tingfv.app.yidu.R;

/**
 * 支付密码管理：已设置支付密码时的入口，可修改（记得原密码）或通过短信找回。
 */
public class PaypwdManager extends BaseExtFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screens_fragment_paypwd_manager, container, false);
        view.findViewById(R.id.modify_pay_pwd_button).setOnClickListener(this);
        view.findViewById(R.id.back_pay_pwd_button).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps on the same button are dropped here, so only one page opens per tap
        // burst.
        if (EventUtils.isFastDoubleClick(v.getId())) return;
        switch (v.getId()) {
            case R.id.modify_pay_pwd_button:
                showPage(SimpleBackPage.MODIFYPAYPWD);
                break;
            case R.id.back_pay_pwd_button:
                showPage(SimpleBackPage.BACKPAYPWD);
                break;
        }
    }

    /**
     * The page is sent as its int value under SimpleBackActivity.BUNDLE_KEY_PAGE, the key
     * SimpleBackActivity reads to decide which page to show.
     */
    private void showPage(SimpleBackPage page) {
        Intent intent = new Intent(getActivity(), SimpleBackActivity.class);
        intent.putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page.getValue());
        startActivity(intent);
    }
}
