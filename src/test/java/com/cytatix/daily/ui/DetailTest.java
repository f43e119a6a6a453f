/*
 * Robolectric tests of list-item click listeners and the screens they open (article, picture,
 * comment, big image and ad web page), run against NewsServer. setUp builds a plain host activity
 * and indexes the server's news.json items by id. tap() fires a listener on that host and returns
 * the intent it started, which a test then builds into the next activity itself. Content arrives
 * over the network, so checks on loaded data wait through waitFor, and server.requests() shows
 * what the app asked for.
 */
package com.cytatix.daily.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytatix.daily.R;
import com.cytatix.daily.TestSupport;
import com.cytatix.daily.listener.NewsListItemClickListener;
import com.cytatix.daily.listener.PictureItemClickListener;
import com.cytatix.entry.GroupData;
import com.cytatix.manager.UserDataManager;
import com.cytatix.manager.controlstatistics.NewStatisticsDBManage;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Item taps and the detail screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest extends TestSupport {
	private Activity host;
	/**
	 * Items parsed from news.json, keyed by id, so a test can name an item by its id.
	 */
	private final Map<String, GroupData> items = new HashMap<String, GroupData>();

	@Before
	public void setUp() {
		host = Robolectric.buildActivity(Activity.class).setup().get();
		for (JsonElement e : server.load("news.json").getAsJsonObject().getAsJsonArray("news")) {
			GroupData item = new Gson().fromJson(e, GroupData.class);
			items.put(item.getId(), item);
		}
	}

	private Intent tap(View.OnClickListener listener) {
		// Listeners are given their item when constructed; the clicked view is just a fresh one on
		// the host.
		listener.onClick(new View(host));
		// Returns null when the tap started no activity.
		return shadowOf(host).getNextStartedActivity();
	}

	private Intent tap(String id) {
		return tap(new NewsListItemClickListener(host, items.get(id)));
	}

	private static Intent next(Activity a) {
		// Idles first, so a start the screen posted has happened before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(a).getNextStartedActivity();
	}

	private static void assertOpens(Class<?> cls, Intent i) {
		assertEquals(cls.getName(), i.getComponent().getClassName());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void itemTapsOpenTheirScreens() {
		// Emptying the statistics table first makes the count below reflect only this test's taps.
		NewStatisticsDBManage.getInstance().getWritableDatabase().delete("statistics", null, null);
		Intent normal = tap("1001");
		assertOpens(NewsDetailActivity.class, normal);
		assertEquals(Arrays.asList("1001", "normal", "1", "http://api.newsapp.example/share/1001"),
				Arrays.asList(normal.getStringExtra("articleid"), normal.getStringExtra("articletype"),
						normal.getStringExtra("categoryid"), normal.getStringExtra("shareUrl")));
		// 1004's intent is not checked; its tap counts only toward the statistics rows.
		tap("1004");
		Intent live = tap("1005");
		assertOpens(LiveRoomActivity.class, live);
		assertEquals("2", live.getStringExtra("status"));
		Intent ad = tap("1007");
		assertOpens(AdWebActivity.class, ad);
		assertEquals("http://api.newsapp.example/page/ad1.html", ad.getStringExtra(AdWebActivity.JUMP_URL));

		Cursor c = NewStatisticsDBManage.getInstance().getReadableDatabase().rawQuery("SELECT name FROM statistics", null);
		// Four taps leave exactly two statistics rows.
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("HOME_EXCLUSIVE_BTN", c.getString(0));
		c.moveToNext();
		assertEquals("HOME_SUBJECT_BTN", c.getString(0));

		// Built from id, title and type with no item, a "picture" article still opens the article
		// screen as "normal" with categoryid "0".
		Intent forced = tap(new NewsListItemClickListener(host, null, "1002", "雪后", "picture", null));
		assertOpens(NewsDetailActivity.class, forced);
		assertEquals(Arrays.asList("1002", "normal", "0"), Arrays.asList(forced.getStringExtra("articleid"),
				forced.getStringExtra("articletype"), forced.getStringExtra("categoryid")));

		Intent picture = tap(new PictureItemClickListener(host, items.get("1002"), "1"));
		// The "1" given to the listener arrives as start_position "2", and the pager then opens on
		// index 1.
		assertEquals("2", picture.getStringExtra("start_position"));
		PictureDetailActivity p = Robolectric.buildActivity(PictureDetailActivity.class, picture).setup().get();
		ViewPager pager = (ViewPager) p.layout_center.getChildAt(0);
		// The adapter is set only once the picture data has loaded.
		TestSupport.waitFor(() -> pager.getAdapter() != null);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void articleWithCommentsShareAndCollect() {
		NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, tap("1001")).setup().get();
		// good_num reading 2 shows the comment count has loaded.
		TestSupport.waitFor(() -> "2".equals(text(a, R.id.good_num)));
		assertEquals("全省冬季供暖全面启动", text(a, R.id.detail_title));
		assertEquals("全省冬季供暖全面启动的正文。", text(a, R.id.detail_content).trim());

		a.findViewById(R.id.text_comment_share).performClick();
		Intent chooser = next(a);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent, whose text is the title, a space and the share URL.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("全省冬季供暖全面启动 http://api.newsapp.example/share/1001", send.getStringExtra(Intent.EXTRA_TEXT));

		View collect = a.findViewById(R.id.iv_collect);
		collect.performClick();
		assertEquals("1001", UserDataManager.getCollections(a).get(0).getId());
		// A second tap on collect removes the collection the first tap added.
		collect.performClick();
		assertFalse(UserDataManager.isCollected(a, "1001"));

		a.findViewById(R.id.comment_edit_layout).performClick();
		Intent write = next(a);
		assertTrue(write.getBooleanExtra(CommentActivity.WRITE, false));
		CommentActivity c = Robolectric.buildActivity(CommentActivity.class, write).setup().get();
		ListView list = (ListView) c.layout_center.getChildAt(0);
		TestSupport.waitFor(() -> list.getCount() == 2);
		c.findViewById(R.id.comment_send).performClick(); // empty: not sent
		((EditText) c.findViewById(R.id.comment_input)).setText("说得好");
		c.findViewById(R.id.comment_send).performClick();
		// The new comment is listed first, growing the list from two to three.
		TestSupport.waitFor(() -> list.getCount() == 3);
		assertTrue(list.getItemAtPosition(0).toString().endsWith("说得好"));
		// Only one add request was made, so the empty send sent nothing.
		assertEquals(1, server.requests("comment/add").size());
		assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());

		shadowOf(a).receiveResult(write, Activity.RESULT_OK, null);
		// Handing the comment screen's result back to the article reloads its count, now 3.
		TestSupport.waitFor(() -> "3".equals(text(a, R.id.good_num)));

		// An article the server does not know: its count opens no comments.
		Intent unknown = new Intent(host, NewsDetailActivity.class).putExtra("articleid", "9999");
		NewsDetailActivity u = Robolectric.buildActivity(NewsDetailActivity.class, unknown).setup().get();
		// An unknown id leaves the title at the detail_unavailable string.
		TestSupport.waitFor(() -> u.getString(R.string.detail_unavailable).equals(text(u, R.id.detail_title)));
		u.findViewById(R.id.good_num).performClick();
		assertEquals(null, next(u));
	}

	@Test
	public void bigImageShowsTheImageOfItsIntent() {
		Intent intent = new Intent(host, BigImageActivity.class).putExtra("image_url", "http://api.newsapp.example/img/n1.png");
		BigImageActivity a = Robolectric.buildActivity(BigImageActivity.class, intent).setup().get();
		// The big image screen puts its ImageView first in layout_center.
		ImageView image = (ImageView) a.layout_center.getChildAt(0);
		TestSupport.waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 160); // not pic_default's 120
	}

	@Test
	public void adWebPageBridgeBackAndUnknownArticle() {
		AdWebActivity a = Robolectric.buildActivity(AdWebActivity.class, tap("1007")).setup().get();
		TestSupport.waitFor(() -> "1".equals(text(a, R.id.good_num)));
		assertTrue(a.findViewById(R.id.text_comment_share).isEnabled());
		WebView web = (WebView) ((ViewGroup) a.findViewById(R.id.web_layout)).getChildAt(0);
		assertEquals("http://api.newsapp.example/page/ad1.html", shadowOf(web).getLastLoadedUrl());

		// The page's script reaches the activity through the interface registered as "jsObj".
		AdWebActivity.ForJsMethods js = (AdWebActivity.ForJsMethods) shadowOf(web).getJavascriptInterface("jsObj");
		js.share("weibo");
		assertEquals(Intent.ACTION_CHOOSER, next(a).getAction());
		js.exhale("comment");
		assertTrue(next(a).getBooleanExtra(CommentActivity.WRITE, false));
		js.toPage("");
		Intent list = next(a);
		assertOpens(CommentActivity.class, list);
		// getBooleanExtra's default is true here, so false proves the list intent sets WRITE to
		// false.
		assertFalse(list.getBooleanExtra(CommentActivity.WRITE, true));

		// a script's confirm dialog dismissed with back answers the script with cancel
		JsResult confirm = new JsResult(null);
		// Returning true means the activity shows its own dialog and answers the script itself.
		assertTrue(shadowOf(web).getWebChromeClient().onJsConfirm(web, "", "确定?", confirm));
		// cancel() acts as dismissing the dialog with back.
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(confirm).wasCancelled());

		shadowOf(web).pushEntryToHistory("http://api.newsapp.example/page/ad1.html");
		shadowOf(web).pushEntryToHistory("http://api.newsapp.example/page/ad2.html"); // a link followed
		// With two history entries, the first back goes back in the page's history and keeps the
		// activity.
		a.onBackPressed();
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());

		// Without jump_url the page is the detail's news_link after "|".
		Intent byId = new Intent(host, AdWebActivity.class).putExtra("articleid", "1007");
		AdWebActivity b = Robolectric.buildActivity(AdWebActivity.class, byId).setup().get();
		WebView web2 = (WebView) ((ViewGroup) b.findViewById(R.id.web_layout)).getChildAt(0);
		// The page URL comes from the article's detail, so it loads only after that request
		// returns.
		TestSupport.waitFor(() -> "http://api.newsapp.example/page/ad1.html".equals(shadowOf(web2).getLastLoadedUrl()));

		// An article the server does not know: its comments are still asked for, the bar stays off.
		Intent unknown = new Intent(host, AdWebActivity.class).putExtra("articleid", "9999");
		AdWebActivity u = Robolectric.buildActivity(AdWebActivity.class, unknown).setup().get();
		// This test makes three comment list requests in all, one per activity built, and the
		// third is the unknown article's.
		TestSupport.waitFor(() -> server.requests("comment/list").size() == 3);
		assertEquals("9999", server.requests("comment/list").get(2).get("id"));
		// With no article data the share and comment controls stay disabled.
		assertFalse(u.findViewById(R.id.text_comment_share).isEnabled());
		assertFalse(u.findViewById(R.id.comment_edit_layout).isEnabled());
	}
}
