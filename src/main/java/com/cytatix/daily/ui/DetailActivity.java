/*
 * Base for story detail pages: onCreate reads the article id, type and category from the intent,
 * lets the subclass build its page in onShow, then fetches the detail on a worker thread and hands
 * the raw JSON or null back on the UI thread. Comments are fetched on request and come back
 * through getDetailCommentsFinish. The comment page is opened for a result, and any RESULT_OK
 * return fetches the comments again. Sharing uses the system chooser whatever target is asked for.
 */
package com.cytatix.daily.ui;

import android.content.Intent;
import android.os.Bundle;

import com.cytatix.daily.R;
import com.cytatix.entry.BaseResult;
import com.cytatix.entry.NewsDetail;
import com.cytatix.entry.Result;
import com.cytatix.http.HttpRequestUtils;
import com.cytatix.http.NetCallBack;
import com.cytatix.http.NetTask;
import com.cytatix.manager.comment.CommentDataUtils;

/**
 * 稿件详情页的基类：从 intent 取稿件，向服务器取详情，取评论，分享，写评论
 */
public abstract class DetailActivity extends MActivity {
	protected NewsDetail detail;
	protected String articleId, categoryId, articleType;
	/** 服务器给的评论总数 */
	protected String count;
	/** 评论列表取回后交给 getDetailCommentsFinish */
	protected NetCallBack getCommentCallback = new NetCallBack() {
		@Override
		public void onSuccess(int tag, Object json, Result result, Object tempData) {
			// The raw body goes on with a fixed comment list URL; failure and no network do
			// nothing.
			getDetailCommentsFinish((String) json, HttpRequestUtils.HOST + "comment/list");
		}

		@Override
		public void onFailure(int tag, Throwable t, Result result) {
		}

		@Override
		public void onNetworkUnavailable(int tag) {
		}
	};

	public abstract void onShow(Bundle savedInstanceState);

	public abstract void doSubscribeResponse(String result, Result subRes);

	/**
	 * @param result 应答原文，取不到时为 null
	 */
	public abstract void doGetDetailResponse(String result, String url, boolean isNet);

	public abstract boolean isLoadingCacheNow();

	public abstract void getDetailCommentsFinish(String result, String url);

	public abstract void onHandleIntent(Intent intent);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// Read before super.onCreate so the fields are already set for everything that runs from
		// then on.
		articleId = intent.getStringExtra("articleid");
		articleType = intent.getStringExtra("articletype");
		categoryId = intent.getStringExtra("categoryid");
		super.onCreate(savedInstanceState);
		onShow(savedInstanceState);
		loadDetail();
	}

	private void loadDetail() {
		showProgress();
		// Only handed to doGetDetailResponse; the fetch itself builds its request from the path
		// and params.
		final String url = HttpRequestUtils.HOST + "news/detail?id=" + articleId;
		new Thread() {
			@Override
			public void run() {
				BaseResult res = HttpRequestUtils.getResult("news/detail", HttpRequestUtils.params("id", articleId), null);
				// A missing result becomes a null body, which doGetDetailResponse must handle.
				final String json = res == null ? null : res.getJson();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// If the page closed during the fetch, the answer is dropped and the
						// progress is left alone.
						if (isActivityAlive()) {
							hideProgress();
							doGetDetailResponse(json, url, true);
						}
					}
				});
			}
		}.start();
	}

	protected void loadComments() {
		CommentDataUtils.getInstance(this).getCommentData(NetTask.COMMENT_LIST, articleId, "", 20, true, false,
				getCommentCallback);
	}

	/** 写过评论回来时重取评论数 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, so any page returning RESULT_OK here, including
		// CommentActivity after a send, triggers the comment fetch.
		if (resultCode == RESULT_OK) {
			loadComments();
		}
	}

	/** 分享稿件标题和链接的系统选择框 */
	public static Intent shareChooser(NewsDetail detail) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, detail.getTitle());
		// The body is the title, a space, then the share URL.
		send.putExtra(Intent.EXTRA_TEXT, detail.getTitle() + " " + detail.getShare_url());
		return Intent.createChooser(send, detail.getTitle());
	}

	public void share() {
		// Does nothing until a subclass has set detail.
		if (detail != null) {
			startActivity(shareChooser(detail));
		}
	}

	/**
	 * @param type 分享到哪里（微信 0、朋友圈 1、微博 7）；本版都交给系统的分享选择
	 */
	public void share(int type) {
		share();
	}

	/**
	 * 写评论。replyId、replyName、replyContent、title、from 是回复别人时用的，本版都为空。
	 */
	public void startActivityToEditComment(String id, String replyId, String replyName, String replyContent,
			String title, String categoryId, String articleType, String from) {
		// Only id is used; the reply fields and the remaining parameters are ignored.
		openComments(id, true);
	}

	public void jumpToCommentsActivity() {
		openComments(articleId, false);
	}

	private void openComments(String id, boolean write) {
		Intent intent = new Intent(this, CommentActivity.class);
		intent.putExtra("articleid", id);
		intent.putExtra(CommentActivity.WRITE, write);
		startActivityForResult(intent, CommentActivity.REQUEST);
		overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
	}
}
