package com.cytatix.daily;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytatix.daily.adapter.HomePagerAdapter;
import com.cytatix.daily.fragment.BaseListFragment;
import com.cytatix.daily.listener.OnAudio_2CheckedChangeListener;
import com.cytatix.daily.listener.OnAudio_8CheckedChangeListener;
import com.cytatix.daily.listener.OnFocusAudioCheckedChangeListener;
import com.cytatix.daily.sensor.VoiceReceiver;
import com.cytatix.daily.ui.HomeActivity;
import com.cytatix.daily.ui.SearchActivity;
import com.cytatix.daily.widget.DonutProgress;
import com.cytatix.daily.widget.SeekView;
import com.cytatix.entry.GroupData;
import com.cytatix.entry.TimeColorConfig;
import com.cytatix.manager.controlstatistics.NewStatisticsDBManage;
import com.cytatix.utils.FileUtils;
import com.dd.music.audio.DDAudioManager;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioTest extends TestSupport {
	final Context app = RuntimeEnvironment.getApplication();
	final DDAudioManager player = DDAudioManager.getInstance(app);
	final TimeColorConfig colors = new TimeColorConfig(R.color.listen_red_time, R.color.listen_red_time,
			R.color.listen_default, R.color.listen_default);
	final int red = app.getResources().getColor(R.color.listen_red_time);
	final int grey = app.getResources().getColor(R.color.listen_default);
	DonutProgress progress;
	TextView time;
	RelativeLayout parent;

	GroupData row(String id, String duration) {
		progress = new DonutProgress(app, null);
		progress.setTag(id);
		time = new TextView(app);
		time.setTag(duration);
		parent = new RelativeLayout(app);
		return new Gson().fromJson("{id:" + id + ",short_title:t" + id + ",duration:'" + duration + "'}", GroupData.class);
	}

	OnAudio_8CheckedChangeListener audio8(GroupData item) {
		return new OnAudio_8CheckedChangeListener(app, progress, time, null, parent, item, true, colors, true, null);
	}

	int bg() {
		return ((ColorDrawable) parent.getBackground()).getColor();
	}

	long plays() {
		return DatabaseUtils.queryNumEntries(NewStatisticsDBManage.getInstance().getReadableDatabase(),
				"statistics", "name='AUDIO_NEWS_PLAY_BTN'");
	}

	@Test
	public void homeAudioRowPlaysWithMovingLabelAndPlayingBar() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		BaseListFragment news = (BaseListFragment) ((HomePagerAdapter) home.getPager().getAdapter()).getFragments().get(0);
		TestSupport.waitFor(() -> news.getAdapter().getCount() >= 3);
		View row = news.getAdapter().getView(2, null, null);
		View progress = row.findViewById(R.id.item_progress);
		TextView time = row.findViewById(R.id.item_time);
		SeekView seek = home.findViewById(R.id.seekView);
		progress.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("1003", player.getCurrentMusic().getId());
		assertEquals("00:00/03:05", time.getText().toString());
		assertEquals(red, time.getCurrentTextColor());
		assertEquals(View.VISIBLE, seek.getVisibility()); // the page's bar follows the player
		assertEquals("早间新闻播报", ((TextView) seek.getChildAt(0)).getText().toString());
		TestSupport.idleFor(1000);
		assertEquals("00:01/03:05", time.getText().toString());

		progress.performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(player.isPlaying());
		assertEquals("03:05", time.getText().toString());
		assertEquals(grey, time.getCurrentTextColor());
		assertEquals(View.GONE, seek.getVisibility());

		progress.performClick();
		TestSupport.idleFor(186000);
		assertEquals("03:05", time.getText().toString());
		assertEquals(View.GONE, seek.getVisibility());
		progress.performClick(); // 播完后为停止：再点从头播放
		assertTrue(player.isPlaying());
	}

	@Test
	public void focusStartStopsPreviousAndOfflineNeedsDownload() {
		GroupData first = row("5001", "01:30");
		progress.setOnStateChangeListener(audio8(first));
		progress.performClick();
		TextView previousTime = time;

		GroupData second = row("5002", "02:00");
		progress.setOnStateChangeListener(new OnFocusAudioCheckedChangeListener(progress, second));
		progress.performClick();
		assertEquals(1, player.getMusicList().size());
		assertEquals("5002", player.getCurrentMusic().getId());
		assertEquals("01:30", previousTime.getText().toString());
		progress.performClick();
		assertFalse(player.isPlaying());

		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		progress.setOnStateChangeListener(audio8(second));
		long before = plays();
		progress.performClick();
		assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
		assertFalse(player.isPlaying());
		assertEquals(before, plays());
		// downloaded audio plays offline
		FileUtils.saveCache(app, "download", "list",
				"[{\"type\":\"audio\",\"state\":0,\"group\":{\"group_data\":[{\"id\":\"5002\"}]}}]");
		progress.performClick();
		assertTrue(player.isPlaying());
		assertEquals(before + 1, plays());

		// a row reused for another item is no longer the playing one: a tap plays the new item
		progress.setTag("5001");
		progress.setOnStateChangeListener(new OnFocusAudioCheckedChangeListener(progress, first));
		progress.performClick();
		assertEquals("5001", player.getCurrentMusic().getId());
		assertTrue(player.isPlaying());
	}

	@Test
	public void audio2CallsPreClickAndRestylesParent() {
		final StringBuilder calls = new StringBuilder();
		GroupData item = row("1010", "02:40");
		progress.setOnStateChangeListener(new OnAudio_2CheckedChangeListener(app, progress, time, null, parent, item, true,
				colors, new OnAudio_2CheckedChangeListener.OnPreClickListener() {
					public void onPreStart() {
						calls.append("start ");
					}

					public void onPreStop() {
						calls.append("stop");
					}
				}));
		progress.performClick();
		assertTrue(player.isPlaying());
		assertEquals(0xfff7f7f7, bg());
		progress.performClick();
		assertFalse(player.isPlaying());
		ShadowLooper.idleMainLooper(); // 控件随播放器暂停
		assertEquals(0xffffffff, bg());
		assertEquals("start stop", calls.toString());
		progress.performClick();
		assertTrue(player.isPlaying());
	}

	@Test
	public void searchListsTypedAndSpokenKeywordsAndPlaysAudio() {
		ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
		SearchActivity activity = controller.get();
		ListView list = activity.findViewById(R.id.lv_search);
		EditText keyword = activity.findViewById(R.id.et_search);
		activity.findViewById(R.id.btn_search).performClick(); // 空关键词不搜
		keyword.setText("播报");
		activity.findViewById(R.id.btn_search).performClick();
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals(1, server.requests("search").size());

		View result = list.getAdapter().getView(0, null, list);
		TextView label = result.findViewById(R.id.tv_time);
		result.findViewById(R.id.sa_audio).performClick();
		assertEquals("1003", player.getCurrentMusic().getId());
		assertEquals(red, label.getCurrentTextColor());
		result.findViewById(R.id.sa_audio).performClick();
		assertFalse(player.isPlaying());
		assertEquals("03:05", label.getText().toString());
		// A new search while it plays reuses the row for another item: stopped, not red.
		result.findViewById(R.id.sa_audio).performClick();
		keyword.setText("晚间");
		activity.findViewById(R.id.btn_search).performClick();
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		list.getAdapter().getView(0, result, list);
		assertEquals("02:40", label.getText().toString());
		assertEquals(grey, label.getCurrentTextColor());

		activity.sendBroadcast(new Intent(VoiceReceiver.VOICE_ACTION).putExtra("key_word", "供暖"));
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1
				&& "1001".equals(((GroupData) list.getAdapter().getItem(0)).getId()));
		controller.pause(); // 不在前台不再收语音
		activity.sendBroadcast(new Intent(VoiceReceiver.VOICE_ACTION).putExtra("key_word", "交通"));
		ShadowLooper.idleMainLooper();
		assertEquals("供暖", keyword.getText().toString());
	}
}
