package com.cytatix.utils;

import android.util.Log;

import java.util.Map;

public class MLog {
	private static final String TAG = "daily";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void s(String msg) {
		Log.d(TAG, msg);
	}

	public static void map(String msg, Map<String, String> map) {
		Log.d(TAG, msg + map);
	}

	public static void printStackTrace(Exception e) {
		Log.w(TAG, e);
	}
}
