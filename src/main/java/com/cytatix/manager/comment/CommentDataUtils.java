package com.cytatix.manager.comment;

import android.content.Context;

import com.cytatix.http.NetCallBack;
import com.cytatix.http.NetTask;

/**
 * 稿件评论
 */
public class CommentDataUtils {
	private static CommentDataUtils utils;
	private Context context;

	public static synchronized CommentDataUtils getInstance(Context context) {
		if (utils == null) {
			utils = new CommentDataUtils();
			utils.context = context.getApplicationContext();
		}
		return utils;
	}

	/**
	 * 取稿件最新的 count 条评论；callBack 得到应答原文（评论总数与列表）。
	 * tag 为 NetTask 的请求（NetTask.COMMENT_LIST）；sinceId、isInsert、flag 本版不用。
	 */
	public void getCommentData(int tag, String articleId, String sinceId, int count, boolean isInsert,
			boolean flag, NetCallBack callBack) {
		new NetTask(tag, context, callBack).execute(articleId, String.valueOf(count));
	}
}
