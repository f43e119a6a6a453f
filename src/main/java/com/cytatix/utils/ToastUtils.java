package com.cytatix.utils;

import android.widget.Toast;

import com.cytatix.base.App;

public class ToastUtils {

	public static void show(String text) {
		Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
	}
}
