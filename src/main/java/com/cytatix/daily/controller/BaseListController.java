/*
 * Base for the ways a list fragment gets its data: subclasses start a fetch in getData. Server
 * pages requested through load come back through the NetCallBack methods, which all end in
 * onLoaded, with null on failure or no network.
 */
package com.cytatix.daily.controller;

import com.cytatix.base.App;
import com.cytatix.daily.fragment.BaseListFragment;
import com.cytatix.entry.NewsGroup;
import com.cytatix.entry.Result;
import com.cytatix.http.NetCallBack;
import com.cytatix.http.NetTask;

import java.util.Arrays;
import java.util.List;

/**
 * 列表的一种取数：缓存、刷新或更多
 */
public abstract class BaseListController implements NetCallBack {
	protected BaseListFragment fragment;

	public BaseListController(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	public abstract void getData();

	/**
	 * 向服务器取栏目的第 page 页，结果交给 onLoaded
	 */
	protected void load(int page) {
		new NetTask(NetTask.NEWS_LIST, App.getInstance(), this).execute(fragment.getCategoryId(), page + "");
	}

	/**
	 * @param list 失败时为 null
	 */
	protected void onLoaded(List<NewsGroup> list) {
	}

	@Override
	public void onSuccess(int tag, Object json, Result result, Object tempData) {
		// tempData is expected to hold a NewsGroup array; null there is treated like a failure.
		onLoaded(tempData == null ? null : Arrays.asList((NewsGroup[]) tempData));
	}

	@Override
	public void onFailure(int tag, Throwable t, Result result) {
		onLoaded(null);
	}

	@Override
	public void onNetworkUnavailable(int tag) {
		onLoaded(null);
	}
}
