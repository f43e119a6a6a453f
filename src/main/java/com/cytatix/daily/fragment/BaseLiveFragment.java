/*
 * Live room page: asks the room base for type 1 data, replaces the LiveAdapter contents with each
 * first page, and holds new comments in listNew until the list is scrolled back to its top.
 */
package com.cytatix.daily.fragment;

import android.widget.AbsListView;

import com.cytatix.daily.adapter.LiveAdapter;
import com.cytatix.entry.CommentBlock;
import com.cytatix.entry.CommentData;

import java.util.ArrayList;

/**
 * 直播间：首页取直播发言（类型 1）
 */
public abstract class BaseLiveFragment extends BaseRoomFragment implements AbsListView.OnScrollListener {
	protected LiveAdapter adapter;
	/** 滚开时到的新发言，回到顶上再加进列表 */
	protected ArrayList<CommentBlock> listNew = new ArrayList<CommentBlock>();
	/** 列表第一个可见的位置 */
	protected int selcetion;

	@Override
	protected void initView() {
		adapter = new LiveAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		super.initView();
	}

	@Override
	protected String getLiveType() {
		return "1";
	}

	@Override
	protected void onFirstPage(CommentData data) {
		adapter.cleanList();
		adapter.addNewList(data.getComments());
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		selcetion = firstVisibleItem;
		// Once the first visible row is 0, the queued comments are added to the adapter and the
		// queue is emptied so they are not added twice.
		if (selcetion == 0 && !listNew.isEmpty()) {
			adapter.addNewList(listNew);
			listNew.clear();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
