/*
 * Reloads page 1 from the server, writes a successful result to the cache that the file controller
 * reads, then shows it. Success or not, loading ends and getRefreshData is called.
 */
package com.cytatix.daily.controller;

import com.cytatix.base.App;
import com.cytatix.daily.fragment.BaseListFragment;
import com.cytatix.entry.NewsGroup;
import com.cytatix.http.HttpParseUtils;
import com.cytatix.utils.FileUtils;

import java.util.List;

/**
 * 刷新：服务器的第一页，并缓存
 */
public class NewsGroupResultWebController extends BaseListController {

	public NewsGroupResultWebController(BaseListFragment fragment) {
		super(fragment);
	}

	@Override
	public void getData() {
		load(1);
	}

	@Override
	protected void onLoaded(List<NewsGroup> list) {
		// A failed refresh leaves the previous cache in place.
		if (list != null) {
			FileUtils.saveCache(App.getInstance(), fragment.getpDir(), fragment.getKey(),
					HttpParseUtils.getGsonInstance().toJson(list));
			fragment.showPage(1, list);
		}
		fragment.loadFinish();
		fragment.getRefreshData();
	}
}
