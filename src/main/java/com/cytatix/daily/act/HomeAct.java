/*
 * Gathers the home screen's views and applies the current day or night style to them. The
 * constructor finds the title bar, slide navigation, search view, sort button and pager. It
 * creates a HomePagerAdapter on the activity's support fragment manager and styles the header
 * through changeStyle. changeStyle is public, so it can be run again to refresh the title
 * backgrounds and the sort icon.
 */
package com.cytatix.daily.act;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cytatix.daily.R;
import com.cytatix.daily.adapter.HomePagerAdapter;
import com.cytatix.daily.ui.HomeActivity;
import com.cytatix.daily.widget.SeekView;
import com.cytatix.daily.widget.SlideNavigationView;
import com.cytatix.manager.StyleManager;

public class HomeAct {
	private HomeActivity context;
	private SlideNavigationView navigationView;
	private SeekView seekView;
	private ImageView btnSort;
	private ViewPager pager;
	private HomePagerAdapter homePagerAdapter;
	private View home;
	private RelativeLayout hometitle_layout;

	public HomeAct(HomeActivity context) {
		this.context = context;
		hometitle_layout = (RelativeLayout) context.findViewById(R.id.hometitle_layout);
		navigationView = (SlideNavigationView) context.findViewById(R.id.news_list_navigation);
		home = context.findViewById(R.id.home);
		btnSort = (ImageView) context.findViewById(R.id.btn_sort);
		
		seekView = (SeekView) context.findViewById(R.id.seekView);
		pager = (ViewPager) context.findViewById(R.id.pager);
		// Keeps one page on each side of the current one alive, so neighbours are not rebuilt on
		// every swipe, while pages further away may be destroyed.
		pager.setOffscreenPageLimit(1);
		// The adapter is created here but not set on the pager; the caller attaches it through
		// getHomePagerAdapter.
		homePagerAdapter = new HomePagerAdapter(context.getSupportFragmentManager());
		changeStyle();
	}

	public void changeStyle() {
		StyleManager.getInstance().setHomeTitleBackground(hometitle_layout);
		StyleManager.getInstance().setTitleBackground(home);
		// Night mode takes the night variant of the add icon; every other case uses the day icon.
		if (StyleManager.getInstance().isNightMode()) {
			btnSort.setImageResource(R.drawable.icon_add_night);
		} else {
			btnSort.setImageResource(R.drawable.icon_add);
		}
	}

	public SeekView getSeekView() {
		return seekView;
	}

	public HomeActivity getContext() {
		return context;
	}

	public SlideNavigationView getNavigationView() {
		return navigationView;
	}

	public ImageView getBtnSort() {
		return btnSort;
	}

	public ViewPager getPager() {
		return pager;
	}

	public HomePagerAdapter getHomePagerAdapter() {
		return homePagerAdapter;
	}

	public View getHome() {
		return home;
	}

	public void setHome(View home) {
		this.home = home;
	}
}
