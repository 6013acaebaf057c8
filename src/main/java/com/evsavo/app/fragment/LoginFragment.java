/*
 * Lets a user sign in with phone and password, then hands off to the rest of the app. A button
 * click or the password field's editor action runs handleLogin. It validates the fields and either
 * sends an AES-encoded login request to mHandler, or first registers the device through deviceReg
 * and logs in from that callback. mLoginAgainFlag is shared by these paths to block a second
 * request while one is pending. On success mHandler stores the session, routes the user on, starts
 * the IM login and closes the host activity, while EventBus events from registration and password
 * changes refill or clear the fields.
 */
package com.evsavo.app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.BaseUserEntity;
import com.evsavo.app.bean.ColumnInfo;
import com.evsavo.app.bean.ParamsModel;
import com.evsavo.app.bean.KeyEntity;
import com.evsavo.app.bean.UserResult;
import com.evsavo.app.core.BaseFragment;
import com.evsavo.app.events.ReloadChannelBarEvent;
import com.evsavo.app.ext.HospitalityActivity;
import com.evsavo.app.ext.event.ConfirmPwdEvent;
import com.evsavo.app.ext.event.LoginEvent;
import com.evsavo.app.ext.event.RegisterAndLoginEvent;
import com.evsavo.app.im.RongCloundLogin;
import com.evsavo.app.util.AesUtils;
import com.evsavo.app.util.DialogHelp;
import com.evsavo.app.util.StrangerLimitUtil;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.TLog;
import com.evsavo.app.util.TranslucentStatusUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

	protected static final String TAG = LoginFragment.class.getSimpleName();

	@InjectView(R.id.et_username)
	EditText mEtUserName;
	@InjectView(R.id.et_password)
	EditText mEtPassword;
	@InjectView(R.id.imgBtn_destroy)
	View imgBtndestroy;
	@InjectView(R.id.tv_register)
	TextView tvregister;
	@InjectView(R.id.btn_login)
	Button mBtnLogin;
	@InjectView(R.id.tv_forgetpwd)
	TextView tvForgetpwd;

	/**
	 * Argument key whose value is read into mFromClz and passed into every LoginEvent this
	 * fragment posts.
	 */
	public static final String EXTRA_FROM_CLZ = "extra_from_clz";
	private String mFromClz = "";
	private String mUserName;
	private String mPassword;
	/**
	 * Login gate: true means a new request may start. handleLogin sets it false, and the response
	 * callbacks set it back to true.
	 */
	private boolean mLoginAgainFlag = true;

	/**
	 * Used both for the direct login and for the login sent after a successful device
	 * registration.
	 */
	private final AsyncHttpResponseHandler mHandler = new YxtkAsyncHttpResponseHandler<UserResult>(
			UserResult.class) {

		@Override
		public void onSuccess(UserResult entity) {
			mLoginAgainFlag = false;
			// Clears the value stored under the password key before the session is initialised
			// from the response.
			AppContext.set("user.password", "");
			AppContext.set("user.paypwdstatus", entity.getPaypwdstatus().booleanValue());
			AppContext.getInstance().initLogin(entity);
			hideWaitDialog();
			// A chatserverornot value of "2" opens HospitalityActivity with className
			// "LoginFragment" instead of posting LoginEvent; every other value, including null,
			// takes the LoginEvent branch.
			if ("2".equals(entity.getUserinfo()
					.getChatserverornot())) {
				Intent intent = new Intent(getActivity(), HospitalityActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("className", "LoginFragment");
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				EventBus.getDefault().post(new LoginEvent(mFromClz));
			}
			new RongCloundLogin().initIMLogin(true, false);
			saveStrangerInfo(entity);

			// Runs after either branch, so the login screen's activity is closed once the routing
			// has started.
			AppManager.getAppManager().finishActivity(getActivity());

			// Reopens the gate only after the whole success path has run.
			mLoginAgainFlag = true;
		}

		@Override
		public void onMessage(int errorCode, String errorMessage) {
			// Code 502 gets a fixed prompt telling the user the account does not exist and to
			// register first; any other code shows the server's own message. This callback does
			// not touch mLoginAgainFlag.
			if (errorCode == 502) {
				AppContext.showToast("该账号不存在，请先注册");
			} else {
				AppContext.showToast(errorMessage);
			}
			hideWaitDialog();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] bytes,
				Throwable throwable) {
			super.onFailure(statusCode, headers, bytes, throwable);
			// Re-enables login so the user can retry after a network or HTTP failure.
			mLoginAgainFlag = true;
			hideWaitDialog();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// Reopens the gate on every HTTP-level success before the base handler processes the
			// body.
			mLoginAgainFlag = true;
			super.onSuccess(statusCode, headers, responseBody);
		}

	};

	/**
	 * 保存陌生人信息
	 *
	 * @param entity
	 */
	private void saveStrangerInfo(UserResult entity) {
		// Copies the stranger-chat lists, limit and count from the login response into
		// StrangerLimitUtil.
		StrangerLimitUtil.setStrangerChatInfoList(mContext, entity.getStrangerChatInfoList());
		StrangerLimitUtil.setByStrangerChatInfoList(mContext, entity.getByStrangerChatInfoList());
		StrangerLimitUtil.setStrangerChatLimit(entity.getStrangerChatLimit());
		StrangerLimitUtil.setStrangerChatNumber(entity.getStrangerChatNumber());
	}

	/**
	 * Fetches the user's column list and the other column list, caches both, and posts the user
	 * list in a ReloadChannelBarEvent.
	 */
	public void loadColumnsDataOnline() {
		UserApi.cloumnlist(
				new YxtkAsyncHttpResponseHandler<ParamsModel>(ParamsModel.class) {
					@Override
					public void onSuccess(ParamsModel data) {
						List<ColumnInfo> userColumnInfoList = new ArrayList<>();
						// A null or empty list from the server is cached as an empty list rather
						// than skipped.
						if (data.getColumninfo() != null && data.getColumninfo().size() > 0) {
							userColumnInfoList.addAll(data.getColumninfo());
						}
						saveToCache(getActivity(), (ArrayList) userColumnInfoList,
								"CACHE_KEY_USER_CHANNEL_LIST");

						List<ColumnInfo> otherColumnInfoList = new ArrayList<>();
						if (data.getColumnotherinfo() != null
								&& data.getColumnotherinfo().size() > 0) {
							otherColumnInfoList.addAll(data.getColumnotherinfo());
						}
						saveToCache(getActivity(), (ArrayList) otherColumnInfoList,
								"CACHE_KEY_OTHER_CHANNEL_LIST");

						EventBus.getDefault().post(new ReloadChannelBarEvent(userColumnInfoList, ""));
					}

					@Override
					public void onMessage(int errorCode, String errorMessage) {
						AppContext.showToast(errorMessage);
					}

					// onFinish runs after success or failure, so the host activity is closed
					// whatever the outcome.
					@Override
					public void onFinish() {
						AppManager.getAppManager().finishActivity(getActivity());
					}

				});

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		TranslucentStatusUtils
				.special(getActivity(), view.findViewById(R.id.head), true, false);
		View foot = view.findViewById(R.id.foot);
		// Makes the footer exactly as tall as the system navigation bar.
		foot.getLayoutParams().height = TranslucentStatusUtils.getNavigationBarHeight(getActivity());
		getActivity().findViewById(R.id.titleBar).setVisibility(View.GONE);
		// Registered here and unregistered in onDestroy, so the onEventMainThread handlers only
		// receive events between those two points.
		EventBus.getDefault().register(this);
		// Requires the fragment to have been created with arguments. If the key is missing,
		// mFromClz becomes null instead of its empty default.
		mFromClz = getArguments().getString(EXTRA_FROM_CLZ);

		initView();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_login;
	}

	public void initView() {
		BaseUserEntity user = AppContext.getInstance().getLoginUser();
		if (user != null) {
			if (!StringUtils.isEmpty(user.getPhone())) {
				TLog.log(user.getPhone() + "");
				mEtUserName.setText(user.getPhone());
			}

			// A stored password equal to the literal text "null" is treated as absent.
			if (!StringUtils.isEmpty(user.getPassword()) && !user.getPassword().equals("null")) {
				mEtPassword.setText(user.getPassword());
			}
		}
		mEtUserName.setOnClickListener(this);
		mEtPassword.setOnClickListener(this);
		imgBtndestroy.setOnClickListener(this);
		tvregister.setOnClickListener(this);
		mBtnLogin.setOnClickListener(this);
		tvForgetpwd.setOnClickListener(this);
		mEtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning false lets the editor's default action handling continue after
				// handleLogin has run.
				handleLogin();
				return false;
			}
		});

		mEtUserName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				mEtPassword.requestFocus();
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only these four ids trigger an action; clicks on the two edit texts fall through to
		// default.
		switch (v.getId()) {
		case R.id.imgBtn_destroy:
			AppManager.getAppManager().finishActivity(getActivity());
			break;
		case R.id.btn_login:
			handleLogin();
			break;
		case R.id.tv_forgetpwd:
			UIHelper2.showForget(getActivity());
			break;
		case R.id.tv_register:
			UIHelper2.showRegister(getActivity(), null);
			break;
		default:
			break;
		}
	}

	/**
	 * 处理登录逻辑
	 */
	private void handleLogin() {
		// The conditions are evaluated left to right, so prepareForLogin's toasts and focus
		// changes only happen when no request is pending and the network check passes.
		if (mLoginAgainFlag && StringUtils.network() && prepareForLogin()) {
			mLoginAgainFlag = false;
			mUserName = mEtUserName.getText().toString();
			mPassword = mEtPassword.getText().toString();
			// Without a stored device id, deviceReg is started and the login is sent from its
			// success callback using the mUserName and mPassword captured just above.
			boolean hasDeviceId = checkDeviceId();
			if (hasDeviceId) {
				DialogHelp.getWaitDialog(getActivity(), "正在登录");
				// The password is MD5-hashed, then both values are URI-encoded. For example, the
				// phone "138 00" becomes "phone=138%2000&password=<encoded hash>", and that whole
				// string is AES-encoded with the app key.
				String param = "phone=" + Uri.encode(mUserName) + "&password=" + Uri.encode(AesUtils.Md5(mPassword));
				String key = AppContext.getAesKey();
				UserApi.login(AesUtils.aesEncode(key, param), mHandler);
			}
		}
	}

	private boolean checkDeviceId() {
		String deviceId = AppContext.getInstance().getProperty("KEY_DEVICE_ID");
		if (!TextUtils.isEmpty(deviceId)) {
			return true;
		} else {
			deviceReg();
			return false;
		}
	}

	private void deviceReg() {
		String str = AppContext.getInstance().getDeviceStr();
		// The device string is encrypted with this fixed key before being sent for registration.
		String aeskey = AesUtils.aesEncodeMd5("AES_KEY_PLACEHOLDER", str);
		YXTKApi.deviceReg(aeskey, new YxtkAsyncHttpResponseHandler<KeyEntity>(KeyEntity.class) {
			@Override
			public void onSuccess(KeyEntity entity) {
				mLoginAgainFlag = false;
				// The server returns the app's AES key encrypted with the same fixed key; it is
				// decoded and stored, together with the device id, so later logins skip
				// registration.
				String decodedKey = AesUtils.aesDecode("AES_KEY_PLACEHOLDER", entity.getAeskey());
				AppContext.getInstance().setAesKey(decodedKey);
				AppContext.getInstance().setProperty("KEY_DEVICE_ID", entity.getDeviceid());
				Log.w(TAG, "deviceReg---success-->" + entity.getDeviceid());

				// 设备注册成功后自动登录

				DialogHelp.getWaitDialog(getActivity(), "正在登录");
				String param = "phone=" + Uri.encode(mUserName) + "&password=" + Uri.encode(AesUtils.Md5(mPassword));
				String key = AppContext.getAesKey();
				UserApi.login(AesUtils.aesEncode(key, param), mHandler);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes,
					Throwable throwable) {
				super.onFailure(statusCode, headers, bytes, throwable);
				// A failed registration reopens the gate but shows no message to the user.
				mLoginAgainFlag = true;
				Log.w(TAG, "deviceReg---Failere");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// As in mHandler, this resets the gate before the base handler parses the body;
				// the entity callback then closes it again while the login is sent.
				mLoginAgainFlag = true;
				super.onSuccess(statusCode, headers, responseBody);
			}

		});
	}

	/**
	 * Checks the user name first, then the password, and stops at the first empty field: it toasts
	 * a hint, focuses that field and returns false.
	 */
	private boolean prepareForLogin() {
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

	public void onEventMainThread(RegisterAndLoginEvent event) {
		// A successful register-and-login posts LoginEvent and closes this screen; otherwise the
		// registered credentials are filled into the fields so the user can log in.
		if (event.isLoginSuccess) {
			EventBus.getDefault().post(new LoginEvent(mFromClz));
			AppManager.getAppManager().finishActivity(getActivity());
		} else {
			mEtUserName.setText(event.loginName);
			mEtPassword.setText(event.loginPwd);
		}
	}

	public void onEventMainThread(ConfirmPwdEvent event) {
		// Clears both fields when a ConfirmPwdEvent arrives.
		mEtUserName.setText("");
		mEtPassword.setText("");

	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
