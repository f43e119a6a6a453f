package com.cytatix.utils;

import java.util.List;

public class CheckUtils {

	public static boolean isEmptyStr(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNoEmptyStr(String str) {
		return !isEmptyStr(str);
	}

	public static boolean isEmptyList(List<?> list) {
		return list == null || list.isEmpty();
	}

	public static boolean isNoEmptyList(List<?> list) {
		return !isEmptyList(list);
	}
}
