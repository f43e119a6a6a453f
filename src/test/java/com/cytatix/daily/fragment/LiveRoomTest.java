/*
 * Robolectric tests of the live and interview rooms inside LiveRoomActivity and of the polling
 * services that feed them, against the server's live endpoints. open() builds the activity with
 * article id and type extras, room() finds the fragment, and waitFor lets the first load finish.
 * Tests change server data through LiveEndpoints.current, then run a poll synchronously with
 * poll(), which creates the service, calls onExecute and idles the main looper so the fragment
 * handles the result. armed() reads the AlarmManager shadow to tell whether a poll is scheduled,
 * and LiveDataUtils holds static room state (article, type, since id, status) shared by services
 * and fragments.
 */
package com.cytatix.daily.fragment;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytatix.daily.R;
import com.cytatix.daily.TestSupport;
import com.cytatix.daily.ui.LiveRoomActivity;
import com.cytatix.entry.CommentBlock;
import com.cytatix.entry.CommentData;
import com.cytatix.manager.datacounts.DataCountsUtils;
import com.cytatix.manager.live.LiveDataUtils;
import com.cytatix.service.BasePollingService;
import com.cytatix.service.ChatPollingService;
import com.cytatix.service.InterPollingService;
import com.cytatix.service.LivePollingService;
import com.cytatix.service.LiveStatusPollingService;
import com.cytatix.service.RankPollingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import newsserver.LiveEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest extends TestSupport {
	private final Application app = RuntimeEnvironment.getApplication();

	private ActivityController<LiveRoomActivity> open(String id, String type) {
		// The room reads its article from the "articleid" and "articletype" extras.
		return Robolectric.buildActivity(LiveRoomActivity.class, new Intent(app, LiveRoomActivity.class)
				.putExtra("articleid", id).putExtra("articletype", type)).setup();
	}

	private static Object room(ActivityController<LiveRoomActivity> c) {
		return c.get().getSupportFragmentManager().findFragmentById(R.id.live_room);
	}

	private boolean armed(String action) {
		// Checks every scheduled alarm, matching on the action of the intent saved in its
		// PendingIntent.
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			if (action.equals(shadowOf(a.operation).getSavedIntent().getAction())) {
				return true;
			}
		}
		return false;
	}

	private static void poll(Class<? extends BasePollingService> cls) {
		// onExecute is called directly, so the poll runs now instead of waiting for its alarm.
		Robolectric.buildService(cls).create().get().onExecute(new Intent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> ids(BaseAdapter adapter) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object row = adapter.getItem(i);
			// Rows that are not comments, such as the interview's section rows, are listed as "-".
			ids.add(row instanceof CommentBlock ? ((CommentBlock) row).getComment_id() : "-");
		}
		return ids;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void liveRoomShowsTheServersCommentsAndPollsUntilClosed() {
		ActivityController<LiveRoomActivity> c = open("1005", "live");
		LiveRoomFragment f = (LiveRoomFragment) room(c);
		TestSupport.waitFor(() -> f.adapter.getCount() == 3);
		// the pinned (ADMIN) comment first, then newest first
		assertEquals(Arrays.asList("1", "3", "2"), ids(f.adapter));
		// Opening a live room starts both the comment poll and the status poll and registers the
		// status receiver.
		assertTrue(f.isRunning && armed(LivePollingService.ACTION) && armed(LiveStatusPollingService.ACTION));
		assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(LiveDataUtils.StatusReceiver.ACTION)));

		// A null convertView makes the adapter inflate a fresh row.
		View pinned = f.adapter.getView(0, null, f.listView.getListView());
		assertEquals("编辑", text(pinned, R.id.live_role));
		assertEquals(View.GONE, pinned.findViewById(R.id.live_image).getVisibility());
		// The time is HH:mm, optionally preceded by MM-dd.
		assertTrue(text(pinned, R.id.live_time).matches("(\\d\\d-\\d\\d )?\\d\\d:\\d\\d"));
		View host = f.adapter.getView(2, null, f.listView.getListView());
		assertEquals("主持人小林 主持人 观众陆续入场。", text(host, R.id.live_nickname) + " " + text(host, R.id.live_role) + " " + text(host, R.id.live_content));
		View image = host.findViewById(R.id.live_image);
		assertEquals(View.VISIBLE, image.getVisibility());
		// The image's top margin is 12 dp in pixels: at density 1.0 that is 12, at 1.5 it is 18.
		assertEquals(Math.round(12 * app.getResources().getDisplayMetrics().density), ((LinearLayout.LayoutParams) image.getLayoutParams()).topMargin);

		// the status poll's counts reach the store the detail pages read
		poll(LiveStatusPollingService.class);
		// The status poll stores a comment count of 4 for article 1005.
		assertEquals(4, DataCountsUtils.getInstance().getCommentCount("1005"));

		c.destroy();
		// Destroying the activity cancels both alarms and unregisters both receivers.
		assertFalse(armed(LivePollingService.ACTION) || armed(LiveStatusPollingService.ACTION));
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(LiveDataUtils.StatusReceiver.ACTION))
				|| shadowOf(app).hasReceiverForIntent(new Intent(LiveRoomFragment.LiveReceiver.ACTION)));
		// an automatic stop keeps the comments
		assertEquals(3, f.adapter.getCount());
	}

	@Test
	public void livePollsAddNewCommentsClearPinsAndStopWhenEnded() {
		ActivityController<LiveRoomActivity> c = open("1005", "live");
		LiveRoomFragment f = (LiveRoomFragment) room(c);
		TestSupport.waitFor(() -> f.adapter.getCount() == 3);
		// add() returns the id of the new comment.
		String a = LiveEndpoints.current.add("1005", "1", "GUEST", "a");
		poll(LivePollingService.class);
		// The second poll adds nothing more, so a comment is never listed twice.
		poll(LivePollingService.class);
		assertEquals(Arrays.asList("1", a, "3", "2"), ids(f.adapter));
		// The since id moves to the newest comment, so later polls ask only for newer ones.
		assertEquals(a, LiveDataUtils.getSinceId());

		// scrolled away: new comments wait in listNew until the list is back at the top
		f.selcetion = 2;
		String b = LiveEndpoints.current.add("1005", "1", "HOST", "b");
		poll(LivePollingService.class);
		poll(LivePollingService.class);
		assertEquals(4, f.adapter.getCount());
		assertEquals(b, f.listNew.get(0).getComment_id());
		// Scrolling back to the first row merges the waiting comment under the pinned one.
		f.onScroll(f.listView.getListView(), 0, 4, 4);
		assertEquals(Arrays.asList("1", b, a, "3", "2"), ids(f.adapter));
		assertTrue(f.listNew.isEmpty());

		// withdrawn pins: result 1 clears the top list
		LiveEndpoints.current.clearTop("1005");
		poll(LivePollingService.class);
		// After the pins are cleared, comment "1" is gone and the rest keep their order.
		assertEquals(Arrays.asList(b, a, "3", "2"), ids(f.adapter));

		LiveEndpoints.current.setStatus("1005", 3);
		poll(LivePollingService.class);
		// Status 3 ends the room: this poll cancels the comment poll's alarm and records the
		// status.
		assertFalse(armed(LivePollingService.ACTION));
		assertEquals(3, LiveDataUtils.getCurLiveStatus());

		f.stopLive(false);
		// stopLive(false) empties the list; stopLive(true) keeps the rows, as the interview test
		// shows.
		assertEquals(0, f.adapter.getCount());
		// a pull reloads the page; the ended room is not polled again
		f.listView.setRefreshing();
		// The reload lists the four comments without the withdrawn pin.
		TestSupport.waitFor(() -> f.adapter.getCount() == 4);
		assertFalse(f.isRunning || armed(LivePollingService.ACTION));
		c.destroy();
	}

	@Test
	public void interviewRoomShowsHighlightsThenTheChat() {
		ActivityController<LiveRoomActivity> c = open("1006", "interview");
		InterviewRoomFragment f = (InterviewRoomFragment) room(c);
		TestSupport.waitFor(() -> f.adapter.getCount() == 3);
		// A section row first, then comments 2 and 1, newest first.
		assertEquals(Arrays.asList("-", "2", "1"), ids(f.adapter));
		assertTrue(armed(InterPollingService.ACTION));
		poll(InterPollingService.class);
		// The chat poll appends another section row with comments 4 and 3.
		assertEquals(Arrays.asList("-", "2", "1", "-", "4", "3"), ids(f.adapter));
		assertEquals("4", LiveDataUtils.getSinceId());

		// stopLive(true) cancels the poll but keeps all six rows.
		f.stopLive(true);
		assertFalse(armed(InterPollingService.ACTION));
		assertEquals(6, f.adapter.getCount());
		f.stopLive(false);
		assertEquals(0, f.adapter.getCount());
		c.destroy();
	}

	private CommentData lastBroadcast(String key) {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The data travels as a serializable extra on the most recent broadcast.
		return (CommentData) sent.get(sent.size() - 1).getSerializableExtra(key);
	}

	@Test
	public void chatAndRankBroadcastWhenStartedAndNothingGoesOutOffline() {
		LiveDataUtils.setCurArticleId("1005");
		LiveDataUtils.setCurLiveType("live");
		// The room state is static and shared by every test, so it is reset before the chat poll.
		LiveDataUtils.clear();
		poll(ChatPollingService.class);
		assertEquals("4", lastBroadcast("chatData").getComments().get(0).getComment_id());
		LiveDataUtils.setCurArticleId("1006");
		LiveDataUtils.setCurLiveType("interview");
		poll(RankPollingService.class);
		assertEquals("5", lastBroadcast("rankData").getComments().get(0).getComment_id());

		// A null active network makes the app see itself as offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		int sent = shadowOf(app).getBroadcastIntents().size();
		poll(LivePollingService.class);
		poll(InterPollingService.class);
		poll(ChatPollingService.class);
		poll(RankPollingService.class);
		poll(LiveStatusPollingService.class);
		// None of the five services broadcast anything while offline.
		assertEquals(sent, shadowOf(app).getBroadcastIntents().size());
	}
}
