package com.cytatix.manager;

/**
 * 广告统计状态
 */
public class ADManager {
	/** 首个栏目的广告展示是否还要统计 */
	public static boolean IsStatisticFirstChannel = true;
}
