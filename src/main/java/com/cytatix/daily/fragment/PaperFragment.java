/*
 * Newspaper list page that adds a bottom-right label naming today's paper or the newest date
 * cached by PaperHistoryController, and can scale that label open when the page is selected.
 */
package com.cytatix.daily.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;

import com.cytatix.base.App;
import com.cytatix.daily.R;
import com.cytatix.daily.controller.PaperHistoryController;
import com.cytatix.http.HttpParseUtils;
import com.cytatix.utils.FileUtils;

public class PaperFragment extends NewsFragment {
	private View paperView;

	/**
	 * 选中本页时标签的动画
	 */
	public void doAnim() {
		if (paperView != null) {
			// Width grows from 0 to full over 300 ms from the left edge, which is the default
			// pivot; height stays full.
			ScaleAnimation open = new ScaleAnimation(0f, 1f, 1f, 1f);
			open.setDuration(300);
			paperView.startAnimation(open);
		}
	}

	@Override
	public void onShowView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String[] dates = HttpParseUtils.getGsonInstance().fromJson(
				FileUtils.readCache(App.getInstance(), PaperHistoryController.P_DIR, PaperHistoryController.KEY), String[].class);
		paperView = addLabel(dates == null || dates.length == 0 ? getString(R.string.home_paper_today)
				: getString(R.string.home_paper_last, dates[0]));
	}
}
