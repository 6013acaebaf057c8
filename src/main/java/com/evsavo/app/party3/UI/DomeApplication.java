/*
 * Application subclass that initializes the Baidu Map SDK with the application context when it is
 * created.
 */
package com.evsavo.app.party3.UI;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;

@Deprecated
public class DomeApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		SDKInitializer.initialize(getApplicationContext());
	}
}
