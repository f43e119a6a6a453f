/*
 * Applies day or night resources to views. The night-mode setting is read on every call, so a
 * change shows up the next time a page applies its styles.
 */
package com.cytatix.manager;

import android.view.View;
import android.widget.ImageView;

import com.cytatix.base.App;
import com.cytatix.daily.R;

/**
 * 日间、夜间样式
 */
public class StyleManager {
	private static StyleManager manager;

	public static synchronized StyleManager getInstance() {
		if (manager == null) {
			manager = new StyleManager();
		}
		return manager;
	}

	public boolean isNightMode() {
		return SettingManager.getNightMode2(App.getInstance());
	}

	private void setColor(View view, int day, int night) {
		// Null views are ignored here.
		if (view != null) {
			view.setBackgroundColor(App.getInstance().getResources().getColor(isNightMode() ? night : day));
		}
	}

	/** 首页标题栏 */
	public void setHomeTitleBackground(View view) {
		// Home and page title bars share the same color pair.
		setColor(view, R.color.title_color, R.color.night_title_color);
	}

	/** 页面标题栏 */
	public void setTopBackground(View view) {
		setColor(view, R.color.title_color, R.color.night_title_color);
	}

	/** 页面内容区 */
	public void setTitleBackground(View view) {
		setColor(view, R.color.white, R.color.night_bg_color);
	}

	/** 列表底色 */
	public void setBackgound(View view) {
		setColor(view, R.color.list_bg_color, R.color.night_item_bg_color);
	}

	public void setImageViewRescoure(ImageView view, int day, int night) {
		view.setImageResource(isNightMode() ? night : day);
	}
}
