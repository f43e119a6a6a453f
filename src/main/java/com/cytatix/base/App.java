/*
 * Application that sets up the LitePal store at start and keeps a static handle to itself plus a
 * weak set of registered activities.
 */
package com.cytatix.base;

import android.app.Activity;
import android.app.Application;

import org.litepal.crud.DataSupport;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 应用入口：初始化本地存储，记录运行中的页面
 */
public class App extends Application {
	private static App instance;
	/** Weak: a page is dropped once it is collected. */
	private final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

	public static App getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line has run.
		instance = this;
		DataSupport.initialize(this);
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}
}
