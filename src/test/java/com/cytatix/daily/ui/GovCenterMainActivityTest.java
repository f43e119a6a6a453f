/*
 * Drives GovCenterMainActivity under Robolectric and checks four things. The radio group and view
 * pager must stay in step, and tab switches are counted in ControlDb's JSON statistics. An open
 * request, either the manager flag or a broadcast, jumps to page 1. The hall WebView loads either
 * an extra URL or the bundled asset and restyles for night mode, and the institution list
 * subscribes and refreshes. Helpers read state straight from the view tree: page walks the pager's
 * children, current cross-checks pager and radio group, and rows counts statistic keys. Each test
 * reads counts before acting, so rows left in the shared store by other tests do not matter.
 */
package com.cytatix.daily.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytatix.base.App;
import com.cytatix.daily.R;
import com.cytatix.daily.TestSupport;
import com.cytatix.entry.Institution;
import com.cytatix.manager.OpenInsitutionManager;
import com.cytatix.manager.SettingManager;
import com.cytatix.manager.SubscribeManager;
import com.cytatix.manager.UIManager;
import com.cytatix.manager.controlstatistics.ControlDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import static com.cytatix.daily.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GovCenterMainActivityTest extends TestSupport {

	/**
	 * Counts how often the quoted key appears in the statistics JSON. Splitting with limit -1
	 * keeps trailing empty pieces, so a string holding the key twice splits into 3 parts and
	 * yields 2, even when the key ends the string. The name is used as a regex, so it must hold no
	 * metacharacters.
	 */
	private static int rows(String name) {
		return ControlDb.getInstance().getjson().split("\"" + name + "\"", -1).length - 1;
	}

	/** The view of the page of class cls (the pager wraps each page). */
	private static <T> T page(Activity a, Class<T> cls) {
		// The loop has no bound and stops only on a match. With no matching page, getChildAt
		// returns null past the last child and the nested call throws NullPointerException, which
		// fails the test.
		for (int i = 0;; i++) {
			View v = ((ViewGroup) ((ViewGroup) a.findViewById(R.id.m_pager)).getChildAt(i)).getChildAt(0);
			if (cls.isInstance(v)) {
				return cls.cast(v);
			}
		}
	}

	private static int current(Activity a) {
		int item = ((ViewPager) a.findViewById(R.id.m_pager)).getCurrentItem();
		// Every read also asserts the checked radio button against the pager: page 0 must pair
		// with rb_dating, any other page with rb_dingyue.
		assertEquals(item == 0 ? R.id.rb_dating : R.id.rb_dingyue,
				((RadioGroup) a.findViewById(R.id.gov_rg_main)).getCheckedRadioButtonId());
		return item;
	}

	private static ActivityController<GovCenterMainActivity> start(Intent intent) {
		return Robolectric.buildActivity(GovCenterMainActivity.class, intent).setup();
	}

	@Test
	public void radioButtonsAndPagerFollowEachOtherWithStatistics() {
		// Totals are taken before start, so the final assertions cover the start and both clicks
		// together: one row per tab in all.
		int center = rows("GOV_CENTER_TAB"), recommend = rows("GOV_RECOMMEND_TAB");
		Activity a = start(null).get();
		assertEquals(View.GONE, a.findViewById(R.id.layout_title).getVisibility()); // a tab: no 返回
		assertEquals(0, current(a));
		a.findViewById(R.id.rb_dingyue).performClick();
		assertEquals(1, current(a));
		a.findViewById(R.id.rb_dating).performClick();
		assertEquals(0, current(a));
		assertEquals(center + 1, rows("GOV_CENTER_TAB"));
		assertEquals(recommend + 1, rows("GOV_RECOMMEND_TAB"));
	}

	@Test
	public void openRequestsShowPage1() {
		int recommend = rows("GOV_RECOMMEND_TAB");
		// The flag is set before start, so the activity opens on page 1, and that first selection
		// writes no GOV_RECOMMEND_TAB row; only the later click back to page 1 adds one.
		OpenInsitutionManager.getInstance().setOpen(true);
		ActivityController<GovCenterMainActivity> opened = start(null);
		assertEquals(1, current(opened.get()));
		assertEquals(recommend, rows("GOV_RECOMMEND_TAB"));
		opened.get().findViewById(R.id.rb_dating).performClick();
		opened.get().findViewById(R.id.rb_dingyue).performClick();
		assertEquals(recommend + 1, rows("GOV_RECOMMEND_TAB"));

		// A later start without setting the flag again lands on page 0, so the flag set above does
		// not carry over.
		ActivityController<GovCenterMainActivity> c = start(null);
		assertEquals(0, current(c.get()));
		int center = rows("GOV_CENTER_TAB");
		Intent open = new Intent(OpenInsitutionManager.ACTION);
		App.getInstance().sendBroadcast(open);
		// Runs the queued broadcast delivery on the main looper so the receiver has switched the
		// page before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, current(c.get()));
		// Both live activities receive the broadcast, yet the recommend count stays at recommend +
		// 1 and the center count is unchanged: a page change made by the broadcast writes no
		// statistics row.
		assertEquals(recommend + 1, rows("GOV_RECOMMEND_TAB"));
		assertEquals(center, rows("GOV_CENTER_TAB"));
		opened.destroy();
		c.destroy();
		// Once both activities are destroyed no receiver matches the action, so each one
		// unregistered what it registered.
		assertTrue(shadowOf(App.getInstance()).getReceiversForIntent(open).isEmpty());
	}

	@Test
	public void hallPageLoadsTheUrlOrTheAssetAndRestylesAtNight() throws Exception {
		Activity a = start(null).get();
		// With no extra, the hall page loads the bundled asset; opening it through AssetManager
		// shows the file exists, since open throws when it does not.
		assertEquals("file:///android_asset/gov/index.html", shadowOf(page(a, WebView.class)).getLastLoadedUrl());
		a.getAssets().open("gov/index.html").close();

		a = start(new Intent().putExtra("institution_url", "http://gov.example/hall")).get();
		WebView web = page(a, WebView.class);
		assertEquals("http://gov.example/hall", shadowOf(web).getLastLoadedUrl());
		// Turning night mode on and then asking UIManager to change the UI for this activity class
		// restyles the live WebView in place: night background color plus a script setting the
		// body class.
		SettingManager.setNightMode2(true, a);
		UIManager.getInstance().changeUI(a, GovCenterMainActivity.class);
		assertEquals(a.getResources().getColor(R.color.night_bg_color), shadowOf(web).getBackgroundColor());
		assertEquals("document.body.className='night'", shadowOf(web).getLastEvaluatedJavascript());
	}

	private static String text(ListView list, int position, int id) {
		// Builds a fresh row with no convertView on each call, so it reads the adapter's current
		// data rather than a row built earlier.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void institutionsFromServerSubscribeAndRefreshOnRestart() {
		ActivityController<GovCenterMainActivity> c = start(null);
		ListView list = page(c.get(), ListView.class);
		// Waits for the server's answer, which holds two institutions.
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("市政府办公厅", text(list, 0, R.id.gov_name));
		assertEquals("120 人订阅", text(list, 0, R.id.gov_count));

		// The button comes from one built row and is clicked twice; counts are re-read from fresh
		// rows, so the waits pass once the server's updated count (121, then back to 120) reaches
		// the adapter.
		View button = list.getAdapter().getView(0, null, list).findViewById(R.id.gov_subscribe);
		button.performClick();
		assertEquals("g1", SubscribeManager.getInstance().getSubscriptions().get(0).getId());
		assertEquals("取消订阅", text(list, 0, R.id.gov_subscribe));
		waitFor(() -> text(list, 0, R.id.gov_count).equals("121 人订阅"));
		button.performClick();
		assertFalse(SubscribeManager.getInstance().isSubscribed("g1"));
		waitFor(() -> text(list, 0, R.id.gov_count).equals("120 人订阅"));

		// Subscribing through the manager rather than the button makes the third gov/subscribe
		// request, yet row 1 keeps showing 85 until the activity restarts.
		SubscribeManager.getInstance().subscribe((Institution) list.getAdapter().getItem(1), true);
		waitFor(() -> server.requests("gov/subscribe").size() == 3);
		assertEquals("85 人订阅", text(list, 1, R.id.gov_count));
		// Pause, stop and restart make the activity reload, which brings the count to 86.
		c.pause().stop().restart();
		waitFor(() -> text(list, 1, R.id.gov_count).equals("86 人订阅"));
	}
}
