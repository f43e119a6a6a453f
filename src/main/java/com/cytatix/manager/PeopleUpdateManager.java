package com.cytatix.manager;

import android.app.Activity;

public class PeopleUpdateManager {
	private static PeopleUpdateManager manager;

	public static synchronized PeopleUpdateManager getInstance() {
		if (manager == null) {
			manager = new PeopleUpdateManager();
		}
		return manager;
	}

	public void checkUpdate(Activity activity) {
	}
}
