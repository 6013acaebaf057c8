/*
 * Installs the crash handler when the application starts: onCreate gets the
 * MyUncaugthExceptionHandler singleton and initialises it with the application context. The
 * configuration-change, low-memory and terminate callbacks call the superclass and then only log
 * their name through LogUtils.
 */
package com.evsavo.app.party3.log;

import android.app.Application;
import android.content.res.Configuration;

import com.evsavo.app.party3.utils.LogUtils;

public class ExceptionHandlerApplocation extends Application {
	/**
	 * 第三方包, 该类用于捕捉程序异常
	 */

	@Override
	public void onCreate() {
		super.onCreate();
		MyUncaugthExceptionHandler customException = MyUncaugthExceptionHandler
				.getInstance();
		customException.init(getApplicationContext());
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogUtils.i("onConfigurationChanged");
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		LogUtils.i("onLowMemory");
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		LogUtils.i("onTerminate");
	}

	 
}
