/*
 * Keeps the robot voice silent flag in a private preferences file opened through the application
 * context, so it can be read and written without any activity.
 */
package com.evsavo.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import com.evsavo.app.AppConfig;
import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;

/**
 * 声音帮助类
 */
public class VoiceHelper {

	/**
	 * Preferences live in the app's private VOICE_SETTING file (also when no activity is current).
	 */
	private static SharedPreferences getSharedPreferences() {
		return AppContext.getInstance().getSharedPreferences(
				AppConfig.VOICE_SETTING, Context.MODE_PRIVATE);
	}

	/**
	 * 返回当前是否静音
	 */
	public static boolean getSlient() {
		// Reads the ROBOT_VOICE key that setSilent writes; when nothing has been stored yet it
		// returns true.
		return getSharedPreferences().getBoolean(AppConfig.ROBOT_VOICE, true);
	}
	
	/**
	 * 设置静音
	 */
	public static void setSilent(boolean slient) {
		// commit writes the flag synchronously before the current activity is looked up.
		getSharedPreferences().edit().putBoolean(AppConfig.ROBOT_VOICE, slient)
				.commit();
		Activity activity = AppManager.getAppManager().currentActivity();
		if (activity != null) {
			AudioManager audioManager = (AudioManager) activity
					.getSystemService(Context.AUDIO_SERVICE);
		}
	}

}
