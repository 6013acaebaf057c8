/*
 * Connects to the RongIM service with a saved token and then fills the local user-info store with
 * the server's friend list. initIMLogin reads the token from the app properties; if the SDK
 * rejects it, mGetRcToken asks the server for a new one, saves it and connects again. After a
 * connect succeeds, FriendApi.queryFriends may be sent with mHandler, which writes one UserInfos
 * per friend through RongCloudContext. On the first path, mIMHandler also refreshes the IMKit
 * profile of user 10000.
 */
package com.evsavo.app.im;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.FriendApi;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.BaseUserEntity;
import com.evsavo.app.bean.FriendEntity;
import com.evsavo.app.bean.FriendList;
import com.evsavo.app.bean.NetEntity;
import com.evsavo.app.bean.Result;
import com.evsavo.app.database.UserInfos;
import com.evsavo.app.util.JsonUtils;
import com.evsavo.app.util.StringUtils;

import cz.msebera.android.httpclient.Header;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.utils.KJLoger;

public class RongCloundLogin {
	private final String TAG = "RongCloundLogin";

	/**
	 * IM服务器登录
	 *
	 * @param isNetLogin
	 *            是否要从服务器获取数据
	 * @param oTherLogin
	 *            未使用
	 */
	public void initIMLogin(final boolean isNetLogin, final boolean oTherLogin) {
		// "default" is the fallback when no token has been saved, and in that case no connect is
		// attempted at all.
		String token = AppContext.getInstance().getProperty("KEY_RCTOKEN", "default");
		if (!"default".equals(token)) {
			KJLoger.debug(TAG, "Token:" + token);
			RongIM.connect(token, new RongIMClient.ConnectCallback() {
				@Override
				public void onCallback(String arg0) {
					super.onCallback(arg0);
					KJLoger.debug(TAG, arg0);
				}

				@Override
				public void onFail(RongIMClient.ErrorCode arg0) {
					super.onFail(arg0);
					KJLoger.debug(TAG, arg0);
				}

				@Override
				public void onFail(int arg0) {
					super.onFail(arg0);
					KJLoger.debug(TAG, arg0);
				}

				@Override
				public void onTokenIncorrect() {
					KJLoger.debug(TAG, "Token失效");
					// The new token comes back in mGetRcToken, which saves it and connects again.
					// That second callback's onTokenIncorrect is empty, so a rejected new token
					// does not start another request.
					UserApi.getrctoken(mGetRcToken);
				}

				@Override
				public void onSuccess(String arg0) {
					KJLoger.debug(TAG, "登录成功，UserId=" + arg0);
					AppContext.getInstance().setLoginUid();
					// With isNetLogin true the stored user infos are cleared before the friend
					// list is fetched again. With false the stored list is reused, and the server
					// is only asked when the list is null or empty.
					if (isNetLogin) {
						// 1. 数据全部删除
						RongCloudContext.getInstance().deleteUserInfos();
						// 2. 保存从服务器端获取的好友信息
						FriendApi.queryFriends(mHandler);
					} else {
						// 1. 从数据库中读取数据
						List<UserInfos> list = RongCloudContext.getInstance()
								.loadAllUserInfos();
						if (list == null || list.size() <= 0) {
							// 2. 保存从服务器端获取的好友信息
							FriendApi.queryFriends(mHandler);
						}
					}
					// 2. 更新小益的信息
					UserApi.queryUserInfoByUid("10000",
							mIMHandler);
					// 3. 设置其他监听
					RongCloudEvent.getInstance().setOtherListener();
					// The welcome request gets a generic handler typed to Result, and its outcome
					// is not checked here.
					YXTKApi.sendWelcome(new YxtkAsyncHttpResponseHandler<Result>(
							Result.class));
				}

				@Override
				public void onError(RongIMClient.ErrorCode arg0) {
					KJLoger.debug(TAG, "登录失败:" + arg0.getValue());
				}
			});
		}
	}

