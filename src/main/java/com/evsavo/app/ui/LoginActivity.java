/*
 * Shows a phone-and-password sign-in screen, prefilled from the stored login user, and sends an
 * encrypted login request. onMyClick switches on the clicked view's id, and the login button and
 * the password field's editor action both lead to handleLogin. handleLogin validates input with
 * prepareForLogin, builds a query string containing an MD5 of the password, AES-encodes it with
 * the app key and passes it to UserApi.login with mHandler. mHandler's onSuccess records the user
 * in AppContext, picks the next screen from the chatserverornot flag through redirectTo, then
 * starts the IM login. Each of mHandler's three callbacks hides the wait dialog that handleLogin
 * shows.
 */
package com.evsavo.app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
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
import com.evsavo.app.bean.BaseUserEntity;
import com.evsavo.app.bean.UserResult;
import com.evsavo.app.ext.HospitalityActivity;
import com.evsavo.app.ext.MainFrameActivity;
import com.evsavo.app.im.RongCloundLogin;
import com.evsavo.app.util.AesUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper;
import com.evsavo.app.widget.AvatarView;
import com.tingfv.app.yidu.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cz.msebera.android.httpclient.Header;

/**
 * @Description :登录
 */
@Deprecated
public class LoginActivity extends BaseActivity {
    protected static final String TAG = LoginActivity.class.getSimpleName();
    @InjectView(R.id.et_username)
    EditText mEtUserName;
    @InjectView(R.id.et_password)
    EditText mEtPassword;
    @InjectView(R.id.imgBtn_destroy)
    ImageButton imgBtndestroy;
    @InjectView(R.id.tv_register)
    TextView tvregister;
    @InjectView(R.id.btn_login)
    Button mBtnLogin;
    /**
     * Copies of the two text fields, taken in handleLogin just before the request is built.
     */
    private String mUserName;
    private String mPassword;
    @InjectView(R.id.tv_forgetpwd)
    TextView tvForgetpwd;
    @InjectView(R.id.login_wechat)
    ImageButton loginWechat;
    @InjectView(R.id.login_qq)
    ImageButton loginQQ;
    @InjectView(R.id.login_sina)
    ImageButton loginSina;
    @InjectView(R.id.login_mark)
    AvatarView login_mark;
    String openid;
    String photo;
    String nickname;
    String sex;

    /**
     * Passed with its platform to login from onMyClick; QQ_LOGIN and WX_LOGIN are declared further
     * down for the other two buttons.
     */
    private static final int SINA_LOGIN = 40;


