/*
 * Exercises HomeActivity's channel tabs and news pages against the local NewsServer. It covers
 * channel lists from cache or server, side effects of selecting pages, list loading and paging,
 * and the topic help button. It also covers channel sorting through ChannelSelectedActivity,
 * start-up work (location, version check, push, paper history) and night restyling. Helpers dig
 * into the view tree. page takes the fragment at an index from HomePagerAdapter, pull, list and
 * label reach the pull-to-refresh list and its sibling label, and tab reads one text view in the
 * navigation strip. Waiting goes through TestSupport's waitFor and idleFor. settle wraps them for
 * cases where nothing further should happen, and waitLaidOut for conditions that need layout
 * passes.
 */
package com.cytatix.daily.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytatix.daily.R;
import com.cytatix.daily.TestSupport;
import com.cytatix.daily.adapter.HomePagerAdapter;
import com.cytatix.daily.fragment.AskListFragment;
import com.cytatix.daily.fragment.BaseListFragment;
import com.cytatix.daily.fragment.NewsFragment;
import com.cytatix.daily.fragment.PaperFragment;
import com.cytatix.entry.TopChannel;
import com.cytatix.manager.SettingManager;
import com.cytatix.manager.SystemManager;
import com.cytatix.manager.UIManager;
import com.cytatix.manager.channel.ChannelDataUtils;
import com.cytatix.utils.FileUtils;
import com.cytatix.utils.PreferenceNoClearUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import newsserver.NewsServer;

