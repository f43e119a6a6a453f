/*
 * Reacts to tab switches in HomeTabActivity: it hides the all-count dot when the count is exactly
 * one, restyles the tab backgrounds, and sets GovSerFragment.isCurrent only while the "gov" tab is
 * selected.
 */
package com.cytatix.daily.ui;

import android.widget.TabHost;

import com.cytatix.daily.fragment.GovSerFragment;
import com.cytatix.utils.MLog;

class TabChangeListener implements TabHost.OnTabChangeListener{

	
	final HomeTabActivity activity;
	TabChangeListener(HomeTabActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onTabChanged(String tabId) {
		MLog.s("onTabChanged::" + tabId);
		if (1 == DotUIManager.getInStance().getAllCount()) {
			DotUIManager.getInStance().setMyAllCountGone();
		}
		activity.setTabBackground(activity.tabHost);
		if (tabId.equals("gov")) {
			GovSerFragment.isCurrent = true;
		} else {
			GovSerFragment.isCurrent = false;
		}
	}

}
