/*
 * Shows the about page inside the MActivity frame: the centre is the about layout, there is no
 * bottom view, and the next button is hidden while next does nothing.
 */
package com.cytatix.daily.ui;

import android.os.Bundle;
import android.view.View;

import com.cytatix.daily.R;

public class AboutActivity extends MActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		hideNextBtn();
		setTitle(R.string.text_setting_about);
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.about_layout, null);
	}

}
