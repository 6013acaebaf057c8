/*
 * Requests a withdrawal of up to the max_gold amount passed in the intent. onClick validates the
 * typed amount. If a payment password exists it asks for it and calls extract; otherwise it opens
 * the set-password dialog and sends the new password to the server. extract sends the encrypted
 * amount and hashed password and, on success, finishes with RESULT_APPLIED.
 */
package com.evsavo.app.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.bean.Result;
import com.evsavo.app.ext.core.base.BaseExtActivity;
import com.evsavo.app.util.AesUtils;
import com.evsavo.app.util.DialogHelp;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.widget.TitleActionBar;
import com.tingfv.app.yidu.R;

import java.text.DecimalFormat;

/**
 * 提取梦想金（旧版钱包）：最多可提 max_gold 元，输入金额和支付密码后申请提现；
 * 申请成功以结果码 1000 返回，调用方据此显示“处理中”并刷新。
 */
public class ExtractMoneyActivity extends BaseExtActivity implements View.OnClickListener {

    /** 申请已提交，调用方的 onActivityResult 只认这个结果码 */
    public static final int RESULT_APPLIED = 1000;

    private EditText edtExtractMoney;
    /**
     * The limit in yuan, read from the intent. It is 0 when the extra is missing, and then every
     * amount fails the limit check.
     */
    private double mMaxGold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_activity_extract_money);

        TitleActionBar titleBar = (TitleActionBar) findViewById(R.id.title_action_bar);
        titleBar.setTitleBar(getString(R.string.screens_extract_money_title));
        titleBar.setImgLeft(R.drawable.bases_ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mMaxGold = getIntent().getDoubleExtra("max_gold", 0d);
        ((TextView) findViewById(R.id.txt_max_gold)).setText(
                getString(R.string.screens_extract_money_max, new DecimalFormat("0.00").format(mMaxGold)));
        edtExtractMoney = (EditText) findViewById(R.id.edt_extract_money);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ignores a tap that EventUtils reports as a fast repeat of the same button.
        if (EventUtils.isFastDoubleClick(v.getId())) return;

        final double money;
        try {
            // Blank or non-numeric text throws NumberFormatException and lands in the catch.
            money = Double.valueOf(edtExtractMoney.getText().toString());
        } catch (Exception e) {
            toast("请输入提现金额");
            return;
        }
        // The checks run in order: the minimum of 10 first, then the limit. With a limit of 25.5,
        // 9 is rejected as too small and 30 as too large.
        if (money < 10) {
            toast("梦想金十元起提");
            return;
        }
        if (money > mMaxGold) {
            toast("可提现梦想金不足");
            return;
        }
        // 提现金额取整数部分
        final String amount = "" + Double.valueOf(money).intValue();
        // Defaults to false, so a missing flag leads to the set-password path.
        if (AppContext.get("user.paypwdstatus", false)) {
            DialogHelp.showInputPayPassword(this, money, new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    // message.obj carries the password typed into the dialog.
                    extract(message.obj.toString(), amount);
                    return false;
                }
            }));
        } else {
            // 还没有支付密码：先设置，设置成功后再点确认提现
            DialogHelp.showSetPayPassword(this, new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    // The new password is MD5-hashed and URL-encoded, then AES-encrypted with the
                    // app key, the same encoding extract uses for paypwd.
                    String params = AesUtils.aesEncode(AppContext.getAesKey(),
                            "password=" + Uri.encode(AesUtils.Md5(message.obj.toString())));
                    UserApi.setPayPassword(params, new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
                        @Override
                        public void onSuccess(Result data) {
                            AppContext.showToast("支付密码设置成功");
                            // With the flag set, the next confirm tap takes the input-password
                            // path.
                            AppContext.set("user.paypwdstatus", true);
                        }
                    });
                    return false;
                }
            }));
        }
    }

    private void extract(String password, String amount) {
        String params = AesUtils.aesEncode(AppContext.getAesKey(),
                "amount=" + Uri.encode(amount) + "&paypwd=" + Uri.encode(AesUtils.Md5(password)));
        UserApi.withdrawMoneybag(params, amount, password, new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
            @Override
            public void onSuccess(Result data) {
                toast("提现申请已提交");
                // The result code is set before finish so the caller receives it.
                setResult(RESULT_APPLIED);
                finish();
            }

            @Override
            public void onMessage(int errorCode, String errorMessage) {
                // 585：支付密码错误
                if (errorCode == 585) {
                    DialogHelp.showErrorPayPassword(ExtractMoneyActivity.this);
                } else {
                    super.onMessage(errorCode, errorMessage);
                }
            }
        });
    }
}
