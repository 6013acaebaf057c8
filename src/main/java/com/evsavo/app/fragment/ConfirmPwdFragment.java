/*
 * Final step of password retrieval: takes a phone number from the arguments, checks the two typed
 * passwords, and sends the phone plus an MD5 of the password, AES-encrypted with the app key, to
 * UserApi.retrievePwd. On success a dialog's button posts ConfirmPwdEvent and finishes the
 * activity. onViewCreated adjusts the head and foot areas and hides the activity's title bar
 * before initView wires the clicks.
 */
package com.evsavo.app.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.bean.Result;
import com.evsavo.app.core.BaseFragment;
import com.evsavo.app.ext.event.ConfirmPwdEvent;
import com.evsavo.app.util.AesUtils;
import com.evsavo.app.util.DialogHelp;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.TranslucentStatusUtils;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

/**
 * ConfirmPwdFragment 忘记密码-确认
 */
public class ConfirmPwdFragment extends BaseFragment implements View.OnClickListener {
    protected static final String TAG = ConfirmPwdFragment.class.getSimpleName();
    @InjectView(R.id.et_password)
    EditText etPassword;
    @InjectView(R.id.et_new_password)
    EditText etNewpassword;
    @InjectView(R.id.btn_ok)
    Button btnOk;

    String phone;

    StringUtils utils = new StringUtils();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TranslucentStatusUtils.special(getActivity(), view.findViewById(R.id.head), true, false);
        final View foot = view.findViewById(R.id.foot);
        // Sizes the foot view to the navigation bar's height so content can sit above it.
        foot.getLayoutParams().height = TranslucentStatusUtils.getNavigationBarHeight(getActivity());
        getActivity().findViewById(R.id.titleBar).setVisibility(View.GONE);
        initView();
    }

    public void initView() {
        // All three views route to onClick, but only btn_ok triggers any action.
        etPassword.setOnClickListener(this);
        etNewpassword.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        // The caller must put the number under "phone" in the arguments; handleOk reads this
        // field.
        phone = getArguments().getString("phone");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_ok:
                handleOk();
                break;
            default:
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirmpwd;
    }

    /**
     * The checks run in order: both fields filled, pwd passes isPasswordNO, and the two entries
     * agree per isNewpwdNO. The first failing check shows its toast and nothing is sent.
     */
    private void handleOk() {
        String newpwd = etNewpassword.getText().toString();
        String pwd = etPassword.getText().toString();
        if (pwd.isEmpty() || newpwd.isEmpty()){
            AppContext.showToast(R.string.tip_content_empty);
        }
        else if (!utils.isPasswordNO(pwd)) {
            AppContext.showToast(R.string.confirm_Prompt_newpwd);
        }
        else if (!utils.isNewpwdNO(pwd, newpwd)) {
            AppContext.showToast("请检查密码是否一致");
        }
        else {
            String key = AppContext.getAesKey();
            // Each value is URL-encoded so characters like & or = cannot break the query string,
            // and only the MD5 of the password goes into it before AES encryption.
            String param = AesUtils.aesEncode(key, "phone=" + Uri.encode(phone) + "&password="
                    + Uri.encode(AesUtils.Md5(pwd)));
            UserApi.retrievePwd(param, mHandler);
        }
    }

    /**
     * Only success is overridden here; failures and server messages are handled by the base
     * YxtkAsyncHttpResponseHandler.
     */
    private final AsyncHttpResponseHandler mHandler = new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
        @Override
        public void onSuccess(Result entity) {
            // Any exception while building or showing the dialog is printed and swallowed, in
            // which case no event is posted and the activity stays open.
            try {
                DialogHelp.getMessageDialog(getActivity(), "修改成功", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new ConfirmPwdEvent());
                        AppManager.getAppManager().finishActivity(getActivity());
                    }
                }).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
