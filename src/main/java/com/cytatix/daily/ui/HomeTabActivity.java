package com.cytatix.daily.ui;

import android.app.TabActivity;
import android.widget.TabHost;

import com.cytatix.daily.widget.MyTabHost;
import com.cytatix.manager.UIManager;

public class HomeTabActivity extends TabActivity implements UIManager.OnUIChangeListener {
	MyTabHost tabHost;

	public void setTabBackground(TabHost host) {
	}

	@Override
	public void onUIChange() {
	}
}
