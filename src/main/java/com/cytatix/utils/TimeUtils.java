package com.cytatix.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	/**
	 * 毫秒转为 "分:秒"，如 185000 为 "03:05"
	 */
	public static String toTime(int ms) {
		int seconds = ms / 1000;
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * "分:秒" 转为毫秒，不能解析时为 0
	 */
	public static int toMillis(String time) {
		try {
			String[] parts = time.split(":");
			return (Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim())) * 1000;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 直播时间（秒）：今天的显示 "时:分"，其余显示 "月-日 时:分"
	 */
	public static String getTimeDisplayForLive(long time) {
		Date date = new Date(time * 1000);
		Calendar now = Calendar.getInstance();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		boolean today = now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
				&& now.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR);
		return new SimpleDateFormat(today ? "HH:mm" : "MM-dd HH:mm", Locale.CHINA).format(date);
	}
}
