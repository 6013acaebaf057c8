/*
 * Password change screen. The finish button validates the old, new and confirmation entries and
 * sends the MD5 of the old and new passwords inside an AES-encrypted string. On success it shows a
 * dialog whose confirmation clears the stored user.password property, updates the cached user and
 * closes the activity.
 */
package com.evsavo.app.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.bean.Result;
import com.evsavo.app.core.BaseFragment;
import com.evsavo.app.util.AesUtils;
import com.evsavo.app.util.DialogHelp;
import com.evsavo.app.util.StringUtils;
import com.tingfv.app.yidu.R;

/**
 * 修改密码 Fragment
 * 
 */
public class ChangePwdFragment extends BaseFragment {

	@InjectView(R.id.et_old_password)
	EditText oldPwd;
	@InjectView(R.id.et_new_password)
	EditText newPwd;
	@InjectView(R.id.et_confirm_password)
	EditText confirmPwd;
	@InjectView(R.id.btn_finish)
	Button btnFinish;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_change_password;
	}

	@OnClick(R.id.btn_finish)
	void onFinish() {

		String oPwd = oldPwd.getText().toString();
		String nPwd = newPwd.getText().toString();
		String cPwd = confirmPwd.getText().toString();
		// Checks stop at the first failure: any empty field, then a bad new password format, then
		// a new password equal to the old per isNewpwdNO, then a new password not matching the
		// confirmation.
		if (StringUtils.isEmpty(oPwd) || StringUtils.isEmpty(nPwd) || StringUtils.isEmpty(cPwd)) {
			AppContext.showToast(R.string.check_null);
		} else if (!StringUtils.isPasswordNO(nPwd)) {
			AppContext.showToast(R.string.confirm_Prompt_newpwd);
		} else if (StringUtils.isNewpwdNO(nPwd, oPwd)) {
			AppContext.showToast(R.string.checkpwd);
		} else if (!StringUtils.isNewpwdNO(nPwd, cPwd)) {
			AppContext.showToast(R.string.check_pwd_equally);
		} else {
			String key = AppContext.getAesKey();
			String param = AesUtils
					.aesEncode(key, "password=" + Uri.encode(AesUtils.Md5(oPwd)) + "&newpwd=" + Uri.encode(AesUtils.Md5(nPwd)));
			UserApi.modifyPwd(param, mHandler);
		}

	}

	/**
	 * Created once and reused for every request; the Result body is not read, and success alone
	 * opens the dialog.
	 */
	private final AsyncHttpResponseHandler mHandler = new YxtkAsyncHttpResponseHandler<Result>(Result.class) {

		@Override
		public void onSuccess(Result entity) {
			try {
				DialogHelp.getMessageDialog(getActivity(), "修改成功", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppContext.getInstance().setProperty("user.password", "");
						// The cached user gets the new password as typed, read from the field when
						// the dialog is confirmed, while the stored property is set to an empty
						// string.
						AppContext.getInstance().getLoginUser().setPassword(newPwd.getText().toString());
						getActivity().finish();
					}
				}).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
