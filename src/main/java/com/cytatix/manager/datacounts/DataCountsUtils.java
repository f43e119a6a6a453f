package com.cytatix.manager.datacounts;

import java.util.Map;

public class DataCountsUtils {
	private static DataCountsUtils utils;

	public static synchronized DataCountsUtils getInstance() {
		if (utils == null) {
			utils = new DataCountsUtils();
		}
		return utils;
	}

	/** 本地存的评论数，任一类型；没有时为 0 */
	public int getCommentCount(String articleId) {
		int count = 0;
		for (Map.Entry<String, ?> e : DataCountsDBManager.store().getAll().entrySet()) {
			if (e.getKey().startsWith(articleId + "_")) {
				count = Math.max(count, (Integer) e.getValue());
			}
		}
		return count;
	}
}
