package com.cytatix.manager;

import com.cytatix.entry.NewsDetail;

public class NewsDetailManager {
	private static NewsDetailManager manager;

	public static synchronized NewsDetailManager getInstance() {
		if (manager == null) {
			manager = new NewsDetailManager();
		}
		return manager;
	}

	public int errorCode(String result, String articleId) {
		return -1;
	}

	public NewsDetail getNewsDetailObj(String result) {
		return null;
	}
}
