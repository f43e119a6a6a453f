package com.cytatix.daily.ui;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.cytatix.daily.R;
import com.cytatix.daily.sensor.NetStateReceiver;
import com.cytatix.daily.widget.MyTabHost;
import com.cytatix.manager.StyleManager;
import com.cytatix.manager.UIManager;
import com.cytatix.manager.message.MessageDataUtils;
import com.cytatix.service.StatisticsService;
import com.cytatix.utils.PollingUtils;

/**
 * 主窗口：首页、政务、我的三个页签
 */
public class HomeTabActivity extends TabActivity implements UIManager.OnUIChangeListener {
	private static final String[] TAGS = { "home", "gov", "my" }, LABELS = { "首页", "政务", "我的" };
	private static final Class<?>[] PAGES = { HomeActivity.class, GovCenterMainActivity.class, MyActivity.class };
	MyTabHost tabHost;
	private NetStateReceiver netStateReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_tab);
		tabHost = (MyTabHost) getTabHost();
		for (int i = 0; i < TAGS.length; i++) {
			View indicator = getLayoutInflater().inflate(R.layout.tab_indicator, null);
			((TextView) indicator.findViewById(R.id.tab_label)).setText(LABELS[i]);
			tabHost.addTab(tabHost.newTabSpec(TAGS[i]).setIndicator(indicator)
					.setContent(new Intent(this, PAGES[i])));
		}
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		tabHost.setOnReSelectTabListener(new TabReSelectListener(this));
		UIManager.getInstance().registerUI(this, this);
		netStateReceiver = new NetStateReceiver(this);
		registerReceiver(netStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		MessageDataUtils.getInstance().register(this);
		PollingUtils.startPollingService(this, StatisticsService.POLL_SEND_TIME, StatisticsService.class,
				StatisticsService.ACTION);
		styleBar();
	}

	private void styleBar() {
		setTabBackground(tabHost);
		DotUIManager.getInStance().setMyAllCountView(tabHost.getTabWidget().getChildTabViewAt(2).findViewById(R.id.tab_dot));
	}

	/** 页签栏按日夜间着色，突出当前页签 */
	public void setTabBackground(TabHost host) {
		boolean night = StyleManager.getInstance().isNightMode();
		host.getTabWidget().setBackgroundResource(night ? R.color.night_title_color : R.color.list_bg_color);
		for (int i = 0; i < TAGS.length; i++) {
			TextView label = (TextView) host.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tab_label);
			label.setTextColor(getResources().getColor(i != host.getCurrentTab() ? R.color.my_item_text_color2
					: night ? R.color.white : R.color.title_color));
		}
	}

	/** 夜间模式、消息数变了：页签栏、红点，再通知各页签 */
	@Override
	public void onUIChange() {
		styleBar();
		for (String tag : TAGS) {
			Activity page = getLocalActivityManager().getActivity(tag);
			if (page instanceof UIManager.OnUIChangeListener) {
				((UIManager.OnUIChangeListener) page).onUIChange();
			}
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(netStateReceiver);
		MessageDataUtils.getInstance().stopService(this);
		UIManager.getInstance().unregisterUI(this);
		super.onDestroy();
	}
}
