/*
 * Builds the User-Agent for API calls as slash-separated fields: a fixed prefix,
 * versionName_versionCode, the Android release, the device model and the app id.
 */
package com.evsavo.app.api;

import android.os.Build;

import com.evsavo.app.AppContext;

public class ApiClientHelper {

	public static String getUserAgent(AppContext appContext) {

		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("APP.EXAMPLE");
		sBuilder.append("/" + appContext.getPackageInfo().versionName + "_"
				+ appContext.getPackageInfo().versionCode);// App版本
		sBuilder.append("/Android/" + Build.VERSION.RELEASE);// 手机系统版本
		sBuilder.append("/" + Build.MODEL);// 手机型号
		sBuilder.append("/" + appContext.getAppId());// 客户端唯一标识

		return sBuilder.toString();
	}

}
