/*
 * Screen that binds a phone number to the logged-in account. Tapping the code link checks the
 * number, builds a 60-second countdown and sends an AES-encrypted code request; only a successful
 * reply starts the countdown. The finish button validates the input and then sends encrypted
 * phone, password, invite and code values. Success shows a dialog that stores the phone on the
 * cached user and returns to the main activity.
 */
package com.evsavo.app.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.BaseUserEntity;
import com.evsavo.app.bean.Result;
import com.evsavo.app.bean.UserResult;
import com.evsavo.app.core.BaseFragment;
import com.evsavo.app.ext.MainFrameActivity;
import com.evsavo.app.util.AesUtils;
import com.evsavo.app.util.DialogHelp;
import com.evsavo.app.util.StringUtils;
import com.tingfv.app.yidu.R;

public class BindingPhoneFragment extends BaseFragment implements View.OnClickListener {

	private static final String BUNDLE_KEY_REQUEST_CODE = "BUNDLE_KEY_REQUEST_CODE";

	public static final int REQUEST_CODE_INIT = 0;
	@InjectView(R.id.et_phone)
	EditText etPhone;
	@InjectView(R.id.et_yzm)
	EditText etYzm;
	@InjectView(R.id.tv_get_yzm)
	TextView tvYzm;
	@InjectView(R.id.et_new_password)
	EditText etNewpsd;
	@InjectView(R.id.et_confirm_password)
	EditText etConfirmpsd;
	@InjectView(R.id.et_yym)
	EditText etYym;
	private String phone;
	private String newPsd;
	private String Confirmpsd;
	private String Yzm;
	private String Yym;
	StringUtils utils = new StringUtils();
	private CountDownTimer time;
	private String data;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_binding_phone;
	}

	@Override
	public void onDestroyView() {
		// Cancels the countdown so its ticks don't touch views after they are destroyed.
		if (time != null) {
			time.cancel();
		}
		super.onDestroyView();
	}

	public void initView(View view) {
		ButterKnife.inject(this, view);
		tvYzm.setOnClickListener(this);
		etPhone.setOnClickListener(this);
		etYzm.setOnClickListener(this);
		etNewpsd.setOnClickListener(this);
		etConfirmpsd.setOnClickListener(this);
		etYym.setOnClickListener(this);
		// Only the value "1" makes the back button open the main activity; any other value or null
		// just finishes the activity.
		data = getArguments().getString("Data");
		// imgLeft belongs to the hosting activity's layout, not this fragment's, so it is looked
		// up through getActivity().
		ImageView imgLeft = (ImageView) getActivity().findViewById(R.id.imgLeft);
		imgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("1".equals(data)) {
					redirectTo();
				} else {
					getActivity().finish();
				}

			}
		});
		view.findViewById(R.id.btn_finish).setOnClickListener(this);

	}

	/**
	 * Tapping any input clears it and refocuses it, so a tap wipes what was typed there; only the
	 * code link and the finish button send requests.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.et_phone:
				etPhone.getText().clear();
				etPhone.requestFocus();
				break;
			case R.id.et_yzm:
				etYzm.getText().clear();
				etYzm.requestFocus();
				break;
			case R.id.tv_get_yzm:
				handleYzm();
				break;
			case R.id.et_new_password:
				etNewpsd.getText().clear();
				etNewpsd.requestFocus();
				break;
			case R.id.et_confirm_password:
				etConfirmpsd.getText().clear();
				etConfirmpsd.requestFocus();
				break;
			case R.id.et_yym:
				etYym.getText().clear();
				etYym.requestFocus();
				break;
			case R.id.btn_finish:
				handleBinding();

				break;
			default:
				break;
		}
	}

	private void handleYzm() {
		// A request is sent only when prepareForLogin accepts the number; otherwise it shows a
		// toast and no timer is made.
		if (prepareForLogin()) {

			// The timer is created here but not started; YZMHandler starts it once the server
			// answers successfully.
			initTimer();
			String aeskey = AppContext.getAesKey();
			String param = AesUtils.aesEncode(aeskey, "phone=" + Uri.encode(etPhone.getText().toString()) + "&typeid="
					+ Uri.encode("03"));
			YXTKApi.getAuthCode(param, YZMHandler);
		}
	}

	private void handleBinding() {
		phone = etPhone.getText().toString();
		newPsd = etNewpsd.getText().toString();
		Confirmpsd = etConfirmpsd.getText().toString();
		Yym = etYym.getText().toString();
		Yzm = etYzm.getText().toString();
		// Checks stop at the first failure: empty phone or code, then new password format, then
		// confirmation mismatch; the invite code is not checked.
		if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(Yzm)) {
			AppContext.showToast(R.string.check_null);
		} else if (!StringUtils.isPasswordNO(newPsd)) {
			AppContext.showToast(R.string.confirm_Prompt_newpwd);
		} else if (!StringUtils.isNewpwdNO(newPsd, Confirmpsd)) {
			AppContext.showToast(R.string.check_password);
		} else {
			String key = AppContext.getAesKey();
			// The MD5 of the new password goes inside the encrypted string, and each value is
			// URI-encoded first, so & or = typed by the user cannot split the query.
			String param = AesUtils.aesEncode(
					key,
					"phone=" + Uri.encode(etPhone.getText().toString()) + "&password="
							+ Uri.encode(AesUtils.Md5(etNewpsd.getText().toString())) + "&invitecode="
							+ Uri.encode(etYym.getText().toString()) + "&authcode="
							+ Uri.encode(etYzm.getText().toString()));
			UserApi.bindingPhone(param, phone, newPsd, Yzm, Yym, mHandler);

		}
	}

	/**
	 * Created once with the fragment and reused for every bind request; the parsed UserResult is
	 * not read, and success alone opens the dialog.
	 */
	private final AsyncHttpResponseHandler mHandler = new YxtkAsyncHttpResponseHandler<UserResult>(UserResult.class) {

		@Override
		public void onSuccess(UserResult entity) {
			try {
				DialogHelp.getMessageDialog(getActivity(), getString(R.string.binding_success),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								if (time != null) {
									time.cancel();
								}
								// Writes the newly bound phone into the cached login user and
								// passes it to updateUserInfo.
								BaseUserEntity userinfo = AppContext.getInstance().getLoginUser();
								userinfo.setPhone(phone);
								AppContext.getInstance().updateUserInfo(userinfo);
								redirectTo();
							}
						}).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Returns true only for a non-empty string that StringUtils.isMobileNO accepts; either failure
	 * shows a toast and focuses the phone field.
	 */
	private boolean prepareForLogin() {
		boolean valid = false;
		String phone = etPhone.getText().toString();
		if (StringUtils.isEmpty(phone)) {
			AppContext.showToast(R.string.register_hint_username);
			etPhone.requestFocus();
		} else {
			if (!StringUtils.isMobileNO(phone)) {
				AppContext.showToast(R.string.check);
				etPhone.requestFocus();
			} else {
				valid = true;
			}
		}
		return valid;
	}

	private void initTimer() {

		// Counts 60000 ms in 1000 ms steps; onTick shows whole remaining seconds, and integer
		// division truncates, so 45500 ms displays 45.
		time = new CountDownTimer(60000L, 1000L) {

			@Override
			public void onTick(long millisUntilFinished) {

				tvYzm.setClickable(false);
				tvYzm.setBackgroundResource(R.drawable.bg_losefocus);
				tvYzm.setTextColor(getActivity().getResources().getColor(R.color.white));
				tvYzm.setText(millisUntilFinished / 1000L + "后重新获取 ");
			}

			@Override
			public void onFinish() {
				// When the countdown ends, the link text, background and color are restored and it
				// becomes clickable again.
				tvYzm.setText("获取验证码");
				tvYzm.setBackgroundResource(R.drawable.tv_bg_style);
				tvYzm.setTextColor(getActivity().getResources().getColor(R.color.main_gray));
				tvYzm.setClickable(true);
			}
		};
	}

	private final AsyncHttpResponseHandler YZMHandler = new YxtkAsyncHttpResponseHandler<Result>(Result.class) {

		@Override
		public void onSuccess(Result entity) {
			try {

				tvYzm.setClickable(false);
				tvYzm.setTextColor(getActivity().getResources().getColor(R.color.white));
				tvYzm.setBackgroundResource(R.drawable.tv_bg_style2);
				time.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void redirectTo() {
		Intent intent = new Intent(getActivity(), MainFrameActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP reuses an existing main activity in the task and removes the
		// activities above it; finishing this one then leaves the main screen on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		getActivity().finish();
	}

}
