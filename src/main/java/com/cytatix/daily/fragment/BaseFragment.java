/*
 * Common base for the app's page fragments: subclasses supply data loading and day/night
 * restyling, and may name a cache directory and file, which default to null here.
 */
package com.cytatix.daily.fragment;

import android.support.v4.app.Fragment;

/**
 * 页面碎片基类
 */
public abstract class BaseFragment extends Fragment {
	/** 为 true 时才允许开始一次刷新，刷新结束后重新置为 true */
	protected boolean refreshFlag = true;
	private String type;

	public void setRefreshFlag(boolean refreshFlag) {
		this.refreshFlag = refreshFlag;
	}

	public abstract void getData();

	/** 日间、夜间切换后重设样式 */
	public abstract void OnStyleChange();

	/** 所在页被切走 */
	public void onFragmentChange() {
	}

	/** 缓存文件名 */
	public String getKey() {
		// Null means the fragment names no cache file; BaseListFragment overrides both getters.
		return null;
	}

	/** 缓存目录 */
	public String getpDir() {
		return null;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
