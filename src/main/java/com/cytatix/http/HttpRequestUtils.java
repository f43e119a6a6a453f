/*
 * Blocking HTTP layer. params and encode build URL-encoded strings, and getString and post send
 * them through HttpURLConnection, returning the body as UTF-8 text or null. getResult and
 * postResult prefix HOST, add the device and user ids through withUser, and feed the body to
 * HttpParseUtils.parse, so a transport failure surfaces as a null BaseResult. The instance methods
 * wrap particular endpoints with their data types. Every call blocks on the network, so callers
 * must run it off the main thread.
 */
package com.cytatix.http;

import com.cytatix.base.App;
import com.cytatix.entry.AllParam;
import com.cytatix.entry.BaseResult;
import com.cytatix.entry.CommentData;
import com.cytatix.entry.DataCount;
import com.cytatix.entry.MessageData;
import com.cytatix.manager.usercenter.UserCenterManager;
import com.cytatix.utils.DeviceParameter;
import com.cytatix.utils.FileUtils;
import com.cytatix.utils.MLog;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同步请求，在后台线程调用
 */
public class HttpRequestUtils {
	public static final String HOST = "http://api.newsapp.example/";
	/**
	 * Milliseconds, applied separately to connecting and to each read.
	 */
	private static final int TIMEOUT = 10000;

	/**
	 * 键、值交替给出
	 */
	public static Map<String, String> params(String... keyValues) {
		Map<String, String> map = new HashMap<String, String>();
		// Stops at the last complete pair, so an odd trailing key is dropped: params("a", "1",
		// "b") gives {a=1}. A repeated key keeps its later value.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			map.put(keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	private static String encode(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// A null value is sent as an empty one, so a null since_id becomes "since_id=".
				// Pair order follows HashMap iteration and is not fixed.
				String value = e.getValue() == null ? "" : e.getValue();
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
			}
		} catch (IOException e) {
			// UTF-8 support is required on every Java platform, so this only unwraps the checked
			// exception.
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	public static InputStream open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		// The caller owns and must close the returned stream; an HTTP error status makes this
		// throw IOException rather than return.
		return conn.getInputStream();
	}

	/**
	 * 返回应答正文，失败为 null
	 */
	public static String getString(String url, Map<String, String> params) {
		// Joins with & when the URL already carries a query, otherwise with ?; for "a?x=1" with
		// {y=2} the request goes to "a?x=1&y=2".
		try (InputStream in = open(url + (url.contains("?") ? "&" : "?") + encode(params))) {
			return new String(FileUtils.readBytes(in), StandardCharsets.UTF_8);
		} catch (IOException e) {
			MLog.printStackTrace(e);
			return null;
		}
	}

	/**
	 * 表单 POST，返回应答正文，失败为 null
	 */
	public static String post(String url, Map<String, String> params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// The body is written and its stream closed before the response is read, and reading
			// the response is what completes the request.
			try (OutputStream out = conn.getOutputStream()) {
				out.write(encode(params).getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = conn.getInputStream()) {
				return new String(FileUtils.readBytes(in), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			MLog.printStackTrace(e);
			return null;
		}
	}

	/**
	 * 每个请求都带上设备和用户
	 */
	private static Map<String, String> withUser(Map<String, String> params) {
		// Copies the caller's map, so that map is left unchanged and may be null; any udid or uid
		// the caller passed is overwritten.
		Map<String, String> all = params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);
		all.put("udid", DeviceParameter.getUUID());
		all.put("uid", UserCenterManager.getUserId(App.getInstance()));
		return all;
	}

	/**
	 * GET path（相对 HOST），data 按 type 解析
	 */
	public static BaseResult getResult(String path, Map<String, String> params, Type type) {
		return HttpParseUtils.parse(getString(HOST + path, withUser(params)), type);
	}

	public static BaseResult postResult(String path, Map<String, String> params, Type type) {
		return HttpParseUtils.parse(post(HOST + path, withUser(params)), type);
	}

	public BaseResult getLiveData(String id, String type, String sinceId, String maxId) {
		return getResult("live/data", params("id", id, "type", type, "since_id", sinceId, "max_id", maxId),
				CommentData.class);
	}

	/**
	 * @param items 每项为 "id_类型"
	 */
	public BaseResult getDataCounts(List<String> items) {
		StringBuilder sb = new StringBuilder();
		for (String item : items) {
			// Comma join: ["12_1", "15_2"] becomes "12_1,15_2"; an empty list sends an empty items
			// value.
			sb.append(sb.length() > 0 ? "," : "").append(item);
		}
		Type type = new TypeToken<ArrayList<DataCount>>() {
		}.getType();
		return postResult("data/counts", params("items", sb.toString()), type);
	}

	public BaseResult getMessageData() {
		return getResult("message/counts", null, MessageData.class);
	}

	public BaseResult getOverAll() {
		return getResult("overall", null, AllParam.class);
	}

	public BaseResult delMessageDataAll() {
		// A null type leaves data unparsed, so only the result block comes back.
		return postResult("message/clear", null, null);
	}
}
