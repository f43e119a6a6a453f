package com.cytatix.manager;

import android.content.Context;

import com.cytatix.entry.NewsDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的收藏、评论、订阅
 */
public class UserDataManager {

	public static void SynCollectAndCommentAndSubscribe(boolean collect, boolean comment, boolean subscribe,
			boolean a, boolean b) {
	}

	/** 收藏的稿件，新的在前 */
	public static List<NewsDetail> getCollections(Context context) {
		return new ArrayList<NewsDetail>();
	}

	public static boolean isCollected(Context context, String id) {
		return false;
	}

	public static void setCollected(Context context, NewsDetail detail, boolean collected) {
	}
}
