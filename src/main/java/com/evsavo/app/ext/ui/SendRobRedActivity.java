/*
 * Screen for filling in a red packet's count and amount and handing it back, encrypted, to the
 * caller. Input filters refuse keystrokes that would form an invalid count or amount, and text
 * watchers undo edits the filters never see, such as deletions. Both the filters and the watchers
 * lead to setControlStatus, which enables or greys out the send button. onClick checks the fields
 * again, asks for a payment password in a dialog, builds a query-style parameter string,
 * AES-encodes it and returns it through setResult before finishing.
 */
package com.evsavo.app.ext.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.evsavo.app.core.BaseActivity;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.utils.KeyBoardUtils;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.AesUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.TranslucentStatusUtils;
import com.evsavo.app.widget.password.GridPasswordView;
import com.tingfv.app.yidu.R;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;

public class SendRobRedActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Form type values read from the EXTRAS_FORM_TYPE extra; SINGLE hides the count row and sends
     * a count of 1, while GROUP adds the count checks and sends the group id and name.
     */
    public static final int SINGLE = 256;
    public static final int GROUP = 512;

    @InjectView(R.id.edt_count)
    EditText edtCount;
    @InjectView(R.id.edt_money)
    EditText edtMoney;
    @InjectView(R.id.txt_money)
    TextView txtMoney;
    @InjectView(R.id.input_count_item)
    LinearLayout inputCountItem;
    @InjectView(R.id.group_flag)
    ImageView groupFlag;
    @InjectView(R.id.send_button)
    Button sendButton;
    @InjectView(R.id.close_button)
    TextView closeButton;

    private int mFormType = SINGLE;

    private String mTargetIds = "";
    private String mGroupId = "";
    private String mGroupName = "";
    private int mGroupNumber;
    /**
     * Upper bound on the amount, checked by mMoneyInputFilter for typed input and by
     * mMoneyTextWatcher for edits that get past the filter.
     */
    private static int MAX_MONEY = 500;

    /**
     * Password dialog opened by onClick; it is assigned from builder.show(), and its cancel and OK
     * listeners only run once it is visible, so they can dismiss it.
     */
    private AlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TranslucentStatusUtils.setStatusBar(SendRobRedActivity.this,
                getResources().getColor(R.color.rob_red));
        // The injected views are dereferenced right after super.onCreate, so they must already be
        // bound at that point.
        formatInput();

        sendButton.setOnClickListener(SendRobRedActivity.this);
        closeButton.setOnClickListener(SendRobRedActivity.this);

        // A missing extra leaves SINGLE, which hides the count row and the group marker; the
        // string extras stay null when absent.
        mFormType = getIntent().getIntExtra("EXTRAS_FORM_TYPE", SINGLE);
        if (mFormType == SINGLE) {
            inputCountItem.setVisibility(View.GONE);
            groupFlag.setVisibility(View.GONE);
        }
        mTargetIds = getIntent().getStringExtra("EXTRAS_TARGET_IDS");
        mGroupId = getIntent().getStringExtra("EXTRAS_GROUP_ID");
        mGroupName = getIntent().getStringExtra("EXTRAS_GROUP_NAME");
        mGroupNumber = getIntent().getIntExtra("EXTRAS_GROUP_NUMBER", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.send_rob_red_activity;
    }

    private void formatInput() {
        edtCount.setFilters(new InputFilter[]{mCountInputFilter});
        edtCount.addTextChangedListener(mCountTextWatcher);

        edtMoney.setFilters(new InputFilter[]{mMoneyInputFilter});
        edtMoney.addTextChangedListener(mMoneyTextWatcher);
    }

    /**
     * Enables the send button only when the inputs form a usable packet: the amount alone in
     * single form, or in group form both fields with at least one cent per packet. For example
     * 0.05 shared by 10 gives 5 / 10 = 0.5, so the button stays disabled, while 0.10 shared by 10
     * gives 1 and enables it.
     */
    private void setControlStatus() {
        String count = edtCount.getText().toString();
        String money = edtMoney.getText().toString();

        if (mFormType == GROUP) {
            if (StringUtils.isEmpty(count) || StringUtils.isEmpty(money) ||
                    (Float.valueOf(money) * 100 / Integer.valueOf(count)) < 1) {
                sendButton.setBackgroundResource(R.drawable.rounded_rob_red2_button);
                sendButton.setEnabled(false);
            } else {
                sendButton.setBackgroundResource(R.drawable.rounded_rob_red_button);
                sendButton.setEnabled(true);
            }
        } else {
            if (StringUtils.isEmpty(money)) {
                sendButton.setBackgroundResource(R.drawable.rounded_rob_red2_button);
                sendButton.setEnabled(false);
            } else {
                sendButton.setBackgroundResource(R.drawable.rounded_rob_red_button);
                sendButton.setEnabled(true);
            }
        }
    }

    /**
     * Keeps the text as it was before each change so that afterTextChanged can restore it. The
     * filter only checks insertions, so deleting the 1 from 10 leaves 0, and this watcher reverts
     * that.
     */
    TextWatcher mCountTextWatcher = new TextWatcher() {
        String oldValue;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            oldValue = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String newValue = editable.toString();

            if (!StringUtils.isEmpty(newValue)) {
                int count = Integer.valueOf(newValue);
                if (count == 0) {
                    // The watcher and the filter are detached while restoring, so setText neither
                    // re-enters this watcher nor is refused by the filter; both are then
                    // reinstalled.
                    edtCount.removeTextChangedListener(mCountTextWatcher);
                    edtCount.setFilters(new InputFilter[]{});
                    edtCount.setText(oldValue);
                    edtCount.setFilters(new InputFilter[]{mCountInputFilter});
                    edtCount.addTextChangedListener(mCountTextWatcher);
                }
            }

            // Runs after any restore, so the button state matches the text the field ends up with.
            setControlStatus();
        }
    };

    /**
     * Mirrors the amount into txtMoney with a ￥ prefix and, like the count watcher, restores the
     * previous text for edits the filter lets through. Removing the point from 50.55 gives 5055,
     * which is above MAX_MONEY, and deleting the 1 from 100 gives 00.
     */
    TextWatcher mMoneyTextWatcher = new TextWatcher() {
        String oldValue;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            oldValue = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String newValue = editable.toString();
            if (StringUtils.isEmpty(newValue)) {
                txtMoney.setText("￥0");
            } else {
                if (Float.valueOf(newValue) > MAX_MONEY) {
                    edtMoney.removeTextChangedListener(mMoneyTextWatcher);
                    edtMoney.setFilters(new InputFilter[]{});
                    edtMoney.setText(oldValue);
                    edtMoney.setFilters(new InputFilter[]{mMoneyInputFilter});
                    edtMoney.addTextChangedListener(mMoneyTextWatcher);

                    // The label is set to the restored text here, because the watcher that
                    // normally updates it is detached during setText.
                    txtMoney.setText("￥" + oldValue);
                } else if (newValue.startsWith("00")) {
                    edtMoney.removeTextChangedListener(mMoneyTextWatcher);
                    edtMoney.setFilters(new InputFilter[]{});
                    edtMoney.setText(oldValue);
                    edtMoney.setFilters(new InputFilter[]{mMoneyInputFilter});
                    edtMoney.addTextChangedListener(mMoneyTextWatcher);

                    txtMoney.setText("￥" + oldValue);
                } else {
                    txtMoney.setText("￥" + newValue);
                }
            }

            setControlStatus();
        }
    };

    /**
     * Returning empty drops the insertion and null accepts it unchanged. An insertion is kept only
     * if every character is a digit and the text built by inserting source at dstart is at most
     * five characters, at most 10000 and not exactly 0. For example, appending 1 to 1000 gives
     * 10001 and is refused; an empty source, as in a deletion, always passes.
     */
    InputFilter mCountInputFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            if (!StringUtils.isEmpty(source.toString())) {//判断非空
                String[] responseValue = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"}; //只允许输入0-9
                List list = Arrays.asList(responseValue); //转化为集合
                for (int i = start; i < end; i++) {
                    if (!list.contains(String.valueOf(source.charAt(i)))) {//不存在集合中的字符，替换为空字符
                        return "";
                    }
                }
                String dValue = dest.toString();
                StringBuffer stringBuffer = new StringBuffer(dValue);
                stringBuffer.insert(dstart, source);//拼接字符
                dValue = stringBuffer.toString();
                if (dValue.length() > 5 || Integer.valueOf(dValue) > 10000) {//拼接后的数值大于10000，不允许输入
                    return "";
                }
                if (dValue.equals("0")) {
                    return "";
                }
            }

            return null;
        }
    };

    /**
     * Accepts digits and at most one point, with no more than two decimals and a total not above
     * MAX_MONEY. A point cannot start the text, and cannot be added when the text already holds
     * one.
     */
    InputFilter mMoneyInputFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            if (!"".equals(source.toString())) {//判断非空
                String[] responseValue = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "."}; //只允许输入0-9和小数点
                List list = Arrays.asList(responseValue); //转化为集合
                for (int i = start; i < end; i++) {
                    if (!list.contains(String.valueOf(source.charAt(i)))) {//不存在集合中的字符，替换为空字符
                        return "";
                    }
                }
                String dValue = dest.toString();
                if (source.toString().equals(".") && (dValue.contains(".") || StringUtils.isEmpty(dValue))) {
                    return "";
                }

                StringBuffer stringBuffer = new StringBuffer(dValue);
                stringBuffer.insert(dstart, source);//拼接字符
                dValue = stringBuffer.toString();
                // A limit of -1 keeps a trailing empty segment, so 12. splits into 12 and an empty
                // string and passes, while 12.345 is refused for three decimals and 600 for
                // exceeding 500.
                String[] segment = dValue.split("\\.", -1);
                if (segment.length > 2 || segment.length > 1 && segment[1].length() > 2) {
                    return "";
                }

                Float money = Float.valueOf(dValue);
                if (money > MAX_MONEY) {//拼接后的金额大于500，不允许输入
                    return "";
                }
            }

            return null;
        }
    };

    /**
     * In group form, send first requires a count no larger than EXTRAS_GROUP_NUMBER, then an
     * amount in either form, and only then opens the password dialog. Close hides the keyboard and
     * finishes without setting a result.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_button:
                if (mFormType == GROUP) {
                    if (StringUtils.isEmpty(edtCount.getText().toString()) && mFormType == GROUP) {
                        ToastUtil.showToast(SendRobRedActivity.this, "请输入红包个数");
                        return;
                    }
                    if (Integer.valueOf(edtCount.getText().toString()) > mGroupNumber) {
                        ToastUtil.showToast(SendRobRedActivity.this, "红包个数上限为" + mGroupNumber + "个");
                        return;
                    }
                }
                if (StringUtils.isEmpty(edtMoney.getText().toString())) {
                    ToastUtil.showToast(SendRobRedActivity.this, "请输入红包金额");
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(SendRobRedActivity.this);

                View contentView = LayoutInflater.from(SendRobRedActivity.this).inflate(R.layout.set_password_dialog, null);

                final GridPasswordView inputPassword = (GridPasswordView) contentView.findViewById(R.id.input_password);
                TextView txtTitle = (TextView) contentView.findViewById(R.id.txt_title);
                txtTitle.setText("输入您的支付密码");

                TextView cancelButton = (TextView) contentView.findViewById(R.id.cancel_button);
                TextView okButton = (TextView) contentView.findViewById(R.id.ok_button);
                cancelButton.setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        mDialog.dismiss();
                    }
                });
                // Needs a password of at least six characters; shorter input shows a toast and
                // leaves the dialog open.
                okButton.findViewById(R.id.ok_button).setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        String password = inputPassword.getPassWord();
                        if (!StringUtils.isEmpty(password) && password.length() >= 6) {
                            KeyBoardUtils.closeKeybord(inputPassword, SendRobRedActivity.this);
                            mDialog.dismiss();

                            // amount in cents
                            int money = new BigDecimal(edtMoney.getText().toString()).movePointRight(2).intValue();
                            // BigDecimal turns 12.34 into exactly 1234 with no float rounding.
                            // Every format argument is a String from Uri.encode, so MessageFormat
                            // inserts it verbatim without number grouping.
                            String params = MessageFormat.format("redbagcount={0}&redbagmorery={1}&receiveuserids={2}&groupid={3}&groupname={4}&paypwd={5}",
                                    Uri.encode(mFormType == SINGLE ? "1" : edtCount.getText().toString()), Uri.encode("" + money),
                                    Uri.encode(mTargetIds), Uri.encode(mFormType == GROUP ? mGroupId : ""),
                                    Uri.encode(mFormType == GROUP ? mGroupName : ""), Uri.encode(AesUtils.Md5(password)));
                            // The whole string, including the paypwd value from AesUtils.Md5, is
                            // AES-encoded with the application key and returned under
                            // EXTRAS_PARAMS with result code 200.
                            params = AesUtils.aesEncode(AppContext.getAesKey(), params);

                            Intent data = new Intent();
                            data.putExtra("EXTRAS_PARAMS", params);
                            setResult(200, data);
                            finish();
                        } else {
                            ToastUtil.showToast(SendRobRedActivity.this, "请完整输入支付密码");
                        }

                    }
                });

                builder.setView(contentView);
                mDialog = builder.show();
                break;
            case R.id.close_button:
                KeyBoardUtils.closeKeybord(edtMoney, this);
                finish();
                break;
        }
    }
}
