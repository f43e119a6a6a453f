package com.cytatix.daily.listener;

import android.content.Context;

import java.util.HashMap;

public class DetailsDispatcher {

	public static void doJump(Context context, String categoryId, String newsLink, String type, String title,
			HashMap<String, String> extension) {
	}
}
