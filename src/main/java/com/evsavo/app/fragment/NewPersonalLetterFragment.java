/*
 * Lets the user write a private letter to a list of recipient ids and pay to send it. Tapping
 * confirm checks the text, then branches on the stored pay-password flag. Without a password it
 * shows a dialog to set one. Otherwise it shows a payment dialog whose Handler callback builds an
 * AES-encrypted request and sends the letter. Recipient ids arrive through the fragment arguments
 * in onViewCreated, and mDialog is shared between the set-password dialog and its button
 * listeners.
 */
package com.evsavo.app.fragment;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.bean.Result;
import com.evsavo.app.core.BaseFragment;
import com.evsavo.app.ext.event.WalletChangeEvent;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.AesUtils;
import com.evsavo.app.util.DialogHelp;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.widget.password.GridPasswordView;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

import java.util.List;

public class NewPersonalLetterFragment extends BaseFragment implements View.OnClickListener {
    protected static final String TAG = NewPersonalLetterFragment.class.getSimpleName();
    @InjectView(R.id.et_content)
    EditText etContent;
    @InjectView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Arguments key; its value must be a Serializable List<Long> of recipient ids.
     */
    public static final String EXTRA_IDS = "extra_ids";
    private List<Long> mIds;
    private AlertDialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_personal_letter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be created with arguments holding EXTRA_IDS, because onClick later
        // reads mIds for both the price and the id string.
        mIds = (List<Long>) getArguments().getSerializable(EXTRA_IDS);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        if (R.id.tv_confirm == v.getId()) {
            final String content = etContent.getText().toString();
            // Empty text stops here with a toast, so no dialog or request follows.
            if (StringUtils.isEmpty(content)) {
                Toast.makeText(v.getContext(), "对TA说点什么吧", Toast.LENGTH_SHORT).show();
            } else {
                // The flag defaults to false when it was never stored. The first confirm then
                // shows the set-password dialog instead of sending, and the letter is not sent on
                // that tap.
                boolean pwdStatus = AppContext.get("user.paypwdstatus", false);
                if (!pwdStatus) {
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                        View view = LayoutInflater.from(v.getContext()).inflate(R.layout.set_password_dialog, null);
                        final GridPasswordView inputPassword = (GridPasswordView) view.findViewById(R.id.input_password);
                        TextView cancelButton = (TextView) view.findViewById(R.id.cancel_button);
                        TextView okButton = (TextView) view.findViewById(R.id.ok_button);
                        cancelButton.setOnClickListener(new MyOnClickListener() {
                            @Override
                            public void onMyClick(View v) {
                                // mDialog is assigned by builder.show() below, before any click
                                // can arrive.
                                mDialog.dismiss();
                            }
                        });
                        okButton.findViewById(R.id.ok_button).setOnClickListener(new MyOnClickListener() {
                            @Override
                            public void onMyClick(View v) {
                                String pwd = inputPassword.getPassWord();
                                // An empty password or one shorter than six characters only gets a
                                // toast, and the dialog stays open.
                                if (!StringUtils.isEmpty(pwd) && pwd.length() >= 6) {
                                    String aesKey = AppContext.getAesKey();
                                    // The MD5 of the password is URL-encoded, wrapped as a form
                                    // field and AES-encrypted with the app key before upload.
                                    pwd = AesUtils.aesEncode(aesKey, "password=" + Uri.encode(AesUtils.Md5(pwd)));
                                    UserApi.setPayPassword(pwd , new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
                                        @Override
                                        public void onSuccess(Result data) {
                                            AppContext.showToast("设置成功");
                                            // Storing the flag makes the next confirm tap take the
                                            // payment branch.
                                            AppContext.set("user.paypwdstatus", true);
                                            mDialog.dismiss();
                                        }
                                    });
                                } else {
                                    AppContext.showToast("请完整输入支付密码");
                                }

                            }
                        });
                        builder.setView(view);
                        mDialog = builder.show();
                    }
                } else {

                    // 0.1 per recipient
                    double payMoney = mIds.size() * 0.1;
                    // Joins the ids with '|' and no trailing separator, so ids 7, 12, 30 give
                    // "7|12|30". An empty list gives an empty string and a zero price.
                    final StringBuilder idSb = new StringBuilder();
                    for (int i = 0; i < mIds.size(); i++) {
                        idSb.append(mIds.get(i));
                        if (i != mIds.size() - 1) {
                            idSb.append("|");
                        }
                    }
                    DialogHelp.showPayForPrivateLetter(v.getContext(),  payMoney, new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {

                            String aesKey = AppContext.getAesKey();
                            // The message bundle must carry "money" and "pwd". Money is converted
                            // to whole hundredths, so "0.5" becomes 50, and any finer fraction is
                            // dropped by the int cast.
                            String amount = "" + (int) (100 * Double.valueOf(msg.getData().get("money").toString()));
                            String paypwd = AesUtils.Md5(msg.getData().get("pwd").toString());

                            // Each value is URL-encoded, so '&' or '=' in the letter text cannot
                            // split the form fields before the whole string is encrypted.
                            String st = "amount=" + Uri.encode(amount) + "&paypwd=" + Uri.encode(paypwd) + "&ids=" + Uri.encode(idSb.toString()) + "&message=" + Uri.encode(content);
                            String bodysb = AesUtils.aesEncode(aesKey, st);
                            UserApi.sendPersonalLetter(bodysb, new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
                                @Override
                                public void onSuccess(Result data) {
                                    // On success, the wallet change is posted over EventBus and
                                    // the host activity is closed.
                                    ToastUtil.showPersonalLetterToast(mContext, "发送成功");
                                    EventBus.getDefault().post(new WalletChangeEvent());
                                    AppManager.getAppManager().finishActivity(getActivity());
                                }

                                @Override
                                public void onMessage(int errorRet, String errorMessage) {
                                    // Error code 585 shows the pay-password error dialog. Every
                                    // other code falls back to the handler's default handling.
                                    if (errorRet == 585) {
                                        DialogHelp.showErrorPayPassword(v.getContext());
                                    } else {
                                        super.onMessage(errorRet, errorMessage);
                                    }
                                }
                            });
                            // Returning false marks the message as not handled by this callback,
                            // so the Handler's own handleMessage also runs for it.
                            return false;
                        }
                    }));
                }
            }
        }
    }
}
