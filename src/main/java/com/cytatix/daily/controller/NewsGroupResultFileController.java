package com.cytatix.daily.controller;

import com.cytatix.daily.fragment.BaseListFragment;

public class NewsGroupResultFileController extends BaseListController {

	public NewsGroupResultFileController(BaseListFragment fragment) {
		super(fragment);
	}

	@Override
	public void getData() {
	}
}
