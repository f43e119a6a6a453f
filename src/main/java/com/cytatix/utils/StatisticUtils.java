package com.cytatix.utils;

import com.cytatix.manager.controlstatistics.NewStatisticsDBManage;

/**
 * 统计：每次调用记一行，由 StatisticsService 上传
 */
public class StatisticUtils {

	/** 按钮点击 */
	public static void setClickDb(String key) {
		NewStatisticsDBManage.getInstance().insert("click", key, null, null);
	}

	/** 稿件浏览 */
	public static void setNewsDb(String type, String categoryId, String channelName, String id,
			String title, String from) {
		NewStatisticsDBManage.getInstance().insert("news", type + "|" + categoryId + "|" + from, id,
				channelName + "|" + title);
	}

	/** 栏目浏览 */
	public static void setChannelDb(String categoryId, String channelName) {
		NewStatisticsDBManage.getInstance().insert("channel", categoryId, null, channelName);
	}

	/** 栏目广告展示 */
	public static void setAdvertViewCount(String categoryId) {
		NewStatisticsDBManage.getInstance().insert("advert", categoryId, null, null);
	}
}
