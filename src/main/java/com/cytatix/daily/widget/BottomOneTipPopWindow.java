/*
 * Builds a full-width popup holding one centered line of tip text, and shows or hides it at the
 * bottom of a given view's window.
 */
package com.cytatix.daily.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytatix.daily.R;
import com.cytatix.daily.fragment.BaseFragment;

/**
 * 政务（publiccms）栏目底部的一行提示
 */
public class BottomOneTipPopWindow {
	private PopupWindow popup;

	public BottomOneTipPopWindow(Activity context) {
		TextView tip = new TextView(context);
		tip.setText(R.string.home_publiccms_tip);
		tip.setGravity(Gravity.CENTER);
		// Padding is in pixels: 16 above and 16 below the text.
		tip.setPadding(0, 16, 0, 16);
		tip.setTextColor(context.getResources().getColor(R.color.white));
		tip.setBackgroundResource(R.color.title_color);
		popup = new PopupWindow(tip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 在 parent 所在窗口底部显示
	 */
	public void showPopupWindow(View parent, BaseFragment fragment) {
		// Checking first keeps repeated calls from showing the same popup twice.
		if (!popup.isShowing()) {
			popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
	}

	public void disMissView() {
		popup.dismiss();
	}

	public boolean isShowing() {
		return popup.isShowing();
	}
}
