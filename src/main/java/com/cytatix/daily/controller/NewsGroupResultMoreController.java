package com.cytatix.daily.controller;

import com.cytatix.daily.fragment.BaseListFragment;

public class NewsGroupResultMoreController extends BaseListController {

	public NewsGroupResultMoreController(BaseListFragment fragment) {
		super(fragment);
	}

	@Override
	public void getData() {
	}
}
