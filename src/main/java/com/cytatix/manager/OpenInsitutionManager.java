/*
 * Lets one part of the app ask another to show the institution page in one of two ways: a
 * broadcast with ACTION caught by a receiver from register, or the open flag that a page can set
 * and later read.
 */
package com.cytatix.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/** 打开机构订阅页（政务页的第 1 页）：广播或 isOpen */
public class OpenInsitutionManager {
	public static final String ACTION = "com.cytatix.daily.OPEN_INSTITUTION";
	private static OpenInsitutionManager manager;
	private boolean open;

	public interface OpenCallBack {
		void open();
	}

	public static synchronized OpenInsitutionManager getInstance() {
		if (manager == null) {
			manager = new OpenInsitutionManager();
		}
		return manager;
	}

	/**
	 * Returns the receiver, which the caller must keep and pass to unregister; callBack runs on
	 * the main thread.
	 */
	public BroadcastReceiver register(Context context, final OpenCallBack callBack) {
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				callBack.open();
			}
		};
		IntentFilter filter = new IntentFilter(ACTION);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// Not exported on Android 13 and later, so other apps cannot deliver ACTION to it.
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
		return receiver;
	}

	public void unregister(Context context, BroadcastReceiver receiver) {
		context.unregisterReceiver(receiver);
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}
}
