/*
 * Shows the cached first page of a list fragment: reads the JSON that the refresh controller saved
 * under the same pDir and key, parses it as a NewsGroup array and shows it as page 1.
 */
package com.cytatix.daily.controller;

import com.cytatix.base.App;
import com.cytatix.daily.fragment.BaseListFragment;
import com.cytatix.entry.NewsGroup;
import com.cytatix.http.HttpParseUtils;
import com.cytatix.utils.FileUtils;

import java.util.Arrays;

/**
 * 缓存的第一页
 */
public class NewsGroupResultFileController extends BaseListController {

	public NewsGroupResultFileController(BaseListFragment fragment) {
		super(fragment);
	}

	@Override
	public void getData() {
		String json = FileUtils.readCache(App.getInstance(), fragment.getpDir(), fragment.getKey());
		// With no cache nothing is shown.
		if (json != null) {
			fragment.showPage(1, Arrays.asList(HttpParseUtils.getGsonInstance().fromJson(json, NewsGroup[].class)));
		}
	}
}
