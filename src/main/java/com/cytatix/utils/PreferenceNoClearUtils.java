package com.cytatix.utils;

import android.content.Context;

/**
 * 注销时不清除的配置：设备标识、定位等
 */
public class PreferenceNoClearUtils {
	private static final String NAME = "daily_preference_noclear";

	public static String getStringPreference(String key, Context context) {
		return PreferenceUtils.get(context, NAME).getString(key, "");
	}

	public static void saveStringPreference(String key, String value, Context context) {
		PreferenceUtils.get(context, NAME).edit().putString(key, value).apply();
	}
}
