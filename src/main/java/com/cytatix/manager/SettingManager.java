/*
 * Reads and writes three boolean user settings through PreferenceUtils under fixed keys.
 */
package com.cytatix.manager;

import android.content.Context;

import com.cytatix.utils.PreferenceUtils;

/**
 * 用户设置
 */
public class SettingManager {
	/**
	 * Keys are stored as they are, so renaming one loses the values already saved under it.
	 */
	private static final String NIGHT_MODE = "night_mode", WIFI_IMAGE = "wifi_download_image",
			PUSH = "push_enabled";

	public static boolean getNightMode2(Context context) {
		return PreferenceUtils.getBoolPreference(NIGHT_MODE, context);
	}

	public static void setNightMode2(boolean night, Context context) {
		PreferenceUtils.saveBoolPreference(NIGHT_MODE, night, context);
	}

	/**
	 * 仅在 wifi 下加载图片
	 */
	public static boolean getWifiDownloadImage(Context context) {
		return PreferenceUtils.getBoolPreference(WIFI_IMAGE, context);
	}

	public static void setWifiDownloadImage(boolean onlyWifi, Context context) {
		PreferenceUtils.saveBoolPreference(WIFI_IMAGE, onlyWifi, context);
	}

	public static boolean getPushEnabled(Context context) {
		// Defaults to true when nothing is saved, unlike the other two getters, which use the
		// PreferenceUtils default.
		return PreferenceUtils.getBoolPreference(PUSH, true, context);
	}

	public static void setPushEnabled(boolean enabled, Context context) {
		PreferenceUtils.saveBoolPreference(PUSH, enabled, context);
	}
}