	/**
	 * Handles the reply to the token request sent when the saved token is rejected.
	 */
	private final AsyncHttpResponseHandler mGetRcToken = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			// The body is read into a string and parsed by hand. getJSONObject throws if "data" is
			// missing, and the catch below handles that.
			String json = JsonUtils.toJsonString(new ByteArrayInputStream(
					responseBody));
			KJLoger.debug(TAG, "GetRcToken:" + json);
			try {
				JSONObject object = new JSONObject(json);
				JSONObject data = object.getJSONObject("data");
				if (!data.isNull("rctoken")) {
					// 1. 保存rctoken
					String rctoken = data.getString("rctoken");
					// An empty token is neither saved nor used, so the old stored value stays.
					if (!StringUtils.isEmpty(rctoken)) {
						AppContext.getInstance().setProperty(
								"KEY_RCTOKEN", rctoken);
						// This connect always clears the stored infos and fetches friends again,
						// whatever isNetLogin was on the first call. It does not refresh user
						// 10000.
						RongIM.connect(rctoken, new RongIMClient.ConnectCallback() {
							@Override
							public void onTokenIncorrect() {
							}

							@Override
							public void onSuccess(String arg0) {
								// 1. 保存自己当前的登录ID
								AppContext.getInstance().setLoginUid();
								// 1. 数据全部删除
								RongCloudContext.getInstance()
										.deleteUserInfos();
								// 2. 保存从服务器端获取的好友信息
								FriendApi.queryFriends(mHandler);
								// 3. 设置其他监听
								RongCloudEvent.getInstance().setOtherListener();
							}

							@Override
							public void onError(RongIMClient.ErrorCode arg0) {
							}
						});
					}
				}
			} catch (Exception e) {
				// Any parse error is only printed, and no connect is attempted.
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {

		}
	};

	/**
	 * Turns each FriendList row into a UserInfos and hands it to insertOrReplaceUserInfo.
	 */
	private final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			try {
				NetEntity<FriendList> bean = JsonUtils.parserJsonToBean(
						responseBody, FriendList.class);
				if (bean.OK()) {
					// 封装
					for (int i = 0; i < bean.getData().getRows().size(); i++) {
						FriendEntity entity = bean.getData().getRows().get(i);

						String nikeName = entity.getNickname();
						UserInfos info = new UserInfos();
						info.setUserid("" + entity.getFuserid());
						// Friend 10000 gets "小益" when its nickname is empty or "10000". Any other
						// nickname gets a suffix, for example "abc" becomes "abc(小益)".
						if (entity.getFuserid() == 10000) {
							if (StringUtils.isEmpty(nikeName)) {
								nikeName = "小益";
							} else if (nikeName.equals("10000")) {
								nikeName = "小益";
							} else {
								nikeName += "(小益)";
							}
						}
						info.setUsername(nikeName);
						// Status "5" is written for every friend, the same value mIMHandler uses.
						info.setStatus("5");
						// A null photo is stored as an empty string.
						if (bean.getData().getRows().get(i).getPhoto() != null) {
							info.setPortrait(bean.getData().getRows().get(i)
									.getPhoto());
						} else {
							info.setPortrait("");
						}
						RongCloudContext.getInstance().insertOrReplaceUserInfo(
								info);
					}

				} else {
					KJLoger.debug(TAG, "加载好友网络异常!");
				}
			} catch (Exception e) {
				// An exception partway through the loop leaves the rows handled before it already
				// stored.
				e.printStackTrace();
				KJLoger.debug(TAG, "加载好友网络异常!");
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			KJLoger.debug(TAG, error);
		}
	};

	/**
	 * 用户IM信息描述
	 */
	private final AsyncHttpResponseHandler mIMHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			try {
				NetEntity<BaseUserEntity> bean = JsonUtils.parserJsonToBean(
						responseBody, BaseUserEntity.class);
				if (bean.OK()) {
					BaseUserEntity baseUser = bean.getData();
					UserInfos info = new UserInfos();
					// Any uid up to 10000 is stored as userid "10000". A nickname of exactly "小益"
					// is kept, while one such as "10000" becomes "10000(小益)", unlike the friend
					// loop.
					if (baseUser.getUid() <= 10000) {
						info.setUserid("10000");
						if (StringUtils.isEmpty(baseUser.getNickname())) {
							info.setUsername("小益");
						} else if (!baseUser.getNickname().equals("小益")) {
							info.setUsername(baseUser.getNickname() + "(小益)");
						} else {
							info.setUsername(baseUser.getNickname());
						}
						info.setPortrait(baseUser.getPhoto());
						info.setStatus("5");
						// 更新IMKit中小益的信息
						RongCloudContext.getInstance().updateCustomer(
								info.getUsername(), info.getUserid(),
								info.getPortrait());
					}
				} else {
					// A server-side error is shown as a toast, with the code and message joined
					// without a separator.
					AppContext.showToast(bean.getErrorCode()
							+ bean.getErrorMessage());
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A parse failure is passed to onFailure, which only logs it.
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			KJLoger.debug("网络请求失败");
		}
	};
}
