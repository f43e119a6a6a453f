/*
 * Plugs a news list into BaseListFragment by supplying file, refresh and load-more controllers,
 * each built around this fragment. The view hook, adapter factory and data methods here do
 * nothing. On a style change it redraws the current rows and then reapplies the list and local
 * styles.
 */
package com.cytatix.daily.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cytatix.daily.adapter.NewsSingleItemAdapter;
import com.cytatix.daily.controller.BaseListController;
import com.cytatix.daily.controller.NewsGroupResultFileController;
import com.cytatix.daily.controller.NewsGroupResultMoreController;
import com.cytatix.daily.controller.NewsGroupResultWebController;

public class NewsFragment extends BaseListFragment {


	@Override
	public void onShowView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

	}

	@Override
	public BaseAdapter configAdapter() {
		return null;
	}

	@Override
	public BaseListController configFileController() {
		return new NewsGroupResultFileController(this);
	}

	@Override
	public BaseListController configRefreshController() {
		return new NewsGroupResultWebController(this);
	}

	@Override
	public BaseListController configMoreController() {
		return new NewsGroupResultMoreController(this);
	}
	
	@Override
	public void getData() {

	}

	@Override
	public void getFileData() {

	}

	@Override
	public void getRefreshData() {

	}

	@Override
	public void getMoreData() {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void OnStyleChange() {
		super.OnStyleChange();
		// The cast holds only if the base class's adapter is a NewsSingleItemAdapter or null. Any
		// other adapter type throws ClassCastException.
		NewsSingleItemAdapter adapter = (NewsSingleItemAdapter) getAdapter();
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
		setListview();
		changeLocalStyle();
	}
}
