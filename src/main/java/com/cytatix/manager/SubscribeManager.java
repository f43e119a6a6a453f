package com.cytatix.manager;

import com.cytatix.entry.Institution;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构订阅
 */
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

	/** 已订阅的机构 */
	public List<Institution> getSubscriptions() {
		return new ArrayList<Institution>();
	}

	public boolean isSubscribed(String institutionId) {
		return false;
	}

	/** 订阅或取消订阅 */
	public void subscribe(Institution institution, boolean subscribe) {
	}
}
