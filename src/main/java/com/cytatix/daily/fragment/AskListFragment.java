package com.cytatix.daily.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import com.cytatix.daily.R;
import com.cytatix.daily.controller.BaseListController;
import com.cytatix.daily.controller.NewsGroupResultFileController;
import com.cytatix.daily.controller.NewsGroupResultMoreController;
import com.cytatix.daily.controller.NewsGroupResultWebController;

public class AskListFragment extends BaseListFragment {
	private View askView;

	/**
	 * 选中本页时标签的动画
	 */
	public void animateAddAskView() {
		if (askView != null) {
			askView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.in_from_right));
		}
	}

	@Override
	public void onShowView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		askView = addLabel(getString(R.string.home_ask_tip));
	}

	@Override
	public BaseAdapter configAdapter() {
		return null;
	}

	@Override
	public BaseListController configFileController() {
		return new NewsGroupResultFileController(this);
	}

	@Override
	public BaseListController configRefreshController() {
		return new NewsGroupResultWebController(this);
	}

	@Override
	public BaseListController configMoreController() {
		return new NewsGroupResultMoreController(this);
	}

	@Override
	public void getData() {
	}

	@Override
	public void getFileData() {
	}

	@Override
	public void getRefreshData() {
	}

	@Override
	public void getMoreData() {
	}
}
