/*
 * Fetches the user's questions or followed questions, saves them through MyAskManager under the
 * fragment's pDir and key, then has the fragment reload from that file. Success and failure both
 * end the pull-to-refresh and re-enable refreshing.
 */
package com.cytatix.daily.controller;

import com.cytatix.daily.fragment.MyQuestionFragment;
import com.cytatix.entry.Question;
import com.cytatix.http.NetTask;
import com.cytatix.manager.MyAskManager;

import java.util.List;

/**
 * 我的提问或关注：从服务器取回，存到 MyAskManager，再交给页面的 adapter
 */
public class MyQuestionWebController2 {
	private final MyQuestionFragment fragment;

	public MyQuestionWebController2(MyQuestionFragment fragment) {
		this.fragment = fragment;
	}

	public void getData() {
		// Any fragment type other than ATTENTION_FRAGMENT asks for "question".
		String type = MyQuestionFragment.ATTENTION_FRAGMENT.equals(fragment.getType()) ? "attention" : "question";
		new NetTask(NetTask.ASK_MY, fragment.getActivity(), new MyNetCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object data) {
				MyAskManager.getInstance().save(fragment.getpDir(), fragment.getKey(), (List<Question>) data);
				fragment.getDataByfile();
				done();
			}

			@Override
			public void onFailure(String msg) {
				done();
			}
		}).execute(type);
	}

	/** 结束下拉，允许下一次刷新 */
	private void done() {
		fragment.getmListView().onRefreshComplete();
		fragment.setRefreshFlag(true);
	}
}
