package com.cytatix.daily.ui;

import android.view.View;

public class SearchActivity extends MActivity {

	public void doSearch(String keyword, String page) {
	}

	@Override
	protected View getCenterView() {
		return null;
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void next() {
	}
}
