/*
 * Starts the push SDK by initializing its PushManager with the given context.
 */
package com.cytatix.manager;

import android.content.Context;

import com.igexin.sdk.PushManager;

/**
 * 推送
 */
public class PushSettingManager {

	public static void startPush(Context context) {
		PushManager.getInstance().initialize(context);
	}
}
