/*
 * Wraps one response: its Result status, the parsed payload as an Object for callers to cast, and
 * the raw JSON text.
 */
package com.cytatix.entry;

/**
 * 接口返回：状态加上按请求解析好的数据
 */
public class BaseResult {
	private Result result;
	private Object data;
	private String json;

	public BaseResult(Result result, Object data, String json) {
		this.result = result;
		this.data = data;
		this.json = json;
	}

	public Result getResult() {
		return result;
	}

	public Object getData() {
		return data;
	}

	/** 应答原文 */
	public String getJson() {
		return json;
	}
}
