/*
 * Home list page with a label of home_ask_tip text over the list's bottom-right corner, which
 * animateAddAskView slides in from the right.
 */
package com.cytatix.daily.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.cytatix.daily.R;

public class AskListFragment extends NewsFragment {
	private View askView;

	/**
	 * 选中本页时标签的动画
	 */
	public void animateAddAskView() {
		// askView is null until onShowView has run, so an early call does nothing.
		if (askView != null) {
			askView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.in_from_right));
		}
	}

	@Override
	public void onShowView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		askView = addLabel(getString(R.string.home_ask_tip));
	}
}
