package com.cytatix.http;

import android.content.Context;
import android.os.AsyncTask;

import com.cytatix.entry.AppVersion;
import com.cytatix.entry.BaseResult;
import com.cytatix.entry.NewsGroup;
import com.cytatix.entry.TopChannel;
import com.cytatix.entry.CommentBlock;
import com.cytatix.entry.CommentData;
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
	/** 搜索：keyword、page */
	public static final int SEARCH = 101;
	/** 首页栏目 */
	public static final int CHANNELS = 41;
	/** 栏目新闻列表：category_id、page */
	public static final int NEWS_LIST = 42;
	/** 报纸往期 */
	public static final int PAPER_HISTORY = 43;
	/** 最新版本 */
	public static final int APP_VERSION = 44;
	/** 稿件评论：id、count（AdWebActivity 以 3 取评论） */
	public static final int COMMENT_LIST = 3;
	/** 写评论：id、content */
	public static final int COMMENT_ADD = 35;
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
		case SEARCH:
			return new HttpRequestUtils().getSearch(p[0], p[1]);
		case CHANNELS:
			return HttpRequestUtils.getResult("news/channels", null, TopChannel[].class);
		case NEWS_LIST:
			return HttpRequestUtils.getResult("news/list",
					HttpRequestUtils.params("category_id", p[0], "page", p[1]), NewsGroup[].class);
		case PAPER_HISTORY:
			return HttpRequestUtils.getResult("paper/history", null, String[].class);
		case APP_VERSION:
			return HttpRequestUtils.getResult("app/version", null, AppVersion.class);
		case COMMENT_LIST:
			return HttpRequestUtils.getResult("comment/list",
					HttpRequestUtils.params("id", p[0], "count", p[1]), CommentData.class);
		case COMMENT_ADD:
			return HttpRequestUtils.postResult("comment/add",
					HttpRequestUtils.params("id", p[0], "content", p[1]), CommentBlock.class);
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
