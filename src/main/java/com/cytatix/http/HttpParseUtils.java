/*
 * Splits a response body's top-level object into its result block and data field, deserializing
 * data only when a type is given; parseCommentsCount reuses parse to read a comment total.
 */
package com.cytatix.http;

import android.content.Context;

import com.cytatix.entry.BaseResult;
import com.cytatix.entry.CommentData;
import com.cytatix.entry.Result;
import com.cytatix.utils.MLog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * 解析接口应答 {"result":{...},"data":...}
 */
public class HttpParseUtils {
	/**
	 * Shared instance, also handed out by getGsonInstance so other classes serialize with the same
	 * settings.
	 */
	private static final Gson gson = new Gson();

	public static Gson getGsonInstance() {
		return gson;
	}

	/**
	 * data 按 type 解析（type 为 null 时不解析）；不是应答格式时为 null
	 */
	public static BaseResult parse(String json, Type type) {
		if (json == null) {
			return null;
		}
		try {
			JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
			Result result = gson.fromJson(obj.get("result"), Result.class);
			JsonElement data = obj.get("data");
			// Data stays null when no type is given, or the field is absent or JSON null.
			Object parsed = type == null || data == null || data.isJsonNull() ? null : gson.fromJson(data, type);
			return new BaseResult(result, parsed, json);
		} catch (Exception e) {
			// Malformed JSON, or a body that isn't an object, ends here and yields null.
			MLog.printStackTrace(e);
			return null;
		}
	}

	/**
	 * 评论应答里的评论总数，取不到时为 "0"
	 */
	public static String parseCommentsCount(String json, Context context) {
		BaseResult result = parse(json, CommentData.class);
		if (result != null && result.getData() != null) {
			String count = ((CommentData) result.getData()).getCount();
			if (count != null) {
				return count;
			}
		}
		return "0";
	}
}
