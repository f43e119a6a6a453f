/*
 * Full-screen image page on the MActivity frame: the center view is an ImageView filled from the
 * intent's image_url, there is no bottom view, and the next button is hidden.
 */
package com.cytatix.daily.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cytatix.daily.R;
import com.cytatix.utils.ImageUtils;

/**
 * 一张大图：intent 的 image_url
 */
public class BigImageActivity extends MActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
	}

	@Override
	protected View getCenterView() {
		ImageView view = new ImageView(this);
		view.setBackgroundColor(getResources().getColor(R.color.picture_bg));
		ImageUtils.loadBitmapOnlyWifi(getIntent().getStringExtra("image_url"), view, false, R.drawable.pic_default);
		return view;
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void next() {
	}
}
