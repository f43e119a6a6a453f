/*
 * Base screen for activities that share a bottom bar with five tabs. onCreate sets the shared
 * layout and binds the tab views. It then places the subclass's getCenterView result in the center
 * area and wires the tab clicks. A click maps the tab's view id to an index and starts the
 * matching activity with a fade transition. onResume marks the tab whose activity class matches
 * this instance. Two back presses within two seconds stop services, clear state and end the
 * process.
 */
package com.cytatix.daily.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dd.music.audio.DDAudioManager;
import com.cytatix.base.App;
import com.cytatix.daily.R;
import com.cytatix.daily.sensor.NetStateReceiver;
import com.cytatix.manager.ADManager;
import com.cytatix.manager.SystemManager;
import com.cytatix.service.StatisticsService;
import com.cytatix.utils.Locate;
import com.cytatix.utils.MLog;
import com.cytatix.utils.PollingUtils;
import com.cytatix.utils.StatisticUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public abstract class BaseTabActivity extends BaseActivity {

	protected LayoutInflater inflater;
	protected RelativeLayout.LayoutParams layoutParams;
	private RelativeLayout mTab0;

	private RelativeLayout mTab1;

	private RelativeLayout mTab2;

	private RelativeLayout mTab3;

	private RelativeLayout mTab4;

	private RelativeLayout mCenter_lay;
	private LinearLayout mBottom_lay;

	
	private TextView  mBtn0;
	private TextView  mBtn1;
	private TextView  mBtn2;
	private TextView  mBtn3;
	private TextView  mBtn4;
	private View centerView;
	
	 public static final int DELAY_LOAD_TIME = 100; //  100ms
	
	public NetStateReceiver netStateReceiver;
	
	/**
	 * Must run after setContentView(R.layout.base_bottom); before that, findViewById returns null
	 * and setBaseListener would throw on the null tabs.
	 */
	private void bindBaseViews() {
		mCenter_lay=(RelativeLayout)findViewById(R.id.center_lay);
		mBottom_lay=(LinearLayout)findViewById(R.id.bottom_lay);
		
		mTab0=(RelativeLayout)findViewById(R.id.tab0);
		mBtn0=(TextView)findViewById(R.id.btn0);
		
		mTab1=(RelativeLayout)findViewById(R.id.tab1);
		mBtn1=(TextView)findViewById(R.id.btn1);
		
		mTab2=(RelativeLayout)findViewById(R.id.tab2);
		mBtn2=(TextView)findViewById(R.id.btn2);
		
		mTab3=(RelativeLayout)findViewById(R.id.tab3);
		mBtn3=(TextView)findViewById(R.id.btn3);
		
		mTab4=(RelativeLayout)findViewById(R.id.tab4);
		mBtn4=(TextView)findViewById(R.id.btn4);	
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_bottom);
		bindBaseViews();
		// Runs after the views are bound because it adds into mCenter_lay.
		initBaseMainView();
		setBaseListener();
		MLog.s("BaseTab::onCreate="+getClass().getName()+System.currentTimeMillis());
		
	}
	
	
	
	/**
	 * getCenterView is called while super.onCreate runs. A subclass field assigned after its own
	 * super.onCreate call is therefore not yet set here. A null view leaves the center area empty.
	 */
	public void initBaseMainView() {
		inflater = LayoutInflater.from(this);
		centerView=getCenterView();

		layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		if (null != centerView)
			mCenter_lay.addView(centerView, layoutParams);
	}
	
	protected void setBaseListener()
	{
		mTab0.setOnClickListener(tabClickListener);
		mTab1.setOnClickListener(tabClickListener);
		mTab2.setOnClickListener(tabClickListener);
		mTab3.setOnClickListener(tabClickListener);
		mTab4.setOnClickListener(tabClickListener);
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		MLog.s("BaseTab::onNewIntent="+getClass().getName());
	}

	/**
	 * Ids other than the five tabs fall through and do nothing.
	 */
	View.OnClickListener tabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			NBSEventTrace.onClickEvent(v);
			switch (v.getId()) {
			case R.id.tab0:
				onClickTab(0);
				break;
			case R.id.tab1:
				onClickTab(1);
				break;
			case R.id.tab2:
				onClickTab(2);
				break;
			case R.id.tab3:
				onClickTab(3);
				break;
			case R.id.tab4:
				onClickTab(4);
				break;
			}
		}
	};

	/**
	 * Subclasses may override this. By default it starts the activity for the index, even when
	 * that tab is the one already shown.
	 */
	public void onClickTab(int which) {
		setTab(which);
	};

	public void changeTab(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
		// This must follow startActivity so that the fade and hold animations apply to that
		// transition.
		overridePendingTransition(R.anim.fade, R.anim.hold);
	}

	/**
	 * Indexes outside 0 to 4 are ignored.
	 */
	private void setTab(int which) {
		if (which == 0) {
			changeTab(HomeActivity.class);
		} else if (which == 1) {
			changeTab(GovCenterMainActivity.class);
		} else if (which == 2) {
			changeTab(GovCenterMainActivity2.class);
		} else if (which == 3) {
			changeTab(IndexServiceActivity.class);
		} else if (which == 4) {
			changeTab(MyActivity.class);
		}
	}

	public void hideProgress() {
	}
	@Override
	protected void onResume() {
		super.onResume();		
		// Only the tab for this activity's class is selected. A subclass not listed here selects
		// none.
		if (this instanceof HomeActivity) {
			mTab0.setSelected(true);
		} else if (this instanceof GovCenterMainActivity) {
			mTab1.setSelected(true);
		} else if (this instanceof GovCenterMainActivity2) {
			mTab2.setSelected(true);
		} else if (this instanceof IndexServiceActivity) {
			mTab3.setSelected(true);
		} else if (this instanceof MyActivity) {
			mTab4.setSelected(true);
		}
		MLog.s("BaseTab::onResume="+getClass().getName()+System.currentTimeMillis());
	}


	protected abstract View getCenterView();



	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MLog.s("BaseTab::onDestroy="+getClass().getName());
	}

	//点击两次双击退出
	private long exitTime = 0;
	/**
	 * Only back-key ACTION_DOWN events are handled here, and they are always consumed. Other keys
	 * go to the superclass. exitTime starts at 0, so the first press always shows the toast. For
	 * example, a press at 10,000 ms stores that time. A press at 11,500 ms gives 1,500, which is
	 * not above 2,000, so the app exits. A press at 12,500 ms instead gives 2,500, which shows the
	 * toast again and resets exitTime.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result= true;
		MLog.s("App exit==11111");
		if ((keyCode == KeyEvent.KEYCODE_BACK)&&event.getAction() == KeyEvent.ACTION_DOWN) {
			MLog.s("App exit==2222");
			if ((System.currentTimeMillis() - exitTime) > APP_EXIT_TIMER) {
				Toast.makeText(getApplicationContext(), getString(R.string.app_exit_notify_text), Toast.LENGTH_SHORT)
						.show();
				exitTime = System.currentTimeMillis();
			} else {
				MLog.s("App exit==3333");
				// The shared flag decides whether an advert view count of "3" is recorded. When
				// the flag is unset, it is only set to true.
				if (ADManager.IsStatisticFirstChannel) {
					StatisticUtils.setAdvertViewCount("3");
				} else {
					ADManager.IsStatisticFirstChannel = true;
				}
				App.getInstance().setAdvertsMapEmpty();
				StatisticUtils.setQuitDb("QUIT");
				PollingUtils.stopPollingService(this, StatisticsService.class, StatisticsService.ACTION);
				Locate.stopListener(); // 定位停止
				SystemManager.getInstance().setAppRunning(false);
				finish();
				App.getInstance().exit();
				DDAudioManager.getInstance(App.getInstance()).pause();
				DDAudioManager.getInstance(App.getInstance()).cleanList();
				MLog.s("App exit==4444");
				// This ends the process at once. All cleanup above must come before this call.
				System.exit(0);
				
				
			}
			
		}else{
			result= super.onKeyDown(keyCode, event);
		}
		return result;
	}
	private final long APP_EXIT_TIMER=2*1000;
	
	
	protected abstract int getTabIndex();
	
}
