package com.cytatix.daily.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cytatix.daily.adapter.InterviewAdapter;
import com.cytatix.daily.ui.BaseActivity;
import com.cytatix.entry.CommentBlock;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public abstract class BaseInterviewFragment extends BaseFragment {
	protected BaseActivity activity;
	protected InterviewAdapter adapter;
	protected PullToRefreshListView listView;
	protected boolean isRunning;
	protected ArrayList<CommentBlock> hotList = new ArrayList<CommentBlock>();
	protected ArrayList<CommentBlock> chatList = new ArrayList<CommentBlock>();

	public abstract void onShowView(LayoutInflater inflater, ViewGroup lv, Bundle savedInstanceState);

	protected void initView() {
	}

	public abstract void startLive();

	public abstract void stopLive(boolean automatic);

	@Override
	public void getData() {
	}

	@Override
	public void OnStyleChange() {
	}
}
