package com.cytatix.daily.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytatix.daily.adapter.InterviewAdapter;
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
 * 访谈间：首页取访谈发言（类型 2）作精彩问答，直播中开始轮询网友互动，离开时停止；下拉刷新
 */
public abstract class BaseInterviewFragment extends BaseFragment implements NetCallBack,
		PullToRefreshBase.OnRefreshListener<ListView> {
	protected BaseActivity activity;
	protected InterviewAdapter adapter;
	protected PullToRefreshListView listView;
	protected boolean isRunning;
	protected ArrayList<CommentBlock> hotList = new ArrayList<CommentBlock>();
	protected ArrayList<CommentBlock> chatList = new ArrayList<CommentBlock>();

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
		adapter = new InterviewAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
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
		LiveDataUtils.getInstance().getLiveData(NetTask.LIVE_DATA, LiveDataUtils.getCurArticleId(), "2", "", "",
				this, activity);
	}

	@Override
	public void onSuccess(int tag, Object json, Result result, Object tempData) {
		refreshDone();
		hotList = ((CommentData) tempData).getComments();
		adapter.setHotList(hotList);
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
	public void OnStyleChange() {
	}
}
