package com.cytatix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置
 */
public class PreferenceUtils {
	private static final String NAME = "daily_preference";

	static SharedPreferences get(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static boolean getBoolPreference(String key, Context context) {
		return get(context, NAME).getBoolean(key, false);
	}

	public static boolean getBoolPreference(String key, boolean def, Context context) {
		return get(context, NAME).getBoolean(key, def);
	}

	public static void saveBoolPreference(String key, boolean value, Context context) {
		get(context, NAME).edit().putBoolean(key, value).apply();
	}

	public static void saveLongPreference(String key, long value, Context context) {
		get(context, NAME).edit().putLong(key, value).apply();
	}

	public static String getStringPreference(String key, Context context) {
		return get(context, NAME).getString(key, "");
	}

	public static void saveStringPreference(String key, String value, Context context) {
		get(context, NAME).edit().putString(key, value).apply();
	}
}
