package com.cytatix.daily.controller;

import com.cytatix.daily.fragment.BaseListFragment;

public abstract class BaseListController {
	protected BaseListFragment fragment;

	public BaseListController(BaseListFragment fragment) {
		this.fragment = fragment;
	}

	public abstract void getData();
}
