package com.cytatix.daily.ui;

import android.os.Bundle;

import com.cytatix.daily.R;
import com.cytatix.daily.controller.MyNetCallBack;
import com.cytatix.entry.CommentBlock;
import com.cytatix.http.NetTask;
import com.cytatix.utils.TimeUtils;

import java.util.List;

/**
 * 我的评论：从服务器读取
 */
public class MyCommentActivity extends MyListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.string.my_comments, R.string.my_comments_none);
		new NetTask(NetTask.USER_COMMENTS, this, new MyNetCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object data) {
				for (CommentBlock comment : (List<CommentBlock>) data) {
					adapter.add(comment.getContent() + "\n" + TimeUtils.getTimeDisplayForLive(comment.getTime()));
				}
			}
		}).execute();
	}
}
