package com.cytatix.manager;

import android.content.BroadcastReceiver;
import android.content.Context;

public class OpenInsitutionManager {
	private static OpenInsitutionManager manager;

	public interface OpenCallBack {
		void open();
	}

	public static synchronized OpenInsitutionManager getInstance() {
		if (manager == null) {
			manager = new OpenInsitutionManager();
		}
		return manager;
	}

	public BroadcastReceiver register(Context context, OpenCallBack callBack) {
		return null;
	}

	public void unregister(Context context, BroadcastReceiver receiver) {
	}

	public boolean isOpen() {
		return false;
	}

	public void setOpen(boolean open) {
	}
}
