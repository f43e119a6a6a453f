/*
 * Keeps collected articles as a JSON list in a cache file, newest first, and can fill that list
 * and the local subscriptions from the server after login. Each getter reads the file afresh, and
 * each change rewrites it whole.
 */
package com.cytatix.manager;

import android.content.Context;

import com.cytatix.base.App;
import com.cytatix.daily.controller.MyNetCallBack;
import com.cytatix.entry.Institution;
import com.cytatix.entry.NewsDetail;
import com.cytatix.http.HttpParseUtils;
import com.cytatix.http.NetTask;
import com.cytatix.utils.FileUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用户的收藏、评论、订阅
 */
public class UserDataManager {

	/**
	 * 登录后取回服务器上用户的收藏（collect）、订阅（subscribe）存到本地。评论只在服务器上（我的评论页
	 * 直接读取），comment 和上传本地数据的 uploadCollect、uploadSubscribe 这一版的调用都为 false
	 */
	@SuppressWarnings("unchecked")
	public static void SynCollectAndCommentAndSubscribe(boolean collect, boolean comment, boolean subscribe,
			boolean uploadCollect, boolean uploadSubscribe) {
		// Only the collect and subscribe flags are acted on here, and each starts its own NetTask,
		// so the two run independently.
		final App app = App.getInstance();
		if (collect) {
			new NetTask(NetTask.USER_COLLECTIONS, app, new MyNetCallBack() {
				@Override
				public void onSuccess(Object data) {
					// Casts to the list type NetTask parses for USER_COLLECTIONS. Items are added
					// one by one at the front, so server [A, B] ends up locally as [B, A, ...].
					for (NewsDetail detail : (List<NewsDetail>) data) {
						setCollected(app, detail, true);
					}
				}
			}).execute();
		}
		if (subscribe) {
			new NetTask(NetTask.USER_SUBSCRIPTIONS, app, new MyNetCallBack() {
				@Override
				public void onSuccess(Object data) {
					for (Institution institution : (List<Institution>) data) {
						// Each institution is saved locally and also sent back to the server as a
						// GOV_SUBSCRIBE request.
						SubscribeManager.getInstance().subscribe(institution, true);
					}
				}
			}).execute();
		}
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
			// Any copy of the article is dropped first, so collecting it twice keeps one entry.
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
