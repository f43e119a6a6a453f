/*
 * Keeps one change listener per registered activity. On changeUI, it calls those whose activity is
 * an instance of the given class and not yet destroyed.
 */
package com.cytatix.manager;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 页面刷新通知：按页面的类通知已注册的监听
 */
public class UIManager {
	private static UIManager manager;
	/**
	 * Weak keys let a finished activity be collected even if unregisterUI is never called;
	 * registering an activity again replaces its listener.
	 */
	private final Map<Activity, OnUIChangeListener> listeners = new WeakHashMap<Activity, OnUIChangeListener>();

	public interface OnUIChangeListener {
		void onUIChange();
	}

	public static synchronized UIManager getInstance() {
		if (manager == null) {
			manager = new UIManager();
		}
		return manager;
	}

	public void registerUI(Activity activity, OnUIChangeListener listener) {
		listeners.put(activity, listener);
	}

	public void unregisterUI(Activity activity) {
		listeners.remove(activity);
	}

	/**
	 * 通知 cls 类的已注册页面（已销毁的除外）
	 */
	public void changeUI(Context context, Class<?> cls) {
		// Iterates a copy, so a listener may register or unregister during the loop.
		for (Map.Entry<Activity, OnUIChangeListener> e : new ArrayList<Map.Entry<Activity, OnUIChangeListener>>(listeners.entrySet())) {
			if (cls.isInstance(e.getKey()) && !e.getKey().isDestroyed()) {
				e.getValue().onUIChange();
			}
		}
	}
}
