/*
 * Loads the page after the fragment's current one and, on success, shows it under that page
 * number. In every case it then ends the loading state and calls getMoreData.
 */
package com.cytatix.daily.controller;

import com.cytatix.daily.fragment.BaseListFragment;
import com.cytatix.entry.NewsGroup;

import java.util.List;

/**
 * 更多：服务器的下一页
 */
public class NewsGroupResultMoreController extends BaseListController {

	public NewsGroupResultMoreController(BaseListFragment fragment) {
		super(fragment);
	}

	@Override
	public void getData() {
		load(fragment.getPage() + 1);
	}

	@Override
	protected void onLoaded(List<NewsGroup> list) {
		if (list != null) {
			fragment.showPage(fragment.getPage() + 1, list);
		}
		fragment.loadFinish();
		fragment.getMoreData();
	}
}
