package com.cytatix.manager.controlstatistics.http;

import com.cytatix.http.HttpRequestUtils;

import java.util.Map;

/**
 * 统计上传
 */
public class StatisticHttp {
	private static StatisticHttp http;

	public static synchronized StatisticHttp getInstance() {
		if (http == null) {
			http = new StatisticHttp();
		}
		return http;
	}

	/**
	 * 表单 POST，返回应答正文，失败为 null
	 */
	public String post(String url, Map<String, String> params) {
		return HttpRequestUtils.post(url, params);
	}
}
