package com.cytatix.manager;

import android.content.Context;

import com.cytatix.entry.NewsDetail;
import com.cytatix.http.HttpParseUtils;
import com.cytatix.utils.FileUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用户的收藏、评论、订阅
 */
public class UserDataManager {

	public static void SynCollectAndCommentAndSubscribe(boolean collect, boolean comment, boolean subscribe,
			boolean a, boolean b) {
	}

	/** 收藏存为 user/collections 文件里的 JSON */
	private static final String DIR = "user", COLLECTIONS = "collections";

	/** 收藏的稿件，新的在前 */
	public static List<NewsDetail> getCollections(Context context) {
		String json = FileUtils.readCache(context, DIR, COLLECTIONS);
		if (json == null) {
			return new ArrayList<NewsDetail>();
		}
		return HttpParseUtils.getGsonInstance().fromJson(json, new TypeToken<ArrayList<NewsDetail>>() {
		}.getType());
	}

	public static boolean isCollected(Context context, String id) {
		for (NewsDetail detail : getCollections(context)) {
			if (detail.getId().equals(id)) {
				return true;
			}
		}
		return false;
	}

	/** 收藏的放到最前，取消的移除 */
	public static void setCollected(Context context, NewsDetail detail, boolean collected) {
		List<NewsDetail> list = getCollections(context);
		for (Iterator<NewsDetail> it = list.iterator(); it.hasNext();) {
			if (it.next().getId().equals(detail.getId())) {
				it.remove();
			}
		}
		if (collected) {
			list.add(0, detail);
		}
		FileUtils.saveCache(context, DIR, COLLECTIONS, HttpParseUtils.getGsonInstance().toJson(list));
	}
}
