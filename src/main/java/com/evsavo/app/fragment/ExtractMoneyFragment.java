/*
 * Withdraws money from a balance. Typing in the amount field turns on the confirm button's enabled
 * look and the mIsCanExtract flag. A click checks the amount against a minimum of 10 and a maximum
 * taken from the fragment arguments. If AppContext says a pay password is set, a dialog collects
 * it and its Handler callback calls extract, which sends the integer part of the amount and the
 * Md5 of the password as a query string passed through AesUtils.aesEncode. Otherwise a dialog sets
 * a new pay password and, on success, sets that flag so the next confirm goes down the withdrawal
 * path.
 */
package com.evsavo.app.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.bean.Result;
import com.evsavo.app.core.BaseFragment;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.AesUtils;
import com.evsavo.app.util.DialogHelp;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

/**
 * 提现的碎片
 */
public class ExtractMoneyFragment extends BaseFragment implements TextWatcher, View.OnClickListener {

    /**
     * Argument key for the withdrawable maximum. The fragment must be created with an arguments
     * Bundle, and if this key is missing getDouble yields 0, so every amount of 10 or more is then
     * rejected as too large.
     */
    public static final String EXTRA_MAX_MONEY = "extra_max_money";

    @InjectView(R.id.edt_extract_money)
    EditText edtExtractMoney;
    @InjectView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Stays 0 until onViewCreated reads the argument.
     */
    private double mMaxMoney = 0d;      //最多转账金额
    /**
     * The button stays clickable either way. onClick simply does nothing while this flag is false.
     */
    private boolean mIsCanExtract = false;      //金额不为空时，按钮可点击

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_extract_money;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMaxMoney = getArguments().getDouble(EXTRA_MAX_MONEY);
        edtExtractMoney.addTextChangedListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any non-empty text enables the button, even text that is not a number such as ".";
        // whether it parses is only checked on click.
        if (!StringUtils.isEmpty(editable.toString())) {
            btnConfirm.setBackgroundResource(R.drawable.bg_extract_money_button_press);
            btnConfirm.setTextColor(getResources().getColor(R.color.white));
            mIsCanExtract = true;
        } else {
            btnConfirm.setBackgroundResource(R.drawable.bg_extract_money_button);
            btnConfirm.setTextColor(getResources().getColor(R.color.grey_999999));
            mIsCanExtract = false;
        }
    }

    @Override
    public void onClick(View view) {
        // When EventUtils reports a fast repeat click for this view id, the click is dropped
        // before any validation.
        if (EventUtils.isFastDoubleClick(view.getId())) return;

        if (mIsCanExtract) {
            final double money;
            try {
                // Double.valueOf throws on text such as "1.2.3", which ends the click with the
                // illegal-amount toast.
                money = Double.valueOf(edtExtractMoney.getText().toString());
            } catch (Exception e) {
                ToastUtil.showCustomToast("转账金额非法");
                return;
            }

            // The minimum is checked before the maximum, so with a maximum of 5 an input of 8
            // reports the 10-yuan minimum.
            if (money < 10) {
                ToastUtil.showCustomToast("转账金额10元起");
                return;
            }
            if (money > mMaxMoney) {
                ToastUtil.showCustomToast("可转账金额不足");
                return;
            }

            // 提现金额取整数部分
            final String extractMoney = "" + Double.valueOf(money).intValue();
            // A missing stored flag reads as false, which leads to the set-password dialog.
            boolean isSetPayPassWord = AppContext.get("user.paypwdstatus", false);
            if (isSetPayPassWord) {
                DialogHelp.showInputPayPassword(mContext, money, new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        // The dialog's Message is expected to carry the entered password in obj.
                        // The unrounded money went to the dialog, but extract gets the integer
                        // string.
                        extract(message.obj.toString(), extractMoney);
                        return false;
                    }
                }));
            } else {
                DialogHelp.showSetPayPassword(mContext, new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        String aesKey = AppContext.getAesKey();
                        StringBuilder requestParams = new StringBuilder();
                        requestParams.append("password=");
                        // Only the Md5 of the new password is sent, URI-encoded, and the whole
                        // "password=..." string is then passed through aesEncode.
                        requestParams.append(Uri.encode(AesUtils.Md5(message.obj.toString())));
                        // 对参数加密
                        final String params = AesUtils.aesEncode(aesKey, requestParams.toString());

                        UserApi.setPayPassword(params, new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
                            @Override
                            public void onSuccess(Result data) {
                                AppContext.showToast("支付密码设置成功");
                                // Setting the flag does not resume the withdrawal; the user has to
                                // press confirm again, which then takes the pay-password branch.
                                AppContext.set("user.paypwdstatus", true);
                            }
                        });
                        return false;
                    }
                }));
            }
        }
    }

    /**
     * 现金提现
     *
     * @param password   支付密码
     * @param extraMoney 提现金额
     */
    private void extract(String password, final String extraMoney) {
        // 获取加密加签密钥
        String aesKey = AppContext.getAesKey();
        StringBuilder requestParams = new StringBuilder();
        // The finished plain string has the form "amount=25&paypwd=<md5>" before aesEncode.
        requestParams.append("amount=" + Uri.encode(extraMoney));
        requestParams.append("&");
        requestParams.append("paypwd=" + Uri.encode(AesUtils.Md5(password)));

        // 对参数加密
        final String params = AesUtils.aesEncode(aesKey, requestParams.toString());

        // The plain amount and password are passed alongside the encoded params.
        UserApi.withdrawMoneybag(params, extraMoney, password, new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
            @Override
            public void onSuccess(Result data) {
                ToastUtil.showCustomToast("提现成功");
                // The integer string is parsed back for the completion screen, so "25" is shown as
                // 25.0 there.
                UIHelper2.showCompleteWithdrawals(getActivity(), Double.valueOf(extraMoney));
                // The host activity closes after the completion screen is requested, so the user
                // does not come back to this form.
                AppManager.getAppManager().finishActivity(getActivity());
            }

            @Override
            public void onMessage(int errorCode, String errorMessage) {
                // 585：支付密码错误
                if (errorCode == 585) {
                    DialogHelp.showErrorPayPassword(mContext);
                } else {
                    // Codes other than 585 fall back to the base handler's message handling.
                    super.onMessage(errorCode, errorMessage);
                }
            }
        });
    }
}
