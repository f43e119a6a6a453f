package com.cytatix.daily.controller;

import com.cytatix.daily.fragment.BaseListFragment;

public class NewsGroupResultWebController extends BaseListController {

	public NewsGroupResultWebController(BaseListFragment fragment) {
		super(fragment);
	}

	@Override
	public void getData() {
	}
}
