/*
 * Holds process-wide flags in a lazy singleton, plus a first-install flag kept in preferences so
 * it survives restarts.
 */
package com.cytatix.manager;

import android.content.Context;

import com.cytatix.utils.PreferenceUtils;

import java.util.HashMap;

/**
 * 运行状态
 */
public class SystemManager {
	private static final String INSTALLED = "installed";
	/** 当前栏目名，统计用 */
	public static String CHANNEL_NAME = "";
	private static SystemManager manager;

	private boolean appRunning;
	/**
	 * Starts true until setValid changes it.
	 */
	private boolean valid = true;
	private boolean getLocate;
	/** 各栏目上次刷新时间 */
	private HashMap<String, Long> newsInterval = new HashMap<String, Long>();

	public static synchronized SystemManager getInstance() {
		if (manager == null) {
			manager = new SystemManager();
		}
		return manager;
	}

	/**
	 * 记下已经进入过首页，之后启动不再显示引导页
	 */
	public static void setFirstInstall(Context context) {
		PreferenceUtils.saveBoolPreference(INSTALLED, true, context);
	}

	public static boolean isFirstInstall(Context context) {
		// The negation of the stored flag, so it reports a first install until setFirstInstall has
		// saved true.
		return !PreferenceUtils.getBoolPreference(INSTALLED, context);
	}

	public void setAppRunning(boolean appRunning) {
		this.appRunning = appRunning;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public boolean isGetLocate() {
		return getLocate;
	}

	public void setGetLocate(boolean getLocate) {
		this.getLocate = getLocate;
	}

	public HashMap<String, Long> getNewsInterval() {
		// Returns the live map, so callers' changes alter the shared state; setNewsInterval
		// replaces the map outright.
		return newsInterval;
	}

	public void setNewsInterval(HashMap<String, Long> newsInterval) {
		this.newsInterval = newsInterval;
	}
}
