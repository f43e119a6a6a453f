package com.cytatix.daily.ui;

import android.support.v4.view.ViewPager;

import com.cytatix.daily.widget.MyTabHost;
import com.cytatix.utils.MLog;

class TabReSelectListener implements MyTabHost.OnReSelectTabListener {
    final HomeTabActivity activity;

    TabReSelectListener(HomeTabActivity act) {
        activity = act;
    }

    @Override
    public void onReSelect(int id, String tag) {
        MLog.i("onReSelect " + id + " " + tag);
        // Reselecting the "home" tab returns its pager to the first page.
        if ("home".equals(tag)) {
            try {
                // The tab's activity comes from the LocalActivityManager; the current view's
                // context is a DecorContext on API 24+. A null pager is silently ignored.
                HomeActivity homeACT = (HomeActivity) activity.getLocalActivityManager().getActivity(tag);
                ViewPager pager = homeACT.getPager();
                pager.setCurrentItem(0);
            } catch (Exception e) {
            }
        }
    }

}
