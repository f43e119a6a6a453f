/*
 * Comment page for the intent's articleid: the center list shows nickname and content for each
 * comment, and the bottom bar sends a new one. The list fetch and the send answer through the same
 * callbacks and are told apart by tag. A successful send clears the box, sets RESULT_OK so
 * DetailActivity reloads its comments, and fetches the list again.
 */
package com.cytatix.daily.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.cytatix.daily.R;
import com.cytatix.entry.CommentBlock;
import com.cytatix.entry.CommentData;
import com.cytatix.entry.Result;
import com.cytatix.http.NetCallBack;
import com.cytatix.http.NetTask;
import com.cytatix.manager.comment.CommentDataUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 稿件的评论：列表，底部写一条发到服务器。写过评论时返回 RESULT_OK。
 */
public class CommentActivity extends MActivity implements NetCallBack {
	/**
	 * Request code DetailActivity uses when it starts this page.
	 */
	public static final int REQUEST = 1201;
	/** 布尔：打开即写评论 */
	public static final String WRITE = "write";

	private String articleId;
	private ArrayAdapter<String> adapter;
	private EditText etComment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		articleId = getIntent().getStringExtra("articleid");
		hideNextBtn();
		boolean write = getIntent().getBooleanExtra(WRITE, false);
		setTitle(write ? R.string.comment_write : R.string.comment_title);
		if (write) {
			etComment.requestFocus();
		}
		load();
	}

	private void load() {
		CommentDataUtils.getInstance(this).getCommentData(NetTask.COMMENT_LIST, articleId, "", 20, true, false, this);
	}

	private void send() {
		String content = etComment.getText().toString().trim();
		// Blank or whitespace-only input only shows a toast and sends nothing.
		if (content.length() == 0) {
			showMyToast(getString(R.string.comment_empty));
			return;
		}
		showProgress();
		new NetTask(NetTask.COMMENT_ADD, this, this).execute(articleId, content);
	}

	@Override
	public void onSuccess(int tag, Object json, Result result, Object tempData) {
		if (tag == NetTask.COMMENT_ADD) {
			hideProgress();
			etComment.setText("");
			setResult(RESULT_OK);
			load();
			return;
		}
		// Any other tag is taken as the comment list answer and replaces all rows.
		adapter.clear();
		for (CommentBlock c : ((CommentData) tempData).getComments()) {
			adapter.add(c.getNickname() + "：" + c.getContent());
		}
	}

	@Override
	public void onFailure(int tag, Throwable t, Result result) {
		// Runs for list and send failures alike, hiding the progress that send shows.
		hideProgress();
		showMyToast(getString(R.string.comment_failed));
	}

	@Override
	public void onNetworkUnavailable(int tag) {
		// No network is reported as a plain failure with a null throwable and result.
		onFailure(tag, null, null);
	}

	@Override
	protected View getCenterView() {
		ListView list = (ListView) inflater.inflate(R.layout.comment_list, null);
		// An ArrayAdapter given only one layout id needs that layout's root to be a TextView.
		adapter = new ArrayAdapter<String>(this, R.layout.comment_item);
		list.setAdapter(adapter);
		return list;
	}

	@Override
	protected View getBottomView() {
		View view = inflater.inflate(R.layout.comment_bottom, null);
		etComment = (EditText) view.findViewById(R.id.comment_input);
		view.findViewById(R.id.comment_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				send();
			}
		});
		return view;
	}

	@Override
	protected void next() {
	}
}
