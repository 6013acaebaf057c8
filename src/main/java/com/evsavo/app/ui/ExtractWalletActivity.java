/*
 * Withdraws cash from the wallet balance to a named account. onCreate fetches the balance from the
 * server and keeps it in cents. onClick converts the typed yuan amount to cents and checks it
 * against that balance, then checks the account, the name and whether a payment password exists.
 * It then shows the password dialog, whose result calls apply. apply sends the encrypted request
 * and, on success, posts RefreshbillEvent and finishes.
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
import com.evsavo.app.bean.CashDetailsModel;
import com.evsavo.app.bean.Result;
import com.evsavo.app.ext.core.base.BaseExtActivity;
import com.evsavo.app.ext.event.RefreshbillEvent;
import com.evsavo.app.util.AesUtils;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.DialogHelp;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.widget.TitleActionBar;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

/**
 * 现金钱包提现：显示可用余额，填写金额、提现账号和姓名，输入支付密码后提交申请；
 * 成功后通知钱包页刷新账单（RefreshbillEvent）并关闭。
 */
public class ExtractWalletActivity extends BaseExtActivity implements View.OnClickListener {

    private TextView txtBalance;
    private EditText edtAmount;
    private EditText edtAccount;
    private EditText edtName;

    /** 可用余额（分），余额查询返回前为 -1 */
    private long mBalance = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_activity_extract_wallet);

        TitleActionBar titleBar = (TitleActionBar) findViewById(R.id.title_action_bar);
        titleBar.setTitleBar(getString(R.string.screens_extract_wallet_title));
        titleBar.setImgLeft(R.drawable.bases_ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txtBalance = (TextView) findViewById(R.id.txt_balance);
        edtAmount = (EditText) findViewById(R.id.edt_amount);
        edtAccount = (EditText) findViewById(R.id.edt_account);
        edtName = (EditText) findViewById(R.id.edt_name);
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        // Requests page 1 with size 20; only the two totals of the response are used here.
        UserApi.queryMoneyBag(1, 20, new YxtkAsyncHttpResponseHandler<CashDetailsModel>(CashDetailsModel.class) {
            @Override
            public void onSuccess(CashDetailsModel data) {
                if (data != null) {
                    // The available balance is total minus locked; for example, 5000 total and
                    // 1200 locked leave 3800 cents, shown through getRealMoney.
                    mBalance = data.getTotalamount() - data.getLockamount();
                    txtBalance.setText(getString(R.string.screens_extract_wallet_balance,
                            BizCommonUtils.getRealMoney(mBalance)));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (EventUtils.isFastDoubleClick(v.getId())) return;

        final long amount;
        try {
            // 元转分，例如 12.34 得到 1234
            amount = Math.round(Double.valueOf(edtAmount.getText().toString()) * 100);
        } catch (Exception e) {
            toast("请输入提现金额");
            return;
        }
        // Rejects zero, negatives, and tiny amounts that round to 0 cents.
        if (amount <= 0) {
            toast("请输入提现金额");
            return;
        }
        // While the balance is still -1 the limit check is skipped.
        if (mBalance >= 0 && amount > mBalance) {
            toast("可提现余额不足");
            return;
        }
        final String account = edtAccount.getText().toString().trim();
        if (StringUtils.isEmpty(account)) {
            toast("请填写提现账号");
            return;
        }
        final String name = edtName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            toast("请填写真实姓名");
            return;
        }
        // Unlike ExtractMoneyActivity, this page offers no set-password dialog; it stops with a
        // message.
        if (!AppContext.get("user.paypwdstatus", false)) {
            toast("请先设置支付密码");
            return;
        }
        // The dialog shows the amount back in yuan, so 1234 cents appear as 12.34.
        DialogHelp.showInputPayPassword(this, amount / 100.0, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                apply(amount, message.obj.toString(), account, name);
                return false;
            }
        }));
    }

    private void apply(long amount, String password, String account, String name) {
        // The hash is computed once and used both inside the encrypted params and as a separate
        // argument.
        String paypwd = AesUtils.Md5(password);
        // The amount goes in as a plain number of cents. The password hash, account and name are
        // URL-encoded before the whole string is AES-encrypted with the app key.
        String params = AesUtils.aesEncode(AppContext.getAesKey(),
                "amount=" + amount + "&paypwd=" + Uri.encode(paypwd)
                        + "&account=" + Uri.encode(account) + "&name=" + Uri.encode(name));
        // 不经短信验证，authcode 为空
        UserApi.getWalletWithdrawals(params, amount, "", paypwd, account, name,
                new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
                    @Override
                    public void onSuccess(Result data) {
                        toast("提现申请已提交");
                        // Posted before finish so the wallet page reloads its bill list.
                        EventBus.getDefault().post(new RefreshbillEvent());
                        finish();
                    }

                    @Override
                    public void onMessage(int errorCode, String errorMessage) {
                        // 585：支付密码错误
                        if (errorCode == 585) {
                            DialogHelp.showErrorPayPassword(ExtractWalletActivity.this);
                        } else {
                            super.onMessage(errorCode, errorMessage);
                        }
                    }
                });
    }
}
