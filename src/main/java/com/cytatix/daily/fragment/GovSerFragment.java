package com.cytatix.daily.fragment;

/**
 * 政务页签的状态
 */
public class GovSerFragment {
	/** 政务页签是否为当前页签 */
	public static boolean isCurrent = false;
}
