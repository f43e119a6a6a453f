package com.cytatix.utils;

public class StringUtils {

	/**
	 * 计数显示：一万及以上显示为 "1.2万"，其余原样
	 */
	public static String formatCommentCount(String count) {
		try {
			int num = Integer.parseInt(count);
			if (num >= 10000) {
				return (num / 1000) / 10f + "万";
			}
		} catch (NumberFormatException e) {
		}
		return count;
	}
}
