/*
 * Shared base of the live and interview rooms: onCreateView builds the pull-to-refresh list, lets
 * the subclass attach its adapter in initView and then fetches the first page of the getLiveType
 * data. Each answer ends the pull and goes to onFirstPage. A success whose live status is not 3
 * starts live updates unless isRunning is set, and destroying the view calls stopLive(true).
 */
package com.cytatix.daily.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytatix.daily.ui.BaseActivity;
import com.cytatix.entry.CommentData;
import com.cytatix.entry.Result;
import com.cytatix.http.NetCallBack;
import com.cytatix.http.NetTask;
import com.cytatix.manager.live.LiveDataUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 直播间、访谈间共用：首页数据，直播中开始轮询，离开时停止；下拉刷新
 */
public abstract class BaseRoomFragment extends BaseFragment implements NetCallBack,
		PullToRefreshBase.OnRefreshListener<ListView> {
	protected BaseActivity activity;
	protected PullToRefreshListView listView;
	protected boolean isRunning;

	public abstract void onShowView(LayoutInflater inflater, ViewGroup lv, Bundle savedInstanceState);

	public abstract void startLive();

	public abstract void stopLive(boolean automatic);

	/** 首页数据的类型：直播 1，访谈 2 */
	protected abstract String getLiveType();

	protected abstract void onFirstPage(CommentData data);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (BaseActivity) getActivity();
		listView = new PullToRefreshListView(activity);
		initView();
		// The list itself is passed as the container for the subclass's extra setup.
		onShowView(inflater, listView, savedInstanceState);
		return listView;
	}

	/** 子类先设好 adapter */
	protected void initView() {
		listView.setOnRefreshListener(this);
		getData();
	}

	@Override
	public void onDestroyView() {
		stopLive(true);
		super.onDestroyView();
	}

	@Override
	public void getData() {
		// The article id comes from LiveDataUtils, not from this fragment.
		LiveDataUtils.getInstance().getLiveData(NetTask.LIVE_DATA, LiveDataUtils.getCurArticleId(), getLiveType(),
				"", "", this, activity);
	}

	@Override
	public void onSuccess(int tag, Object json, Result result, Object tempData) {
		refreshDone();
		onFirstPage((CommentData) tempData);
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
		// refreshFlag stays false from the pull until refreshDone, so further pulls made while a
		// request is pending send nothing; success, failure and no network all reset it.
		if (refreshFlag) {
			refreshFlag = false;
			getData();
		}
	}

	@Override
	public void OnStyleChange() {
	}
}
