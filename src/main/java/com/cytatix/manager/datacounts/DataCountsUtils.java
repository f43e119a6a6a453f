package com.cytatix.manager.datacounts;

public class DataCountsUtils {
	private static DataCountsUtils utils;

	public static synchronized DataCountsUtils getInstance() {
		if (utils == null) {
			utils = new DataCountsUtils();
		}
		return utils;
	}

	public int getCommentCount(String articleId) {
		return 0;
	}
}
