package com.cytatix.daily.ui;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cytatix.daily.R;
import com.cytatix.daily.fragment.MoreInstitutionFragment;
import com.cytatix.daily.fragment.MyLocalWebViewFragment;
import com.cytatix.manager.MediaProgressManager;
import com.cytatix.manager.OpenInsitutionManager;
import com.cytatix.manager.UIManager;
import com.cytatix.utils.CheckUtils;
import com.cytatix.utils.MLog;
import com.cytatix.utils.StatisticUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Tab-2 screen with two pages: page 0 is a web view with the hall page and page 1 is the
 * institution subscription list.
 */
public class GovCenterMainActivity extends MActivity implements View.OnClickListener, UIManager.OnUIChangeListener,
		OpenInsitutionManager.OpenCallBack {
	public static final String TYPE = "TYPE";

	private BroadcastReceiver receiver;
	private RadioGroup rgMain;
	private ViewPager pager;
	private String url;

	private PagerAdapter mPagerAdapter;
	private MyLocalWebViewFragment web;
	private MoreInstitutionFragment mi;
	/**
	 * true 说明是点击假装订跳转过来的
	 */
	private boolean isFromGovsub = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleView();
		MLog.i("Gov onCreate()");
		UIManager.getInstance().registerUI(this, this);
		receiver = OpenInsitutionManager.getInstance().register(this, this);
		url = getIntent().getStringExtra("institution_url");
		// Without an institution_url extra, the page falls back to the bundled asset page.
		if (CheckUtils.isEmptyStr(url)) {
			url = "file:///android_asset/gov/index.html";
		}

		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MediaProgressManager.getInstance().stopVideo();
	}

	@Override
	protected void onDestroy() {
		// Failures while unregistering are ignored so that super.onDestroy() still runs.
		try {
			OpenInsitutionManager.getInstance().unregister(this, receiver);
		} catch (Exception e) {

		}
		super.onDestroy();
	}

	public void initView() {
		rgMain = (RadioGroup) findViewById(R.id.gov_rg_main);
		// The radio buttons and the pager drive each other. The loop stops because checking the
		// button that is already checked does not fire this listener again.
		rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// check() also reports the button it unchecks; only the checked one moves the pager.
				if (!((RadioButton) group.findViewById(checkedId)).isChecked()) return;
				switch (checkedId) {
				case R.id.rb_dating:
					setTab(0);
					break;
				case R.id.rb_dingyue:
					setTab(1);
					break;
				}
			}
		});
		pager = (ViewPager) findViewById(R.id.m_pager);

		// With only two pages, a limit of 2 keeps both fragments alive.
		pager.setOffscreenPageLimit(2);
		mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
		pager.setAdapter(mPagerAdapter);

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					rgMain.check(R.id.rb_dating);
					StatisticUtils.setClickDb("GOV_CENTER_TAB");
				} else {
					rgMain.check(R.id.rb_dingyue);
				}

				// isFromGovsub skips the recommend-tab statistic once when page 1 was opened by
				// code. It is cleared on that first selection.
				if (position == 1) {
					if (!isFromGovsub) {
						StatisticUtils.setClickDb("GOV_RECOMMEND_TAB");
					} else {
						isFromGovsub = false;
					}

				}

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// A pending open request starts the screen on page 1. The flag is then cleared so that
		// later screens start on page 0.
		if (OpenInsitutionManager.getInstance().isOpen()) {
			isFromGovsub = true;
			rgMain.check(R.id.rb_dingyue);
			OpenInsitutionManager.getInstance().setOpen(false);
		} else {
			isFromGovsub = false;
			rgMain.check(R.id.rb_dating);
		}

		((RadioButton) findViewById(R.id.rb_dating)).setText("政务大厅");
		((RadioButton) findViewById(R.id.rb_dingyue)).setText("机构订阅");
	}

	public class PagerAdapter extends FragmentPagerAdapter {

		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Fragments are cached in fields. Page 0 gets the current url, and both pages get gov_type
		 * 2.
		 */
		public Fragment getItem(int position) {
			Fragment fragment = null;
			if (position == 0) {
				if (web == null) {
					web = new MyLocalWebViewFragment();
				}
				Bundle bundle = new Bundle();
				bundle.putString("institution_url", url);
				bundle.putInt("gov_type", 2);
				web.setArguments(bundle);

				fragment = web;
			} else if (position == 1) {
				if (mi == null) {
					mi = new MoreInstitutionFragment();
					Bundle b = new Bundle();
					b.putInt("gov_type", 2);
					mi.setArguments(b);
				}
				fragment = mi;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}

	}

	@Override
	public void setStyle() {
		super.setStyle();
		// instantiateItem returns the page-0 fragment that already exists, so the style is applied
		// to the one on screen.
		MyLocalWebViewFragment webFragment = (MyLocalWebViewFragment) pager.getAdapter()
				.instantiateItem(pager, 0);
		webFragment.setMyStyle();
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {

		}
	}

	private void setTab(int index) {
		MLog.s("setTab:" + index);
		pager.setCurrentItem(index);
	}

	@Override
	public void onUIChange() {
		setStyle();
	}

	@Override
	public void open() {
		// The flag is set before switching so that onPageSelected skips the recommend statistic.
		isFromGovsub = true;
		setTab(1);
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.gov_centre_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void next() {
	}

	protected int getTabIndex() {

		return 2;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// mi stays null until page 1 has been created.
		if (mi != null) {
			mi.refreshNum();
		}
	}
}
