package com.cytatix.http;

import com.cytatix.entry.Result;

/**
 * NetTask 的回调，都在主线程
 */
public interface NetCallBack {
	/**
	 * @param json 应答原文
	 * @param tempData 按请求解析好的数据
	 */
	void onSuccess(int tag, Object json, Result result, Object tempData);

	/**
	 * 请求失败或 errorCode 不为 0；result 可能为 null
	 */
	void onFailure(int tag, Throwable t, Result result);

	void onNetworkUnavailable(int tag);
}
