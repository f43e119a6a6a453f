package com.cytatix.daily.ui;

import android.content.Intent;
import android.os.Bundle;

import com.cytatix.entry.NewsDetail;
import com.cytatix.entry.Result;
import com.cytatix.http.NetCallBack;

public abstract class DetailActivity extends MActivity {
	protected NewsDetail detail;
	protected String articleId, categoryId, articleType;
	protected String count;
	protected NetCallBack getCommentCallback;

	public abstract void onShow(Bundle savedInstanceState);

	public abstract void doSubscribeResponse(String result, Result subRes);

	public abstract void doGetDetailResponse(String result, String url, boolean isNet);

	public abstract boolean isLoadingCacheNow();

	public abstract void getDetailCommentsFinish(String result, String url);

	public abstract void onHandleIntent(Intent intent);

	public void share() {
	}

	public void share(int type) {
	}

	public void startActivityToEditComment(String id, String a, String b, String c, String d, String categoryId,
			String articleType, String e) {
	}

	public void jumpToCommentsActivity() {
	}
}
