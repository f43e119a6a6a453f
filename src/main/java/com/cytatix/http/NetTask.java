/*
 * Runs one API call on an AsyncTask. doInBackground checks connectivity, then request maps the tag
 * to an endpoint, GET or POST, and a data type, reading its arguments positionally from the
 * execute strings. onPostExecute, on the main thread, routes the outcome to one NetCallBack
 * method, or nowhere when the callback is null. The unavailable and error fields carry background
 * outcomes to onPostExecute.
 */
package com.cytatix.http;

import android.content.Context;
import android.os.AsyncTask;

import com.cytatix.entry.AppVersion;
import com.cytatix.entry.BaseResult;
import com.cytatix.entry.NewsGroup;
import com.cytatix.entry.CommentBlock;
import com.cytatix.entry.CommentData;
import com.cytatix.entry.Institution;
import com.cytatix.entry.NewsDetail;
import com.cytatix.entry.Question;
import com.cytatix.entry.TopChannel;
import com.cytatix.entry.User;
import com.cytatix.utils.CommonUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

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
	/** 稿件评论：id、count */
	public static final int COMMENT_LIST = 3;
	/** 写评论：id、content */
	public static final int COMMENT_ADD = 35;
	/** 政务机构列表：gov_type */
	public static final int GOV_INSTITUTIONS = 80;
	/** 机构订阅：id、subscribe（1 或 0） */
	public static final int GOV_SUBSCRIBE = 81;
	/** 我的：登录 name、password */
	public static final int USER_LOGIN = 701;
	/** 当前用户的资料 */
	public static final int USER_INFO = 702;
	/** 以设备注册游客（假登录）用户 */
	public static final int USER_FAKEREG = 703;
	/** 改名：name */
	public static final int USER_UPDATE = 704;
	/** 用户的评论、收藏、订阅 */
	public static final int USER_COMMENTS = 705;
	public static final int USER_COLLECTIONS = 706;
	public static final int USER_SUBSCRIPTIONS = 707;
	/** 我的问政：type（question、attention） */
	public static final int ASK_MY = 708;
	/** 意见反馈：text、contact */
	public static final int FEEDBACK = 709;

	protected final int tag;
	private final NetCallBack callBack;
	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask makes those writes visible on
	 * the main thread.
	 */
	private boolean unavailable;
	private Exception error;

	public NetTask(int tag, Context context, NetCallBack callBack) {
		this.tag = tag;
		this.callBack = callBack;
	}

	@Override
	protected BaseResult doInBackground(String... params) {
		// When offline, no request is sent, and this flag later makes onPostExecute choose
		// onNetworkUnavailable over the other callbacks.
		if (!CommonUtils.isNetworkConnected()) {
			unavailable = true;
			return null;
		}
		try {
			// Also catches two cases that end in onFailure with the exception: too few execute
			// strings for a tag, which throws ArrayIndexOutOfBoundsException, and an unknown tag.
			return request(tag, params);
		} catch (Exception e) {
			error = e;
			return null;
		}
	}

	/**
	 * Static and package-private, so it runs without a task. Each case fixes the path, the method
	 * and how data is parsed. For SEARCH with "news", "2" it sends GET search?keyword=news&page=2
	 * plus udid and uid, and parses data as ArrayList<NewsGroup>.
	 */
	static BaseResult request(int tag, String... p) {
		switch (tag) {
		case LIVE_DATA:
			return new HttpRequestUtils().getLiveData(p[0], p[1], p[2], p[3]);
		case HELP:
			return HttpRequestUtils.postResult("news/help",
					HttpRequestUtils.params("id", p[0], "type", p[1]), String.class);
		case SEARCH:
			return HttpRequestUtils.getResult("search", HttpRequestUtils.params("keyword", p[0], "page", p[1]),
					list(NewsGroup.class));
		case CHANNELS:
			// Array classes such as TopChannel[] make data an array, while list(...) makes it an
			// ArrayList, so consumers must cast to the matching shape.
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
		case USER_LOGIN:
			return HttpRequestUtils.postResult("user/login",
					HttpRequestUtils.params("name", p[0], "password", p[1]), User.class);
		case USER_INFO:
			return HttpRequestUtils.getResult("user/info", null, User.class);
		case USER_FAKEREG:
			return HttpRequestUtils.postResult("user/fakereg", null, User.class);
		case USER_UPDATE:
			return HttpRequestUtils.postResult("user/update", HttpRequestUtils.params("name", p[0]), User.class);
		case USER_COMMENTS:
			return HttpRequestUtils.getResult("user/comments", null, list(CommentBlock.class));
		case USER_COLLECTIONS:
			return HttpRequestUtils.getResult("user/collections", null, list(NewsDetail.class));
		case USER_SUBSCRIPTIONS:
			return HttpRequestUtils.getResult("user/subscriptions", null, list(Institution.class));
		case ASK_MY:
			return HttpRequestUtils.getResult("ask/my", HttpRequestUtils.params("type", p[0]), list(Question.class));
		case FEEDBACK:
			// No type, so a successful FEEDBACK hands null as tempData.
			return HttpRequestUtils.postResult("feedback",
					HttpRequestUtils.params("text", p[0], "contact", p[1]), null);
		default:
			throw new IllegalArgumentException("unknown tag " + tag);
		}
	}

	private static Type list(Class<?> cls) {
		// Builds the generic type at runtime: list(Question.class) is ArrayList<Question>.
		return TypeToken.getParameterized(ArrayList.class, cls).getType();
	}

	@Override
	protected void onPostExecute(BaseResult result) {
		// Without a callback the outcome is dropped, as for the subscribe request sent by
		// SubscribeManager.
		if (callBack == null) {
			return;
		}
		// Checks run in this order: no network, then failure, then success. Failure covers a null
		// BaseResult, a missing result block or a nonzero errorCode. When the server answers with
		// errorCode 2, error is null and that Result is passed; a transport failure passes a null
		// Result.
		if (unavailable) {
			callBack.onNetworkUnavailable(tag);
		} else if (result == null || result.getResult() == null || result.getResult().getErrorCode() != 0) {
			callBack.onFailure(tag, error, result == null ? null : result.getResult());
		} else {
			// json is the raw body text kept by HttpParseUtils.parse, and tempData is the parsed
			// data or null.
			callBack.onSuccess(tag, result.getJson(), result.getResult(), result.getData());
		}
	}
}
