package com.cytatix.manager;

public class SubscribeManager {
	private static SubscribeManager manager;

	public static synchronized SubscribeManager getInstance() {
		if (manager == null) {
			manager = new SubscribeManager();
		}
		return manager;
	}

	public void setHasMessage(boolean hasMessage) {
	}
}
