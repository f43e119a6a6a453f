package com.cytatix.daily.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cytatix.daily.controller.BaseListController;

public abstract class BaseListFragment extends BaseFragment {
	private BaseAdapter adapter;

	public abstract void onShowView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	public abstract BaseAdapter configAdapter();

	public abstract BaseListController configFileController();

	public abstract BaseListController configRefreshController();

	public abstract BaseListController configMoreController();

	public abstract void getFileData();

	public abstract void getRefreshData();

	public abstract void getMoreData();

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public void setListview() {
	}

	public void changeLocalStyle() {
	}

	@Override
	public void OnStyleChange() {
	}
}
