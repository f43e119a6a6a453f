/*
 * Robolectric tests of the downloads page (MyLoadActivity) and of NetStateReceiver, both driven
 * through the JSON download store. store() writes that store into the app's cache, and each record
 * points at a real file in the files directory. The page tests seed the store, build the activity,
 * tap views and run the main looper so posted work finishes, then read list rows, the delete
 * counter and whether files still exist. The receiver tests set the active network through the
 * ConnectivityManager shadow and call onReceive directly, counting toasts, dialogs and store
 * rewrites.
 */
package com.cytatix.daily;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytatix.base.App;
import com.cytatix.daily.sensor.NetStateReceiver;
import com.cytatix.daily.ui.MyLoadActivity;
import com.cytatix.entry.TopChannel;
import com.cytatix.manager.channel.ChannelDataUtils;
import com.cytatix.utils.FileUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

	@After
	public void after() {
		// The current top channel lives in a singleton that outlives each test, and the receiver's
		// mobile-data hint depends on it, so it is reset here; the cast picks the TopChannel
		// overload for null.
		ChannelDataUtils.getInstance().setCurrentTopChannel((TopChannel) null);
	}

	/** Writes the download store: records "type:id:downLoadTime:state", each with a file named id. */
	private static File[] store(String... records) throws Exception {
		File[] files = new File[records.length];
		StringBuilder json = new StringBuilder("[");
		for (int i = 0; i < records.length; i++) {
			// Splitting on ':' gives type, id, downLoadTime and state, e.g. "audio:5001:100:0"
			// gives an audio entry for file 5001 with time 100 and state 0.
			String[] r = records[i].split(":");
			// The file is named by the id, so the tests can check a deletion with exists().
			files[i] = new File(App.getInstance().getFilesDir(), r[1]);
			files[i].createNewFile();
			// Each record becomes one object with a single group_data entry whose short_title is
			// "t" plus the id (rows are recognised as "t5002"); state and downLoadTime go in
			// unquoted, as JSON numbers.
			json.append(i > 0 ? "," : "").append(String.format("{\"type\":\"%s\",\"path\":\"%s\",\"state\":%s,"
					+ "\"group\":{\"group_data\":[{\"id\":\"%s\",\"short_title\":\"t%s\",\"downLoadTime\":%s}]}}", r[0], files[i], r[3], r[1], r[1], r[2]));
		}
		// The whole array replaces the "download"/"list" cache entry, which is the same entry
		// storeText() reads back.
		FileUtils.saveCache(App.getInstance(), "download", "list", json.append("]").toString());
		return files;
	}

	private static void idle() {
		// Runs everything posted to the main looper, so adapters are filled and clicks take effect
		// before assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ListView list(Activity a, int id) {
		idle();
		// The pull-to-refresh widget wraps a plain ListView; row counts below subtract its footer.
		return ((PullToRefreshListView) a.findViewById(id)).getListView();
	}

	private static String count(MyLoadActivity a) {
		return a.getTv_delete_number().getText().toString();
	}

	/** Taps a view of the page and runs what it posts. */
	private static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	private static boolean editShown(Activity a) {
		return a.findViewById(R.id.next_layout).getVisibility() == View.VISIBLE;
	}

	private static CharSequence editText(Activity a) {
		return ((TextView) a.findViewById(R.id.btn_next)).getText();
	}

	@Test
	public void audioPageListsNewestFirstAndDeletesTheSelection() throws Exception {
		File[] f = store("audio:5001:100:0", "audio:5002:200:0", "video:7001:300:0");
		MyLoadActivity a = Robolectric.buildActivity(MyLoadActivity.class).setup().get();
		ListView lv = list(a, R.id.myload_ting_listview);
		// Rows are ordered newest first: 5002 has downLoadTime 200 and 5001 has 100, so 5002 is
		// row 0.
		assertEquals("t5002", ((TextView) lv.getChildAt(0).findViewById(R.id.myload_title)).getText());
		// Only the two audio records reach this page; the video record belongs to the other tab.
		assertEquals(2, lv.getAdapter().getCount() - lv.getFooterViewsCount());

		tap(a, R.id.next_layout);
		assertEquals("完成", editText(a));
		assertEquals(View.VISIBLE, ((View) a.rl_delete.getParent()).getVisibility());
		// The list is fetched again after idling, because entering edit mode may rebuild the rows.
		lv = list(a, R.id.myload_ting_listview);
		// Row 1 is 5001, the older entry, so deleting it must remove f[0] and leave f[1].
		View cb = lv.getChildAt(1).findViewById(R.id.myload_cb);
		assertTrue(cb.isShown());
		cb.performClick();
		assertEquals("(1)", count(a));
		assertTrue(a.rl_delete.isEnabled());
		// Select-all stays unchecked because only one of the two rows is selected.
		assertFalse(a.cb_selectall.isChecked());

		a.rl_delete.performClick();
		assertFalse(f[0].exists());
		assertTrue(f[1].exists());
		assertEquals("编辑", editText(a));
		assertEquals(View.GONE, ((View) a.rl_delete.getParent()).getVisibility());
		// Subtracting the one footer leaves the single remaining audio entry.
		assertEquals(1, list(a, R.id.myload_ting_listview).getAdapter().getCount() - 1);

		// select all, delete: the page is emptied
		tap(a, R.id.next_layout);
		// With only 5002 left, select-all selects one row, giving "(1)".
		a.cb_selectall.performClick();
		assertEquals("(1)", count(a));
		a.rl_delete.performClick();
		assertFalse(f[1].exists());
		// The video file survives because deletion acts only on the page being shown.
		assertTrue(f[2].exists());
		assertFalse(editShown(a));
		lv = list(a, R.id.myload_ting_listview);
		assertEquals(View.VISIBLE, lv.getEmptyView().getVisibility());
	}

	@Test
	public void videoPageSelectsAllAndEachPageKeepsItsOwnControls() throws Exception {
		File[] f = store("audio:5001:100:0", "video:7001:300:0", "video:7002:400:0");
		MyLoadActivity a = Robolectric.buildActivity(MyLoadActivity.class).setup().get();
		tap(a, R.id.myload_tab_shi);
		// getState() reads 2 once the video tab is shown.
		assertEquals(2, a.getState());
		assertEquals(2, list(a, R.id.shi_layout_listview).getAdapter().getCount() - 1);

		tap(a, R.id.next_layout);
		a.cb_selectall.performClick();
		assertEquals("(2)", count(a));
		a.cb_selectall.performClick();
		// Unselecting everything empties the counter text rather than showing "(0)", and delete is
		// disabled.
		assertEquals("", count(a));
		assertFalse(a.rl_delete.isEnabled());
		a.cb_selectall.performClick();
		a.rl_delete.performClick();
		assertFalse(f[1].exists() || f[2].exists());
		assertFalse(editShown(a));

		// back on audio, select-all acts on the audio list
		tap(a, R.id.myload_tab_ting);
		// The audio page still holds 5001, so its edit button is back.
		assertTrue(editShown(a));
		tap(a, R.id.next_layout);
		a.cb_selectall.performClick();
		assertEquals("(1)", count(a));
		// video page, now empty from the start
		tap(a, R.id.myload_tab_shi);
		// Although the audio page was left in edit mode, the empty video page hides edit and shows
		// its own 编辑 text.
		assertFalse(editShown(a));
		assertEquals("编辑", editText(a));
	}

	@Test
	public void editTappedBeforeAPageIsBuiltStillListsItsDownloads() throws Exception {
		store("audio:5001:100:0", "video:7001:300:0");
		// Only create() runs here, so the pages are not built when edit is tapped.
		ActivityController<MyLoadActivity> c = Robolectric.buildActivity(MyLoadActivity.class).create();
		MyLoadActivity a = c.get();
		a.findViewById(R.id.next_layout).performClick();
		c.start().postCreate(null).resume().visible();
		ListView lv = list(a, R.id.myload_ting_listview);
		assertEquals(1, lv.getAdapter().getCount() - 1);
		// A visible checkbox shows the early edit tap took effect once the list was built.
		assertTrue(lv.getChildAt(0).findViewById(R.id.myload_cb).isShown());

		a.findViewById(R.id.myload_tab_shi).performClick();
		a.findViewById(R.id.next_layout).performClick();
		lv = list(a, R.id.shi_layout_listview);
		assertEquals(1, lv.getAdapter().getCount() - 1);
		assertTrue(lv.getChildAt(0).findViewById(R.id.myload_cb).isShown());
	}

	/**
	 * NONE is not a ConnectivityManager type; send() maps it to no active network at all.
	 */
	private static final int NONE = -1, MOBILE = ConnectivityManager.TYPE_MOBILE, WIFI = ConnectivityManager.TYPE_WIFI;

	/** Sets the active network (NONE: disconnected) and hands the receiver the broadcast. */
	private static void send(NetStateReceiver r, int type) {
		ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network info is built as connected and available with subtype 0, of the given type.
		shadowOf(cm).setActiveNetworkInfo(type == NONE ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
		// The broadcast is handed to the receiver directly, not sent through the system.
		r.onReceive(App.getInstance(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private static NetStateReceiver receiver() {
		// The receiver is given a set-up activity, which serves as the context for its toasts and
		// dialogs.
		return new NetStateReceiver(Robolectric.buildActivity(Activity.class).setup().get());
	}

	private static void channel(String id) {
		// Gson builds a TopChannel with only category_id set.
		ChannelDataUtils.getInstance().setCurrentTopChannel(new Gson().fromJson("{\"category_id\":\"" + id + "\"}", TopChannel.class));
	}

	@Test
	public void receiverToastsOncePerChange() {
		NetStateReceiver r = receiver();
		send(r, NONE);
		// A second disconnect in a row shows no toast, so only changes of state are announced.
		send(r, NONE);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("网络连接已断开", ShadowToast.getTextOfLatestToast());
		send(r, MOBILE);
		send(r, NONE);
		// The mobile broadcast with no channel set shows nothing, so the second toast is the
		// second disconnect.
		assertEquals(2, ShadowToast.shownToastCount());

		// mobile data: a hint only on the audio channel, once until wifi comes back
		channel("5");
		send(r, MOBILE);
		send(r, MOBILE);
		// Two mobile broadcasts on channel "5" give one hint.
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals("当前非wifi网络", ShadowToast.getTextOfLatestToast());
		send(r, WIFI);
		send(r, MOBILE);
		// Going to wifi re-arms the hint, so the next mobile broadcast toasts again.
		assertEquals(4, ShadowToast.shownToastCount());
		channel("1");
		send(r, WIFI);
		send(r, MOBILE);
		// On channel "1" mobile data gives no hint even after wifi.
		assertEquals(4, ShadowToast.shownToastCount());
	}

	private static String storeText() {
		return FileUtils.readCache(App.getInstance(), "download", "list");
	}

	@Test
	public void mobileDataPausesARunningDownloadAndAsksOnce() throws Exception {
		// State 1 marks the record as the running download.
		File[] f = store("video:7001:300:1");
		NetStateReceiver r = receiver();
		send(r, MOBILE);
		send(r, MOBILE);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// The repeated mobile broadcast shows no second dialog, and the record's state has been
		// rewritten to 2.
		assertTrue(storeText().contains("\"state\":2"));

		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.left_btn).performClick(); // 继续
		idle();
		assertFalse(d.isShowing());
		// Choosing to continue dismisses the dialog and sets the state back to 1.
		assertTrue(storeText().contains("\"state\":1"));
		send(r, MOBILE);
		// The download is running again, so the next mobile broadcast asks again.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick(); // 取消
		// Cancelling removes the record, leaving an empty array, and deletes its file.
		assertEquals("[]", storeText());
		assertFalse(f[0].exists());
		send(r, MOBILE);
		// With nothing left running, a further mobile broadcast opens no dialog.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}
}
