package com.cytatix.daily.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class SlideNavigationView extends HorizontalScrollView {

	public interface PageChangeListener {
		void pageScrollStateChanged(int state);

		void pageScrolled(int position, float offset, int offsetPixels);

		void pageSelected(int position);
	}

	public SlideNavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager pager) {
	}

	public void setListener(PageChangeListener listener) {
	}

	public void changeTab(int position) {
	}

	public void setStyle(int position) {
	}
}
