/*
 * Second step of a password reset: the screen receives a phone number in its intent and sends a
 * new password for it. handleOk validates the two password fields locally. It then sends the phone
 * and an MD5 of the password, AES-encoded with the app key, to UserApi.retrievePwd. On success a
 * dialog confirms the change, and its button opens LoginActivity and closes this screen. initView
 * makes the activity the click listener of every bound view, and onMyClick dispatches by view id.
 * The phone comes from the "phone" extra read in initData; if the extra is missing, the request
 * carries "phone=null".
 */
package com.evsavo.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.base.BaseActivity;
import com.evsavo.app.bean.Result;
import com.evsavo.app.util.AesUtils;
import com.evsavo.app.util.DialogHelp;
import com.evsavo.app.util.StringUtils;
import com.tingfv.app.yidu.R;

/**
 * 重置密码页
 */
@Deprecated
public class ConfirmpwdActivity extends BaseActivity {
    protected static final String TAG = ConfirmpwdActivity.class.getSimpleName();
    @InjectView(R.id.et_password)
    EditText etPassword;
    @InjectView(R.id.et_new_password)
    EditText etNewpassword;
    @InjectView(R.id.tv_login)
    TextView tvLogin;
    @InjectView(R.id.imgBtn_destroy)
    ImageButton imgBtndestroy;
    @InjectView(R.id.btn_ok)
    Button btnOk;
    String phone;
    StringUtils utils = new StringUtils();

    /**
     * One handler is shared by every reset request. Only success is overridden, so server messages
     * and failures fall to the handling in YxtkAsyncHttpResponseHandler.
     */
    private final AsyncHttpResponseHandler mHandler = new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
        @Override
        public void onSuccess(Result entity) {
            try {
                // Navigation to login happens only from the dialog button, so the user stays here
                // until they acknowledge the message.
                DialogHelp.getMessageDialog(ConfirmpwdActivity.this, "修改成功", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setClass(ConfirmpwdActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void initView() {
        imgBtndestroy.setOnClickListener(this);
        // The edit texts are routed to onMyClick too, so tapping a field clears it.
        etPassword.setOnClickListener(this);
        etNewpassword.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            // Tapping either password field wipes its content and focuses it, so every tap starts
            // that entry over.
            case R.id.et_password:
                etPassword.getText().clear();
                etPassword.requestFocus();
                break;
            case R.id.et_new_password:
                etNewpassword.getText().clear();
                etNewpassword.requestFocus();
                break;
            case R.id.btn_ok:
                handleOk();
                break;
            case R.id.imgBtn_destroy:
                finish();
                break;
            case R.id.tv_login:
                // Opens login and finishes this screen, which removes it from the back stack.
                Intent intent = new Intent();
                intent.setClass(ConfirmpwdActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirmpwd;
    }


    /**
     * 验证密码
     */
    private void handleOk() {
        // Checks run in order: first that neither field is empty, then the first password against
        // isPasswordNO, then the pair against isNewpwdNO. The first failing check shows its toast,
        // and nothing is sent.
        String newpwd = etNewpassword.getText().toString();
        String pwd = etPassword.getText().toString();
        //网络请求，异步回调
        if (pwd.isEmpty() || newpwd.isEmpty()) {
            AppContext.showToast(R.string.tip_content_empty);
        } else if (!utils.isPasswordNO(pwd)) {
            AppContext.showToast(R.string.confirm_Prompt_newpwd);

        } else if (!utils.isNewpwdNO(pwd, newpwd)) {
            AppContext.showToast(R.string.check);
        } else {
            String key = AppContext.getAesKey();
            // Only the first field's password is sent, hashed with Md5. For example, phone 12345
            // gives "phone=12345&password=" followed by the hash, and the whole string is then
            // AES-encoded.
            String param = AesUtils.aesEncode(key, "phone=" + phone + "&password=" + AesUtils.Md5(pwd));
            UserApi.retrievePwd(param, mHandler);
        }
    }
}
