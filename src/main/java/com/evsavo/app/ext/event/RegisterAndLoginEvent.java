/*
 * Carries a login name, a password and a success flag that defaults to true.
 */
package com.evsavo.app.ext.event;

/**
 * 注册并登录成功发出的事件
 */
public class RegisterAndLoginEvent {
	public boolean isLoginSuccess = true;
	public String loginName;
	public String loginPwd;
	/**
	 * Leaves name and password null while isLoginSuccess keeps its default of true.
	 */
	public RegisterAndLoginEvent(){

	}
	public RegisterAndLoginEvent(String loginName, String loginPwd, boolean isLoginSuccess) {
		this.isLoginSuccess = isLoginSuccess;
		this.loginName = loginName;
		this.loginPwd = loginPwd;
	}
}
