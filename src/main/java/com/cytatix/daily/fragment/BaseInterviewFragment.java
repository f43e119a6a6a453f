/*
 * Interview room page: reuses the room base's fetch, refresh and live start/stop flow, asks for
 * type 2 data and puts the first page's comments into an InterviewAdapter as the hot list.
 */
package com.cytatix.daily.fragment;

import com.cytatix.daily.adapter.InterviewAdapter;
import com.cytatix.entry.CommentBlock;
import com.cytatix.entry.CommentData;

import java.util.ArrayList;

/**
 * 访谈间：首页取访谈发言（类型 2）作精彩问答，轮询网友互动
 */
public abstract class BaseInterviewFragment extends BaseRoomFragment {
	protected InterviewAdapter adapter;
	protected ArrayList<CommentBlock> hotList = new ArrayList<CommentBlock>();
	protected ArrayList<CommentBlock> chatList = new ArrayList<CommentBlock>();

	@Override
	protected void initView() {
		adapter = new InterviewAdapter(activity);
		listView.setAdapter(adapter);
		// The adapter is set before super.initView, because that call starts the first fetch.
		super.initView();
	}

	@Override
	protected String getLiveType() {
		return "2";
	}

	@Override
	protected void onFirstPage(CommentData data) {
		hotList = data.getComments();
		adapter.setHotList(hotList);
	}
}
