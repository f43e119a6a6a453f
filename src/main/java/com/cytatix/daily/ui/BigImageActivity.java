package com.cytatix.daily.ui;

import android.view.View;

public class BigImageActivity extends MActivity {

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
