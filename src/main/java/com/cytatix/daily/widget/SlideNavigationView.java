/*
 * Keeps a row of text tabs in step with a ViewPager. It becomes the pager's page change listener
 * and builds one tab per page title. It highlights and scrolls to the selected tab and passes
 * every page event on to an optional PageChangeListener. Clicking a tab only sets the pager's
 * item; the highlight then follows through onPageSelected.
 */
package com.cytatix.daily.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytatix.daily.R;
import com.cytatix.manager.StyleManager;

/**
 * 首页栏目标签：随 ViewPager 切换，点标签切换 ViewPager
 */
public class SlideNavigationView extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	public interface PageChangeListener {
		void pageScrollStateChanged(int state);

		void pageScrolled(int position, float offset, int offsetPixels);

		void pageSelected(int position);
	}

	private LinearLayout tabs;
	private ViewPager pager;
	private PageChangeListener listener;

	public SlideNavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// This replaces any listener already set on the pager; other code receives page events
		// through setListener instead.
		pager.setOnPageChangeListener(this);
		// The pager must have an adapter before this call, because the tabs are built from it.
		notifyDataSetChanged();
	}

	/**
	 * 按 ViewPager 的页标题重建标签
	 */
	public void notifyDataSetChanged() {
		tabs.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Copied into a final local so each click handler keeps its own index.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			// Padding is in pixels, while the text size is in sp.
			tab.setPadding(24, 0, 24, 0);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		setStyle(pager.getCurrentItem());
	}

	public void setListener(PageChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * 选中标签并滚到它
	 */
	public void changeTab(int position) {
		setStyle(position);
		// A position past the last tab is only colored, not scrolled to; setStyle then highlights
		// no tab.
		if (position < tabs.getChildCount()) {
			smoothScrollTo(tabs.getChildAt(position).getLeft(), 0);
		}
	}

	/**
	 * 选中的与其余标签按日间、夜间着色
	 */
	public void setStyle(int position) {
		boolean night = StyleManager.getInstance().isNightMode();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			int color = i == position ? (night ? R.color.night_main_title_color : R.color.white)
					: (night ? R.color.home_tab_night : R.color.home_tab);
			((TextView) tabs.getChildAt(i)).setTextColor(getResources().getColor(color));
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		if (listener != null) {
			listener.pageScrolled(position, offset, offsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The tabs update before the listener runs, so the listener sees the new highlight.
		changeTab(position);
		if (listener != null) {
			listener.pageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.pageScrollStateChanged(state);
		}
	}
}
