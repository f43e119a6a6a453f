package com.cytatix.http;

import android.content.Context;
import android.os.AsyncTask;

import com.cytatix.entry.BaseResult;
import com.cytatix.entry.Institution;
import com.cytatix.utils.CommonUtils;

/**
 * 异步请求：tag 决定请求哪个接口，参数按接口的顺序给出
 */
public class NetTask extends AsyncTask<String, Void, BaseResult> {
	/** 直播数据：id、type、since_id、max_id */
	public static final int LIVE_DATA = 1;
	/** 话题助力：id、type */
	public static final int HELP = 31;
	/** 政务机构列表：gov_type */
	public static final int GOV_INSTITUTIONS = 80;
	/** 机构订阅：id、subscribe（1 或 0） */
	public static final int GOV_SUBSCRIBE = 81;

	protected final int tag;
	protected final Context context;
	private final NetCallBack callBack;
	private boolean unavailable;
	private Exception error;

	public NetTask(int tag, Context context, NetCallBack callBack) {
		this.tag = tag;
		this.context = context;
		this.callBack = callBack;
	}

	@Override
	protected BaseResult doInBackground(String... params) {
		if (!CommonUtils.isNetworkConnected()) {
			unavailable = true;
			return null;
		}
		try {
			return request(tag, params);
		} catch (Exception e) {
			error = e;
			return null;
		}
	}

	static BaseResult request(int tag, String... p) {
		switch (tag) {
		case LIVE_DATA:
			return new HttpRequestUtils().getLiveData(p[0], p[1], p[2], p[3]);
		case HELP:
			return HttpRequestUtils.postResult("news/help",
					HttpRequestUtils.params("id", p[0], "type", p[1]), String.class);
		case GOV_INSTITUTIONS:
			return HttpRequestUtils.getResult("gov/institutions", HttpRequestUtils.params("gov_type", p[0]),
					Institution[].class);
		case GOV_SUBSCRIBE:
			return HttpRequestUtils.postResult("gov/subscribe",
					HttpRequestUtils.params("id", p[0], "subscribe", p[1]), Integer.class);
		default:
			throw new IllegalArgumentException("unknown tag " + tag);
		}
	}

	@Override
	protected void onPostExecute(BaseResult result) {
		if (callBack == null) {
			return;
		}
		if (unavailable) {
			callBack.onNetworkUnavailable(tag);
		} else if (result == null || result.getResult() == null || result.getResult().getErrorCode() != 0) {
			callBack.onFailure(tag, error, result == null ? null : result.getResult());
		} else {
			callBack.onSuccess(tag, result.getJson(), result.getResult(), result.getData());
		}
	}
}
