package com.cytatix.daily.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cytatix.daily.adapter.LiveAdapter;
import com.cytatix.daily.ui.BaseActivity;
import com.cytatix.entry.CommentBlock;
import com.cytatix.entry.CommentData;
import com.cytatix.entry.Result;
import com.cytatix.http.NetCallBack;
import com.cytatix.http.NetTask;
import com.cytatix.manager.live.LiveDataUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 直播间：首页取直播发言（类型 1），直播中开始轮询，离开时停止；下拉刷新
 */
public abstract class BaseLiveFragment extends BaseFragment implements NetCallBack,
		PullToRefreshBase.OnRefreshListener<ListView>, AbsListView.OnScrollListener {
	protected BaseActivity activity;
	protected LiveAdapter adapter;
	protected PullToRefreshListView listView;
	protected boolean isRunning;
	/** 滚开时到的新发言，回到顶上再加进列表 */
	protected ArrayList<CommentBlock> listNew = new ArrayList<CommentBlock>();
	/** 列表第一个可见的位置 */
	protected int selcetion;

	public abstract void onShowView(LayoutInflater inflater, ViewGroup lv, Bundle savedInstanceState);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (BaseActivity) getActivity();
		listView = new PullToRefreshListView(activity);
		initView();
		onShowView(inflater, listView, savedInstanceState);
		return listView;
	}

	protected void initView() {
		adapter = new LiveAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnScrollListener(this);
		getData();
	}

	@Override
	public void onDestroyView() {
		stopLive(true);
		super.onDestroyView();
	}

	public abstract void startLive();

	public abstract void stopLive(boolean automatic);

	@Override
	public void getData() {
		LiveDataUtils.getInstance().getLiveData(NetTask.LIVE_DATA, LiveDataUtils.getCurArticleId(), "1", "", "",
				this, activity);
	}

	@Override
	public void onSuccess(int tag, Object json, Result result, Object tempData) {
		refreshDone();
		adapter.cleanList();
		adapter.addNewList(((CommentData) tempData).getComments());
		// 3 为直播已结束
		if (result.getLive_status() != 3 && !isRunning) {
			startLive();
		}
	}

	@Override
	public void onFailure(int tag, Throwable t, Result result) {
		refreshDone();
	}

	@Override
	public void onNetworkUnavailable(int tag) {
		refreshDone();
	}

	/** 结束下拉，允许再次刷新 */
	private void refreshDone() {
		listView.onRefreshComplete();
		refreshFlag = true;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (refreshFlag) {
			refreshFlag = false;
			getData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		selcetion = firstVisibleItem;
		if (selcetion == 0 && !listNew.isEmpty()) {
			adapter.addNewList(listNew);
			listNew.clear();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void OnStyleChange() {
	}
}
