/*
 * Runs the launch path under Robolectric with a NewsServer as proxy: the cover screen, the guide
 * pager, then the tabbed main window. Each test takes started activities one at a time through
 * next(), so an assertNull(next()) after a launch proves that the launch happened only once. The
 * cover test also fetches cover data and compares the cached image with the server's file. The tab
 * test checks the unread dot, the label colours, night mode, and the receiver, alarm and service
 * that the main window sets up.
 */
package com.cytatix.daily.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytatix.base.App;
import com.cytatix.daily.R;
import com.cytatix.daily.TestSupport;
import com.cytatix.daily.controller.CoverWebController;
import com.cytatix.daily.fragment.GovSerFragment;
import com.cytatix.entry.MessageData;
import com.cytatix.manager.SettingManager;
import com.cytatix.manager.SystemManager;
import com.cytatix.manager.UIManager;
import com.cytatix.manager.message.MessageDataUtils;
import com.cytatix.service.MessagePollingService;
import com.cytatix.service.StatisticsService;
import com.cytatix.utils.FileUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import newsserver.NewsServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private NewsServer server;

	@Before
	public void setUp() {
		server = NewsServer.start().useAsProxy();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Each call consumes one started activity from the application's shadow, and null means none
	 * is left. The short class name is relative to the package, which is why the expected names
	 * start with ".ui.".
	 */
	private static String next() {
		Intent intent = shadowOf(App.getInstance()).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getShortClassName();
	}

	/**
	 * Shown means the ImageView holds a BitmapDrawable; any other drawable, or none, counts as not
	 * shown.
	 */
	private static boolean coverShown(CoverPageActivity cover) {
		return ((ImageView) cover.findViewById(R.id.cover)).getDrawable() instanceof BitmapDrawable;
	}

	@Test
	public void coverOpensGuideOnFirstRunThenMainWindow() throws Exception {
		CoverPageActivity cover = Robolectric.setupActivity(CoverPageActivity.class);
		assertFalse(coverShown(cover));
		// The guide is launched between 1900 and 2100 ms after setup, not earlier, and the cover
		// then finishes itself.
		TestSupport.idleFor(1900);
		assertNull(next());
		TestSupport.idleFor(200);
		assertEquals(".ui.GuidePageActivity", next());
		assertTrue(cover.isFinishing());

		// The fetch is awaited by polling for the cache key. The saved n3.png must then equal the
		// server's file byte for byte.
		new CoverWebController(cover).getData();
		TestSupport.waitFor(() -> FileUtils.readCache(cover, "cover_dir2", "cover_key2") != null);
		assertArrayEquals(Files.readAllBytes(new File(NewsServer.DATA, "img/n3.png").toPath()),
				Files.readAllBytes(FileUtils.getCacheFile(cover, "cover_dir2", "n3.png").toPath()));

		// After setFirstInstall, a second cover shows the cached bitmap and skip opens
		// HomeTabActivity rather than the guide. A further 3000 ms must then launch nothing more.
		SystemManager.setFirstInstall(cover);
		CoverPageActivity again = Robolectric.setupActivity(CoverPageActivity.class);
		assertTrue(coverShown(again));
		again.findViewById(R.id.skip_ad).performClick();
		assertEquals(".ui.HomeTabActivity", next());
		TestSupport.idleFor(3000);
		assertNull(next());
	}

	/**
	 * Down at x=400, a move to 320 at 10 ms and up at 250 at 20 ms make a fast leftward swipe,
	 * which the test relies on to turn exactly one page.
	 */
	private static void flingForward(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 320, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 250, 300, 0));
	}

	/** Goes to the last page; its start button, the only one shown. */
	private static View lastPage(ViewPager pager) {
		pager.setCurrentItem(2);
		TestSupport.idleFor(500);
		// Which child view holds page 2 depends on the pager's child order. So the first child's
		// button is used only if it is shown, and otherwise the second child's.
		View button = pager.getChildAt(0).findViewById(R.id.guide_btn);
		return button.isShown() ? button : pager.getChildAt(1).findViewById(R.id.guide_btn);
	}

	@Test
	public void guideOpensMainWindowOnceFromTheLastPage() {
		ViewPager pager = (ViewPager) Robolectric.setupActivity(GuidePageActivity.class).findViewById(R.id.guide);
		flingForward(pager);
		assertEquals(1, pager.getCurrentItem());
		assertNull(next());
		View button = lastPage(pager);
		// A swipe past the last page launches nothing; the click then launches HomeTabActivity
		// once.
		flingForward(pager);
		button.performClick();
		assertEquals(".ui.HomeTabActivity", next());
		assertNull(next());

		// On a fresh guide, two clicks still launch only one HomeTabActivity.
		button = lastPage((ViewPager) Robolectric.setupActivity(GuidePageActivity.class).findViewById(R.id.guide));
		button.performClick();
		button.performClick();
		assertEquals(".ui.HomeTabActivity", next());
		assertNull(next());
	}

	@Test
	public void mainWindowTabs() {
		// Stored before the tabs are built, so tab 2's dot starts visible with a count of 1.
		MessageDataUtils.getInstance().saveMessageData(new Gson().fromJson("{\"allCount\":1}", MessageData.class));
		HomeTabActivity tabs = Robolectric.setupActivity(HomeTabActivity.class);
		View dot = tabs.getTabWidget().getChildTabViewAt(2).findViewById(R.id.tab_dot);
		assertEquals(View.VISIBLE, dot.getVisibility());
		HomeActivity home = (HomeActivity) tabs.getLocalActivityManager().getActivity("home");

		// While tab 1 is selected its label uses title_color. After switching to tab 2 the label
		// uses my_item_text_color2 and GovSerFragment.isCurrent is cleared.
		tabs.tabHost.setCurrentTab(1);
		assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof GovCenterMainActivity);
		assertTrue(GovSerFragment.isCurrent);
		// TabChangeListener hides a count of exactly 1
		assertEquals(View.GONE, dot.getVisibility());
		TextView gov = (TextView) tabs.getTabWidget().getChildTabViewAt(1).findViewById(R.id.tab_label);
		assertEquals(tabs.getResources().getColor(R.color.title_color), gov.getCurrentTextColor());
		tabs.tabHost.setCurrentTab(2);
		assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof MyActivity);
		assertFalse(GovSerFragment.isCurrent);
		assertEquals(tabs.getResources().getColor(R.color.my_item_text_color2), gov.getCurrentTextColor());

		// reselecting home: its pager back to page 0
		tabs.tabHost.setCurrentTab(0);
		home.getPager().setCurrentItem(1);
		tabs.tabHost.setCurrentTab(0);
		assertEquals(0, home.getPager().getCurrentItem());

		// night mode reaches the tab bar and the tab pages
		SettingManager.setNightMode2(true, tabs);
		UIManager.getInstance().changeUI(tabs, HomeTabActivity.class);
		assertEquals(tabs.getResources().getColor(R.color.night_title_color),
				((ColorDrawable) home.findViewById(R.id.hometitle_layout).getBackground()).getColor());
		assertEquals(tabs.getResources().getColor(R.color.white), ((TextView) tabs.getTabWidget()
				.getChildTabViewAt(0).findViewById(R.id.tab_label)).getCurrentTextColor());

		// network changes are listened to, statistics polling is armed, message polling starts 6 s later
		assertFalse(shadowOf(App.getInstance()).getReceiversForIntent(
				new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
		// peek leaves the alarm queued; its saved intent must target StatisticsService.
		PendingIntent alarm = shadowOf((AlarmManager) tabs.getSystemService(Context.ALARM_SERVICE))
				.peekNextScheduledAlarm().operation;
		assertEquals(StatisticsService.class.getName(), shadowOf(alarm).getSavedIntent().getComponent().getClassName());
		// Each check pops one started service, so earlier ones are skipped until
		// MessagePollingService turns up.
		TestSupport.waitFor(() -> {
			Intent service = shadowOf(App.getInstance()).getNextStartedService();
			return service != null && MessagePollingService.class.getName().equals(service.getComponent().getClassName());
		});
	}
}