    @Override
    public void initView() {

        // When no user is stored, both fields keep whatever the layout gives them.
        BaseUserEntity user = AppContext.getInstance().getLoginUser();
        if (user != null) {
            if (!StringUtils.isEmpty(user.getPhone())) {
                mEtUserName.setText(user.getPhone());
            }
            // The literal text "null" is treated like an empty password, so a stored value of
            // "null" is never put into the field.
            if (!StringUtils.isEmpty(user.getPassword()) && !user.getPassword().equals("null")) {
                mEtPassword.setText(user.getPassword());
            }
        }

        // Tapping either text field reaches onMyClick, which clears that field's text.
        mEtUserName.setOnClickListener(this);
        mEtPassword.setOnClickListener(this);
        tvForgetpwd.setText(Html.fromHtml("<u>忘记密码</u>"));
        // setAlpha takes 0 to 255, so 80 leaves the register link's background about 31% opaque
        // (80 / 255).
        tvregister.getBackground().setAlpha(80);
        imgBtndestroy.setOnClickListener(this);
        tvregister.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
        tvForgetpwd.setOnClickListener(this);

        loginWechat.setOnClickListener(this);
        loginQQ.setOnClickListener(this);
        loginSina.setOnClickListener(this);


        // Any editor action on the password field, such as the keyboard's done key, starts a
        // login; returning false reports the action as not consumed.
        mEtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                handleLogin(); // 处理登录逻辑
                return false;
            }
        });
        // An editor action on the username field only moves focus to the password field.
        mEtUserName.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                mEtPassword.requestFocus();
                return false;
            }
        });

        // 添加QQ平台和微信平台
        addQZoneQQPlatform();
        addWXPlatform();
    }

    /**
     * 添加微信平台
     */
    private void addWXPlatform() {

    }

    /**
     * 添加QQ平台的qqzone
     */
    private void addQZoneQQPlatform() {

    }

    @Override
    public void initData() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.login;
    }


    private static final String BUNDLE_KEY_REQUEST_CODE = "BUNDLE_KEY_REQUEST_CODE";
    public static final int REQUEST_CODE_INIT = 0;


    @Override
    public void onMyClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.et_username:
                mEtUserName.setText("");
                break;

            case R.id.et_password:
                mEtPassword.setText("");
                break;

            case R.id.imgBtn_destroy:
                finish();
                break;
            case R.id.btn_login:
                handleLogin();
                break;

            // Registration and password recovery each start their activity and then finish this
            // one, so going back from there does not return to this screen.
            case R.id.tv_register:
                Intent i = new Intent();
                i.setClass(this, RegisterActivity.class);
                startActivity(i);
                finish();
                break;
            case R.id.tv_forgetpwd:
                Intent intent = new Intent();
                intent.setClass(this, ForgetActivity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.login_wechat:
                login(SHARE_MEDIA.WEIXIN, WX_LOGIN);
                break;
            case R.id.login_qq:
                login(SHARE_MEDIA.QQ, QQ_LOGIN);
                break;
            case R.id.login_sina:
                login(SHARE_MEDIA.SINA, SINA_LOGIN);
                break;
        }
    }


    /**
     * 处理登录逻辑
     */
    private void handleLogin() {
        // A request is built only when StringUtils.network() returns true and prepareForLogin
        // accepts the input; otherwise no wait dialog is shown and nothing is sent.
        if (StringUtils.network()) {
            if (prepareForLogin()) {
                mUserName = mEtUserName.getText().toString();
                mPassword = mEtPassword.getText().toString();
                showWaitDialog(R.string.progress_login);

                // The password is hashed with AesUtils.Md5 before it goes into the string, and the
                // whole string is then AES-encoded with the app key, so the server receives one
                // encrypted parameter. For phone 13800000000 the plain text is
                // phone=13800000000&password= followed by the hash.
                String param = "phone=" + mUserName + "&password=" + AesUtils.Md5(mPassword);

                String key = AppContext.getAesKey();
                UserApi.login(AesUtils.aesEncode(key, param), mHandler);

            }
        }
    }

    /**
     * 检查用户输入信息合法性
     *
     * @return true：可以开始登录 false：不可以登录
     */
    private boolean prepareForLogin() {
        // The username is checked first, so with both fields empty only the username toast appears
        // and focus goes to that field.
        String uName = mEtUserName.getText().toString();
        if (StringUtils.isEmpty(uName)) {
            AppContext.showToastShort(R.string.tip_please_input_username);
            mEtUserName.requestFocus();
            return false;
        }
        String pwd = mEtPassword.getText().toString();
        if (StringUtils.isEmpty(pwd)) {
            AppContext.showToastShort(R.string.tip_please_input_password);
            mEtPassword.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Constructed with UserResult.class, so onSuccess receives a UserResult built from the login
     * response.
     */
    private final AsyncHttpResponseHandler mHandler = new YxtkAsyncHttpResponseHandler<UserResult>(UserResult.class) {

        @Override
        public void onSuccess(UserResult entity) {
            AppContext.getInstance().setProperty("user.password", "");
            AppContext.set("user.paypwdstatus", entity.getPaypwdstatus());
            AppContext.getInstance().initLogin(entity);
            // The dialog is hidden before redirectTo, which starts the next screen and finishes
            // this activity.
            hideWaitDialog();
            // Only a chatserverornot value of exactly "1" opens MainFrameActivity; any other
            // value, including null, opens HospitalityActivity. Calling equals on the constant
            // keeps a null flag from throwing.
            if ("1".equals(entity.getUserinfo().getChatserverornot())) {
                redirectTo(1);
            } else {
                redirectTo(2);
            }
            // The IM login starts after this activity has called finish; it passes true and false,
            // while mOtherHandler passes true for both.
            new RongCloundLogin().initIMLogin(true, false);
        }

        @Override
        public void onMessage(int errorCode, String errorMessage) {
            AppContext.showToast(errorMessage);
            hideWaitDialog();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            // The base handler's failure handling runs first, then the dialog is hidden.
            super.onFailure(statusCode, headers, bytes, throwable);
            hideWaitDialog();
        }
    };


    /**
     * @param type 1：主界面 2：接待界面
     */
    private void redirectTo(int type) {
        // mClass starts as MainFrameActivity, so any type other than 1 or 2 also opens the main
        // screen; in every case this activity finishes after starting the target.
        @SuppressWarnings("rawtypes") Class mClass = MainFrameActivity.class;
        switch (type) {
            case 1:
                mClass = MainFrameActivity.class;
                break;
            case 2:
                mClass = HospitalityActivity.class;
                break;
        }
        Intent intent = new Intent(this, mClass);
        startActivity(intent);
        finish();
    }


    private void login(final SHARE_MEDIA platform, int type) {
    }


    private void getUserInfo(SHARE_MEDIA platform, int type) {
    }


    /**
     * 绑定手机号
     */
    private void binding() {

        // Confirm opens the phone-binding screen with Data set to "1"; cancel goes to the main
        // screen through redirectTo(1).
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("是否绑定手机");
        // setButton fills the dialog's positive button and setButton2 its negative button.
        dialog.setButton("确定", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putString("Data", "1");
                UIHelper.showBindingPhone(LoginActivity.this, bundle);
            }
        });

        dialog.setButton2("取消", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                redirectTo(1);
            }
        });
        dialog.show();
    }

    private static final int QQ_LOGIN = 20;
    private static final int WX_LOGIN = 30;


    /**
     * Routes to the next screen like mHandler's onSuccess, but it does not clear the password
     * property, store the pay password status or hide the wait dialog, and it starts the IM login
     * with both flags true.
     */
    private final AsyncHttpResponseHandler mOtherHandler = new YxtkAsyncHttpResponseHandler<UserResult>(UserResult.class) {

        @Override
        public void onSuccess(UserResult entity) {
            AppContext.getInstance().initLogin(entity);

            if ("1".equals(entity.getUserinfo().getChatserverornot())) {
                redirectTo(1);
            } else {
                redirectTo(2);
            }
            new RongCloundLogin().initIMLogin(true, true);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
