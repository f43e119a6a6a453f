/*
 * Keeps subscribed institutions as a JSON list in a cache file, which isSubscribed and subscribe
 * read fresh each time. subscribe rewrites the local list first and then queues a GOV_SUBSCRIBE
 * request with no callback, so the local state changes whether or not the server call succeeds.
 */
package com.cytatix.manager;

import com.cytatix.base.App;
import com.cytatix.entry.Institution;
import com.cytatix.http.HttpParseUtils;
import com.cytatix.http.NetTask;
import com.cytatix.utils.FileUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构订阅：存在本地，同时提交服务器
 */
public class SubscribeManager {
	private static final String P_DIR = "subscribe", KEY = "institutions";
	private static SubscribeManager manager;
	/** 有新的订阅消息 */
	private boolean hasMessage;

	public static synchronized SubscribeManager getInstance() {
		if (manager == null) {
			manager = new SubscribeManager();
		}
		return manager;
	}

	public void setHasMessage(boolean hasMessage) {
		this.hasMessage = hasMessage;
	}

	/** 已订阅的机构 */
	public List<Institution> getSubscriptions() {
		String json = FileUtils.readCache(App.getInstance(), P_DIR, KEY);
		if (json == null) {
			return new ArrayList<Institution>();
		}
		return HttpParseUtils.getGsonInstance().fromJson(json, new TypeToken<ArrayList<Institution>>() {
		}.getType());
	}

	public boolean isSubscribed(String institutionId) {
		for (Institution institution : getSubscriptions()) {
			if (institution.getId().equals(institutionId)) {
				return true;
			}
		}
		return false;
	}

	/** 订阅或取消订阅；请求排在 AsyncTask 的串行队列里 */
	public void subscribe(Institution institution, boolean subscribe) {
		List<Institution> list = new ArrayList<Institution>();
		for (Institution i : getSubscriptions()) {
			// Any stored copy is removed first, which keeps ids unique: subscribing twice leaves
			// one entry, and a re-subscribed institution moves to the end.
			if (!i.getId().equals(institution.getId())) {
				list.add(i);
			}
		}
		if (subscribe) {
			list.add(institution);
		}
		FileUtils.saveCache(App.getInstance(), P_DIR, KEY, HttpParseUtils.getGsonInstance().toJson(list));
		// The second argument is "1" to subscribe and "0" to unsubscribe.
		new NetTask(NetTask.GOV_SUBSCRIBE, App.getInstance(), null).execute(institution.getId(), subscribe ? "1" : "0");
	}
}
