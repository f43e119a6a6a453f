package com.cytatix.daily.widget;

import android.app.Activity;
import android.view.View;

import com.cytatix.daily.fragment.BaseFragment;

public class BottomOneTipPopWindow {

	public BottomOneTipPopWindow(Activity context) {
	}

	public void showPopupWindow(View parent, BaseFragment fragment) {
	}

	public void disMissView() {
	}

	public boolean isShowing() {
		return false;
	}
}
