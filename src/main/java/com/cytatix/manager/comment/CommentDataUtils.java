package com.cytatix.manager.comment;

import android.content.Context;

import com.cytatix.http.NetCallBack;

public class CommentDataUtils {
	private static CommentDataUtils utils;

	public static synchronized CommentDataUtils getInstance(Context context) {
		if (utils == null) {
			utils = new CommentDataUtils();
		}
		return utils;
	}

	public void getCommentData(int tag, String articleId, String sinceId, int count, boolean isInsert,
			boolean flag, NetCallBack callBack) {
	}
}