import static com.cytatix.daily.TestSupport.idleFor;
import static com.cytatix.daily.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends TestSupport {
	private Context app;
	private ConnectivityManager cm;
	private NetworkInfo online;

	@Before
	public void setUp() {
		// Clears the per-channel news interval map on the SystemManager singleton so intervals
		// stored by an earlier test do not carry over.
		SystemManager.getInstance().setNewsInterval(new HashMap<String, Long>());
		app = RuntimeEnvironment.getApplication();
		cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Keeps the default active network so tests that go offline by setting null can restore
		// it.
		online = cm.getActiveNetworkInfo();
	}

	private static String names() {
		// Joins alias names with single spaces in the manager's order, so the assertions check
		// both which channels exist and their order.
		return ChannelDataUtils.getInstance().getChannels().stream().map(TopChannel::getAlias_name)
				.collect(Collectors.joining(" "));
	}

	private static ActivityController<HomeActivity> start() {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		// Six is the full server channel list, against three when offline; waiting for six means
		// the server's answer has replaced the shipped channels.
		waitFor(() -> ChannelDataUtils.getInstance().getChannels().size() == 6);
		return home;
	}

	private static BaseListFragment page(HomeActivity home, int i) {
		// The cast holds for the page kinds the channels test checks: NewsFragment,
		// AskListFragment and PaperFragment.
		return (BaseListFragment) ((HomePagerAdapter) home.getPager().getAdapter()).getFragments().get(i);
	}

	private static PullToRefreshListView pull(BaseListFragment f) {
		return (PullToRefreshListView) f.getView().findViewById(R.id.news_list);
	}

	private static ListView list(BaseListFragment f) {
		return pull(f).getListView();
	}

	private static View label(BaseListFragment f) {
		// The label is taken as the second child of the list's parent, so this relies on the
		// fragment layout placing it right after the pull-to-refresh list.
		return ((ViewGroup) pull(f).getParent()).getChildAt(1);
	}

	private static TextView tab(HomeActivity home, int i) {
		// The navigation view's first child holds one TextView per channel in pager order, so
		// index i matches pager page i, as the click on tab 3 shows.
		return (TextView) ((ViewGroup) ((ViewGroup) home.findViewById(R.id.news_list_navigation)).getChildAt(0)).getChildAt(i);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private int color(int id) {
		return app.getResources().getColor(id);
	}

	/** Lets answers on the way arrive and be handled. */
	private static void settle() throws InterruptedException {
		// Ten rounds of 50 ms looper time plus 30 ms real sleep, about 300 ms of wall time. This
		// lets server replies arrive and be handled where a test asserts that nothing more happens
		// and so has no condition to wait on.
		for (int i = 0; i < 10; i++) {
			idleFor(50);
			Thread.sleep(30);
		}
	}

	/** Waits, letting the lists lay out (reaching a list's end loads the next page). */
	private static void waitLaidOut(Callable<Boolean> condition) {
		// Advancing the looper 20 ms on each poll lets layout passes run; a list laid out to its
		// end loads its next page, which is where the page 2 requests come from.
		waitFor(() -> {
			idleFor(20);
			return condition.call();
		});
	}

	private String pages(String categoryId) {
		// Lists the page parameter of each news/list request for one category in request order,
		// e.g. "[1, 2]" after a refresh followed by one next-page load.
		return server.requests("news/list").stream().filter(r -> categoryId.equals(r.get("category_id")))
				.map(r -> r.get("page")).collect(Collectors.toList()).toString();
	}

	@Test
	public void channels() throws Exception {
		// Offline at first, the activity can show only the three shipped channels.
		shadowOf(cm).setActiveNetworkInfo(null);
		Robolectric.buildActivity(HomeActivity.class).setup();
		settle();
		assertEquals("要闻 听新闻 视频", names());
		shadowOf(cm).setActiveNetworkInfo(online);
		HomeActivity home = start().get();
		// Once online, the server's list adds three more after the shipped three.
		assertEquals("要闻 听新闻 视频 问政 报纸 政务", names());
		Class<?>[] kinds = { NewsFragment.class, NewsFragment.class, NewsFragment.class, AskListFragment.class,
				PaperFragment.class, NewsFragment.class };
		for (int i = 0; i < 6; i++) {
			assertEquals(kinds[i], page(home, i).getClass());
		}
		assertEquals("问政", tab(home, 3).getText().toString());
		tab(home, 3).performClick();
		assertEquals(3, home.getPager().getCurrentItem());
		// Tab 3 is category 9. The selected tab turns white while the others keep home_tab.
		assertEquals("9", ChannelDataUtils.getInstance().getCurrentTopChannel().getCategory_id());
		assertEquals(color(R.color.white), tab(home, 3).getCurrentTextColor());
		assertEquals(color(R.color.home_tab), tab(home, 0).getCurrentTextColor());

		// The next start shows the cached list; an empty list from the server keeps it.
		server.on("news/channels", r -> new ArrayList<Object>());
		// The server now answers with an empty list; after the second channels request, the six
		// cached channels must still be in place.
		Robolectric.buildActivity(HomeActivity.class).setup();
		waitFor(() -> server.requests("news/channels").size() == 2);
		settle();
		assertEquals(6, ChannelDataUtils.getInstance().getChannels().size());
	}

	@Test
	public void slowServerChannelsRefreshTheNewPages() throws Exception {
		// The shipped pages are laid out (and start their refresh) before the server's list arrives.
		server.on("news/channels", r -> {
			Thread.sleep(1000);
			return server.load("news.json").getAsJsonObject().get("channels");
		});
		HomeActivity home = start().get();
		// Passes only when page 1 of the rebuilt pager has both its view and two items, so pages
		// created from the late list load their own data.
		waitLaidOut(() -> page(home, 1).getView() != null && page(home, 1).getAdapter().getCount() == 2);
	}

	@Test
	public void pageSelection() throws Exception {
		ActivityController<HomeActivity> controller = start();
		HomeActivity home = controller.get();
		// Switches to a connected mobile network after start, before selecting page 1, whose tip
		// dialog the next assertions expect.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		ViewPager pager = home.getPager();
		pager.setCurrentItem(1);
		// Selecting page 1 sets the static CHANNEL_NAME to that channel's alias.
		assertEquals("听新闻", SystemManager.CHANNEL_NAME);
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip.isShowing());
		assertEquals(app.getString(R.string.three_a_tips), text(tip.getWindow().getDecorView(), R.id.tip_one_btn_dialog_msg));
		// Five seconds of looper time dismiss the tip on its own.
		idleFor(5000);
		assertFalse(tip.isShowing());

		pager.setCurrentItem(3);
		// Selecting pages 3 and 4 starts an animation on each page's label.
		assertNotNull(label(page(home, 3)).getAnimation());
		pager.setCurrentItem(4);
		assertNotNull(label(page(home, 4)).getAnimation());

		pager.setCurrentItem(5);
		// Page 5 opens the activity's localDialog; leaving the page or pausing the activity must
		// close it.
		assertTrue(home.localDialog.isShowing());
		pager.setCurrentItem(0);
		assertFalse(home.localDialog.isShowing());
		pager.setCurrentItem(5);
		controller.pause();
		assertFalse(home.localDialog.isShowing());
	}

	@Test
	public void newsList() throws Exception {
		// Seeds the cache with one normal item before going offline, so the first page can show
		// only this cached row.
		FileUtils.saveCache(app, "news", "list_1",
				"[{\"group_data\":[{\"id\":\"1\",\"type\":\"normal\",\"short_title\":\"缓存的新闻\"}]}]");
		shadowOf(cm).setActiveNetworkInfo(null);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		BaseListFragment news = page(home, 0);
		settle();
		assertEquals(1, news.getAdapter().getCount());
		assertEquals("缓存的新闻", text(news.getAdapter().getView(0, null, null), R.id.item_title));

		shadowOf(cm).setActiveNetworkInfo(online);
		pull(news).setRefreshing();
		// Online, one pull loads page 1 and then page 2 as the list reaches its end, for 8 rows in
		// all. The fresh answer overwrites the cache, which now contains item 1004.
		waitLaidOut(() -> news.getAdapter().getCount() == 8);
		assertEquals("[1, 2]", pages("1"));
		assertTrue(FileUtils.readCache(app, "news", "list_1").contains("\"1004\""));
		BaseAdapter rows = news.getAdapter();
		ListView lv = list(news);
		// Rows 0 to 3 are a normal item, a three-picture item, an audio item and a topic item;
		// each check pins the text and listeners its row type binds.
		View normal = rows.getView(0, null, lv);
		assertEquals("全省冬季供暖全面启动", text(normal, R.id.item_title));
		assertEquals("每日新闻", text(normal, R.id.item_source));
		assertTrue(normal.hasOnClickListeners());
		View picture = rows.getView(1, null, lv);
		for (int id : new int[] { R.id.item_pic0, R.id.item_pic1, R.id.item_pic2 }) {
			assertTrue(picture.findViewById(id).hasOnClickListeners());
		}
		View audio = rows.getView(2, null, lv);
		// The audio row tags its progress view with the item id and its time view with the
		// formatted duration, which also shows as the text.
		assertEquals("1003", audio.findViewById(R.id.item_progress).getTag());
		assertEquals("03:05", audio.findViewById(R.id.item_time).getTag());
		assertEquals("03:05", text(audio, R.id.item_time));
		View topic = rows.getView(3, null, lv);
		assertEquals("12", text(topic, R.id.item_count));
		assertTrue(topic.findViewById(R.id.item_help).hasOnClickListeners());

		// 听新闻 has two items: its second page comes back empty and no third is asked for.
		BaseListFragment ting = page(home, 1);
		pull(ting).setRefreshing();
		waitLaidOut(() -> pages("5").equals("[1, 2]") && !pull(ting).isFooterShown());
		settle();
		assertEquals("[1, 2]", pages("5"));
		assertEquals(2, ting.getAdapter().getCount());
		// With no more pages, the list is left in pull-from-start mode only.
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, pull(ting).getMode());
	}

	@Test
	public void topicHelp() throws Exception {
		HomeActivity home = start().get();
		BaseListFragment news = page(home, 0);
		// Waits for at least four rows and a hidden refresh header, so row 3, the topic, comes
		// from a finished load.
		waitFor(() -> news.getAdapter().getCount() >= 4 && !pull(news).isHeaderShown());
		View topic = news.getAdapter().getView(3, null, null);
		View help = topic.findViewById(R.id.item_help);
		TextView count = (TextView) topic.findViewById(R.id.item_count);
		// A click raises the shown count at once from 12 to 13, disables the button and sends
		// news/help with the item's id and type.
		help.performClick();
		assertFalse(help.isEnabled());
		assertEquals("13", count.getText().toString());
		waitFor(() -> server.requests("news/help").size() == 1);
		NewsServer.Request sent = server.requests("news/help").get(0);
		assertEquals("1004 topic", sent.get("id") + " " + sent.get("type"));
		idleFor(3000);
		// After three seconds of looper time the button is enabled again.
		assertTrue(help.isEnabled());
		// The server counted it: the refreshed list shows it too.
		pull(news).setRefreshing();
		waitFor(() -> !pull(news).isHeaderShown());
		assertEquals("13", ((TextView) news.getAdapter().getView(3, null, null).findViewById(R.id.item_count)).getText().toString());

		// A count that is not a number stays as it is; the help is still sent.
		count.setText("很多");
		help.performClick();
		assertEquals("很多", count.getText().toString());
		waitFor(() -> server.requests("news/help").size() == 2);
		idleFor(3000);

		// Offline, a click sends nothing and leaves the button enabled; settle gives any stray
		// request time to arrive before the count is checked.
		shadowOf(cm).setActiveNetworkInfo(null);
		help.performClick();
		assertTrue(help.isEnabled());
		settle();
		assertEquals(2, server.requests("news/help").size());
	}

	@Test
	public void sortButton() throws Exception {
		HomeActivity home = start().get();
		// The sort button clears SystemManager's valid flag and starts channel selection for a
		// result with request code 2002.
		home.findViewById(R.id.btn_sort).performClick();
		assertFalse(SystemManager.getInstance().isValid());
		ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(2002, started.requestCode);
		ChannelSelectedActivity select = Robolectric.buildActivity(ChannelSelectedActivity.class, started.intent).setup().get();
		// The six check boxes, one per channel in order, sit two levels inside layout_center's
		// first child.
		ViewGroup boxes = (ViewGroup) ((ViewGroup) ((ViewGroup) select.findViewById(R.id.layout_center)).getChildAt(0)).getChildAt(0);
		assertEquals(6, boxes.getChildCount());
		for (int i = 0; i < 6; i++) {
			((CheckBox) boxes.getChildAt(i)).setChecked(false);
		}
		// With nothing checked, confirming must not finish the selection activity.
		select.findViewById(R.id.next_layout).performClick();
		assertFalse(select.isFinishing());
		for (int i = 0; i < 6; i++) {
			((CheckBox) boxes.getChildAt(i)).setChecked(i != 1);
		}
		// Leaving out only box 1 (the second channel) and confirming finishes with RESULT_OK.
		select.findViewById(R.id.next_layout).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		assertTrue(select.isFinishing());

		home.getPager().setCurrentItem(2);
		// Delivering OK while page 2 is shown restores the flag, drops the unchecked channel and
		// resets the pager to page 0. Tab 1 now shows the channel that was at index 2.
		shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertTrue(SystemManager.getInstance().isValid());
		assertEquals("要闻 视频 问政 报纸 政务", names());
		assertEquals(0, home.getPager().getCurrentItem());
		assertEquals("视频", tab(home, 1).getText().toString());

		// Cancelled: the flag comes back, the channels stay.
		home.findViewById(R.id.btn_sort).performClick();
		shadowOf(home).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertTrue(SystemManager.getInstance().isValid());
		assertEquals(5, ChannelDataUtils.getInstance().getChannels().size());
	}

	@Test
	@Config(shadows = HangzhouGeocoder.class)
	public void startUpWork() throws Exception {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(30.25);
		here.setLongitude(120.17);
		// Gives the network provider a last known location; the shadow geocoder turns it into a
		// city.
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		// Clears PushManager's singleton by reflection so isStarted reflects only this start.
		resetPush();
		start();
		// City, latitude and the located flag are stored from the last known location and the
		// geocoder result.
		waitFor(() -> "杭州市".equals(PreferenceNoClearUtils.getStringPreference("city", app)));
		assertEquals("30.25", PreferenceNoClearUtils.getStringPreference("latitude", app));
		assertTrue(SystemManager.getInstance().isGetLocate());
		// Start-up also shows a version toast naming 1.1.0, starts push and caches paper history
		// that includes yesterday's date.
		waitFor(() -> "发现新版本 1.1.0".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(PushManager.getInstance().isStarted());
		String yesterday = LocalDate.now().minusDays(1).toString();
		waitFor(() -> String.valueOf(FileUtils.readCache(app, "paper", "history")).contains(yesterday));

		// No location and push off: the default city, and no push.
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		SettingManager.setPushEnabled(false, app);
		resetPush();
		Robolectric.buildActivity(HomeActivity.class).setup();
		assertEquals("北京", PreferenceNoClearUtils.getStringPreference("city", app));
		assertFalse(SystemManager.getInstance().isGetLocate());
		assertFalse(PushManager.getInstance().isStarted());
	}

	private static void resetPush() throws Exception {
		Field instance = PushManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Implements(Geocoder.class)
	public static class HangzhouGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double lat, double lon, int max) {
			Address address = new Address(Locale.CHINA);
			address.setAdminArea("浙江省");
			address.setLocality("杭州市");
			return Collections.singletonList(address);
		}
	}

	@Test
	public void nightMode() throws Exception {
		HomeActivity home = start().get();
		// Waits for page 1's view so both first lists exist when the night restyle runs.
		waitFor(() -> page(home, 1).getView() != null);
		SettingManager.setNightMode2(true, app);
		UIManager.getInstance().changeUI(app, HomeActivity.class);
		// Night mode swaps the sort icon, the first tab's text color and the background of the
		// first two lists.
		assertEquals(R.drawable.icon_add_night,
				shadowOf(((ImageView) home.findViewById(R.id.btn_sort)).getDrawable()).getCreatedFromResId());
		assertEquals(color(R.color.night_main_title_color), tab(home, 0).getCurrentTextColor());
		for (int i = 0; i < 2; i++) {
			assertEquals(color(R.color.night_item_bg_color), ((ColorDrawable) list(page(home, i)).getBackground()).getColor());
		}
	}
}
