package com.cytatix.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.cytatix.base.App;

import java.util.UUID;

public class DeviceParameter {
	private static int screenWidth;

	/**
	 * 设备标识，首次生成后保存在不随注销清除的配置里
	 */
	public static String getUUID() {
		String uuid = PreferenceNoClearUtils.getStringPreference("uuid", App.getInstance());
		if (CheckUtils.isEmptyStr(uuid)) {
			uuid = UUID.randomUUID().toString();
			PreferenceNoClearUtils.saveStringPreference("uuid", uuid, App.getInstance());
		}
		return uuid;
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static void initDisplayHeight(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
	}

	public static int getIntScreenWidth() {
		if (screenWidth == 0) {
			return App.getInstance().getResources().getDisplayMetrics().widthPixels;
		}
		return screenWidth;
	}
}
