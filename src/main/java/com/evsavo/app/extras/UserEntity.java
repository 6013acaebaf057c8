package com.evsavo.app.extras;

/**
 * 用户信息透传参数 (hybrid userInfoAction).
 */
public class UserEntity extends BaseExtrasModel {

	private String userId; // 用户id

	public String getUserId() {
		return userId;
	}

}
