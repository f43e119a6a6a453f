/*
 * Reads a detail response through HttpParseUtils.parse, either for its errorCode alone or for its
 * data as a NewsDetail.
 */
package com.cytatix.manager;

import com.cytatix.entry.BaseResult;
import com.cytatix.entry.NewsDetail;
import com.cytatix.http.HttpParseUtils;

/**
 * 稿件详情应答的解析
 */
public class NewsDetailManager {
	private static NewsDetailManager manager;

	public static synchronized NewsDetailManager getInstance() {
		if (manager == null) {
			manager = new NewsDetailManager();
		}
		return manager;
	}

	/**
	 * 应答的 errorCode：0 有详情，2 服务器没有这篇稿件，-1 没有应答或不是应答格式
	 */
	public int errorCode(String result, String articleId) {
		// A null type skips deserializing data, since only the code is needed.
		BaseResult res = HttpParseUtils.parse(result, null);
		return res == null || res.getResult() == null ? -1 : res.getResult().getErrorCode();
	}

	public NewsDetail getNewsDetailObj(String result) {
		return (NewsDetail) HttpParseUtils.parse(result, NewsDetail.class).getData();
	}
}
