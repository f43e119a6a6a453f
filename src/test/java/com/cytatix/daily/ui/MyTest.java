/*
 * Covers the personal-centre screens around MyActivity against the local NewsServer. It checks
 * user display and the night toggle, login and profile flows, settings, and feedback. It also
 * checks the comment, collection and subscription lists, the question pages and message dots. Each
 * test drives real activities with Robolectric and reads started intents from the application
 * shadow. It then checks stored state in UserCenterManager, SubscribeManager, UserDataManager,
 * MyAskManager and MessageDataUtils. Users are logged in by saving a Gson-parsed User directly,
 * without going through the login screen.
 */
package com.cytatix.daily.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytatix.daily.R;
import com.cytatix.daily.TestSupport;
import com.cytatix.daily.controller.UserInfoController;
import com.cytatix.daily.fragment.MyQuestionFragment;
import com.cytatix.entry.Institution;
import com.cytatix.entry.NewsDetail;
import com.cytatix.entry.Question;
import com.cytatix.entry.User;
import com.cytatix.manager.MyAskManager;
import com.cytatix.manager.SettingManager;
import com.cytatix.manager.SubscribeManager;
import com.cytatix.manager.UIManager;
import com.cytatix.manager.UserDataManager;
import com.cytatix.manager.controlstatistics.ControlDb;
import com.cytatix.manager.message.MessageDBManager;
import com.cytatix.manager.message.MessageDataUtils;
import com.cytatix.manager.usercenter.UserCenterManager;
import com.cytatix.service.MessagePollingService;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import newsserver.NewsServer;

import static com.cytatix.daily.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTest extends TestSupport {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	private void login(String json) {
		// Gson's default lenient parsing accepts the single-quoted, unquoted-key JSON used
		// throughout.
		UserCenterManager.saveUser(app, new Gson().fromJson(json, User.class), false);
	}

	private String next() {
		// Pops the next started activity from the application's queue, or null when none was
		// started; short names come back relative to the package, e.g. .ui.LoginActivity.
		Intent intent = shadowOf(app).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getShortClassName();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void myPageShowsUserTogglesNightOpensEntries() {
		// HomeTabActivity is built but never set up; it serves only as the UI registered with
		// UIManager so the test can see whether the night change reaches it.
		HomeTabActivity home = buildActivity(HomeTabActivity.class).get();
		boolean[] homeTold = { false };
		UIManager.getInstance().registerUI(home, () -> homeTold[0] = true);
		ActivityController<MyActivity> c = buildActivity(MyActivity.class).setup();
		MyActivity my = c.get();
		assertEquals("点击登录", text(my, R.id.avatar_name));
		ImageView avatar = my.findViewById(R.id.avatar);
		assertEquals(R.drawable.sliding_account_avatar, shadowOf(avatar.getDrawable()).getCreatedFromResId());
		assertEquals(View.INVISIBLE, my.findViewById(R.id.my_edit).getVisibility());

		TextView night = my.findViewById(R.id.night_mode);
		assertEquals(R.drawable.icon_moon_mynight, shadowOf(night.getCompoundDrawables()[1]).getCreatedFromResId());
		// One click turns night mode on, changes the label and top drawable, and notifies the
		// registered home UI.
		night.performClick();
		assertTrue(SettingManager.getNightMode2(app));
		assertEquals("日间模式", night.getText().toString());
		assertEquals(R.drawable.my_night_night, shadowOf(night.getCompoundDrawables()[1]).getCreatedFromResId());
		assertTrue(homeTold[0]);

		// Clicked while logged out, each entry must start the matching screen; the avatar area
		// opens login because there is no user yet.
		int[] ids = { R.id.avatar_lay_bg, R.id.setting, R.id.feedback, R.id.comments, R.id.ask, R.id.collect, R.id.govsub };
		String[] screens = { "LoginActivity", "SettingActivity", "FeedbackActivity", "MyCommentActivity",
				"MyQuestionActivity", "CollectionActivity", "LocalSubscriptionActivity" };
		for (int i = 0; i < ids.length; i++) {
			my.findViewById(ids[i]).performClick();
			assertEquals(".ui." + screens[i], next());
		}
		login("{id:'u2',login_name:'li'}");
		// Pause and resume refresh the header from the stored user, showing the name and the edit
		// marker, and the avatar area now opens the profile.
		c.pause().resume();
		assertEquals("li", text(my, R.id.avatar_name));
		assertEquals(View.VISIBLE, my.findViewById(R.id.my_edit).getVisibility());
		my.findViewById(R.id.avatar_lay_bg).performClick();
		assertEquals(".ui.UserInfoActivity", next());
		String stats = ControlDb.getInstance().getjson();
		// Each click above is recorded under its own statistics key, from the night toggle to the
		// profile entry.
		for (String key : new String[] { "LD_NIGHT_BTN", "LD_LGN_REG_BTN", "LD_OPTION_BTN", "LD_MYCMT_BTN",
				"MY_INQUIRY_BTN", "LD_MYFAV_BTN", "MY_SUBSCRIBE_BTN", "LD_USER_BTN" }) {
			assertTrue(key, stats.contains("\"" + key + "\""));
		}
	}

	@Test
	public void loginStoresUserSyncsAndAsksForProfile() {
		ActivityController<MyActivity> c = buildActivity(MyActivity.class).setup();
		c.get().findViewById(R.id.avatar_lay_bg).performClick();
		Intent request = shadowOf(app).getNextStartedActivity();
		// LoginActivity is built from the intent MyActivity started, so the result can be sent
		// back with that same request.
		LoginActivity login = buildActivity(LoginActivity.class, request).setup().get();
		((EditText) login.findViewById(R.id.login_name)).setText("zhang");
		EditText password = login.findViewById(R.id.login_password);
		password.setText("654321");
		login.findViewById(R.id.login_btn).performClick();
		// A wrong password shows the error toast and leaves the user logged out.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(UserCenterManager.isLogined(app));

		password.setText("123456");
		login.findViewById(R.id.login_btn).performClick();
		waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// Delivering OK back to MyActivity opens the profile screen with isAutomatic set; the sync
		// then brings two collections and the g1 subscription.
		shadowOf(c.get()).receiveResult(request, Activity.RESULT_OK, null);
		Intent info = shadowOf(app).getNextStartedActivity();
		assertEquals(".ui.UserInfoActivity", info.getComponent().getShortClassName());
		assertTrue(info.getBooleanExtra("isAutomatic", false));
		waitFor(() -> UserDataManager.getCollections(app).size() == 2 && SubscribeManager.getInstance().isSubscribed("g1"));
		c.pause().resume();
		// After resume the shown name is the one from the server's profile.
		assertEquals("张三", text(c.get(), R.id.avatar_name));

		// For a user with a phone number, the same OK result starts nothing.
		login("{id:'u2',phone:'13800000000'}");
		shadowOf(c.get()).receiveResult(request, Activity.RESULT_OK, null);
		assertNull(next());
	}

	@Test
	public void profileRefreshesSavesNameLogoutFakeRegs() {
		login("{id:'u1',name:'旧名'}");
		ActivityController<MyActivity> c = buildActivity(MyActivity.class).setup();
		// Fetching the login status replaces the stored name with the one from the server.
		new UserInfoController(c.get()).getLoginStatus();
		waitFor(() -> "张三".equals(UserCenterManager.getUserName(app)));

		UserInfoActivity info = buildActivity(UserInfoActivity.class, new Intent().putExtra("isAutomatic", true))
				.setup().get();
		// isAutomatic selects the complete-profile title; saving a new name stores it and marks u1
		// as edited.
		assertEquals("完善个人资料", text(info, R.id.tv_title));
		EditText name = info.findViewById(R.id.user_name);
		assertEquals("张三", name.getText().toString());
		name.setText("老张");
		info.findViewById(R.id.next_layout).performClick();
		waitFor(info::isFinishing);
		assertEquals("老张", UserCenterManager.getUserName(app));
		assertTrue(UserCenterManager.getEditedUserIds(app).contains("u1"));

		c.get().findViewById(R.id.avatar_lay_bg).performClick();
		Intent request = shadowOf(app).getNextStartedActivity();
		info = buildActivity(UserInfoActivity.class, request).setup().get();
		assertEquals("个人资料", text(info, R.id.tv_title));
		// Logout finishes with result code 27 and clears the login. Once MyActivity receives 27, a
		// fake login follows that counts as logged in yet shows the logged-out label after resume.
		info.findViewById(R.id.user_logout).performClick();
		assertEquals(27, shadowOf(info).getResultCode());
		assertFalse(UserCenterManager.isLogined(app));
		shadowOf(c.get()).receiveResult(request, 27, null);
		waitFor(() -> UserCenterManager.isFalseLogin(app) && UserCenterManager.isLogined(app));
		c.pause().resume();
		assertEquals("点击登录", text(c.get(), R.id.avatar_name));
	}

	@Test
	public void settingsStoreBothSwitchesAndOpenAbout() {
		SettingActivity s = buildActivity(SettingActivity.class).setup().get();
		CheckBox push = s.findViewById(R.id.setting_push);
		CheckBox wifi = s.findViewById(R.id.setting_wifi);
		// Push starts on and wifi image download off; one click on each flips both stored
		// settings.
		assertTrue(push.isChecked());
		assertFalse(wifi.isChecked());
		push.performClick();
		wifi.performClick();
		assertFalse(SettingManager.getPushEnabled(app));
		assertTrue(SettingManager.getWifiDownloadImage(app));
		s.findViewById(R.id.setting_about).performClick();
		assertEquals(".ui.AboutActivity", next());
	}

	@Test
	public void feedbackCountsDownRefusesEmptySubmits() {
		FeedbackActivity f = buildActivity(FeedbackActivity.class).setup().get();
		// The counter starts at 500 and drops by each character typed, so the three characters
		// below leave 497.
		assertEquals("500", text(f, R.id.remain_count));
		f.findViewById(R.id.commit).performClick();
		// An empty message is refused with a toast; the single feedback request counted below
		// shows it sent nothing.
		assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
		((EditText) f.findViewById(R.id.messageEt)).setText("很好用");
		assertEquals("497", text(f, R.id.remain_count));
		((EditText) f.findViewById(R.id.contactEt)).setText("qq 1");
		f.findViewById(R.id.commit).performClick();
		waitFor(f::isFinishing);
		// Exactly one feedback request arrives, carrying the text and contact as typed.
		assertEquals(1, server.requests("feedback").size());
		NewsServer.Request sent = server.requests("feedback").get(0);
		assertEquals("很好用", sent.get("text"));
		assertEquals("qq 1", sent.get("contact"));
	}

	@Test
	public void listsShowCommentsCollectionsAndSubscriptions() {
		login("{id:'u1'}");
		MyCommentActivity comments = buildActivity(MyCommentActivity.class).setup().get();
		ListView list = comments.findViewById(R.id.my_list);
		// Comments come from the server; each list item's string starts with the comment text
		// followed by a newline.
		waitFor(() -> list.getCount() == 2);
		assertTrue(list.getItemAtPosition(1).toString().startsWith("灯会很美\n"));
		Activity collections = buildActivity(CollectionActivity.class).setup().get();
		Activity subscriptions = buildActivity(LocalSubscriptionActivity.class).setup().get();
		// With nothing stored, both lists show their empty text, and the subscription one is
		// visible.
		assertEquals("还没有收藏", text(collections, R.id.my_list_empty));
		assertEquals("还没有订阅", text(subscriptions, R.id.my_list_empty));
		assertEquals(View.VISIBLE, subscriptions.findViewById(R.id.my_list_empty).getVisibility());

		UserDataManager.setCollected(app, new Gson().fromJson("{id:'1001',type:'normal',category_id:'1',title:'供暖'}",
				NewsDetail.class), true);
		SubscribeManager.getInstance().subscribe(new Gson().fromJson("{id:'g1',name:'市政府办公厅'}", Institution.class), true);
		// Fresh activities are built after storing one collection and one subscription so they
		// read the new data; the list items are the title and the name.
		ListView collected = buildActivity(CollectionActivity.class).setup().get().findViewById(R.id.my_list);
		assertEquals("供暖", collected.getItemAtPosition(0));
		// Clicking a collected row opens the article detail by its id.
		collected.performItemClick(null, 0, 0);
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals("1001", open.getStringExtra("articleid"));
		assertEquals(".ui.NewsDetailActivity", open.getComponent().getShortClassName());
		ListView subscribed = buildActivity(LocalSubscriptionActivity.class).setup().get().findViewById(R.id.my_list);
		assertEquals("市政府办公厅", subscribed.getItemAtPosition(0));
	}

	private static MyQuestionFragment page(MyQuestionActivity a, int i) {
		// FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so this
		// finds a page without going through the adapter.
		return (MyQuestionFragment) a.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.my_question_pager + ":" + i);
	}

	private static String first(MyQuestionFragment page) {
		return ((Question) page.getAdapter().getItem(0)).getTitle();
	}

	@Test
	public void myQuestionsCacheThenServerOnePullAtATime() {
		login("{id:'u1'}");
		MyAskManager.getInstance().save("MyQuestion", "ask_question",
				Collections.singletonList(new Gson().fromJson("{title:'缓存的提问'}", Question.class)));
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// Goes offline before the activity starts so its first loads cannot reach the server.
		shadowOf(cm).setActiveNetworkInfo(null);
		MyQuestionActivity a = buildActivity(MyQuestionActivity.class).setup().get();
		MyQuestionFragment questions = page(a, 0), attention = page(a, 1);
		// offline: the pull fails but ends; the cache stays (requests run in order)
		questions.getmListView().setRefreshing();
		waitFor(() -> !questions.getmListView().isHeaderShown());
		assertEquals("缓存的提问", first(questions));

		shadowOf(cm).setActiveNetworkInfo(online);
		// A pull is started, ended and started again, then the attention page pulls; only one
		// question request may reach the server for the two question pulls.
		questions.getmListView().setRefreshing();
		questions.getmListView().onRefreshComplete();
		questions.getmListView().setRefreshing();
		attention.getmListView().setRefreshing();
		waitFor(() -> !questions.getmListView().isHeaderShown() && !attention.getmListView().isHeaderShown());
		assertEquals(1, server.requests("ask/my").stream().filter(r -> r.get("type").equals("question")).count());
		assertEquals(1, questions.getAdapter().getCount());
		assertEquals("小区停车难怎么解决", first(questions));
		assertEquals(1, attention.getAdapter().getCount());
		assertEquals("学校周边交通拥堵", first(attention));
		// The manager's attention list holds two entries while the attention page shows one row.
		assertEquals(2, MyAskManager.getInstance().getAttentionList().size());

		questions.getmListView().setRefreshing();
		// A further pull makes the third ask/my request, after one question and one attention
		// request.
		waitFor(() -> server.requests("ask/my").size() == 3);
	}

	@Test
	public void messagePollLightsDotsOpeningClears() {
		login("{id:'u1'}");
		ActivityController<MyActivity> c = buildActivity(MyActivity.class).setup();
		MyActivity my = c.get();
		// The receiver is registered by hand as not exported, so the polling service's broadcast
		// reaches this MyActivity.
		app.registerReceiver(MessageDataUtils.getInstance().new MessageReceiver(my),
				new IntentFilter(MessageDataUtils.MessageReceiver.ACTION), Context.RECEIVER_NOT_EXPORTED);
		// One command to the polling service fetches messages; all three dots then light and the
		// total shown is 4.
		Robolectric.buildService(MessagePollingService.class).create().startCommand(0, 1);
		int[] dots = { R.id.ask_dot, R.id.comments_dot, R.id.govsub_dot };
		waitFor(() -> my.findViewById(R.id.ask_dot).getVisibility() == View.VISIBLE);
		for (int dot : dots) {
			assertEquals(View.VISIBLE, my.findViewById(dot).getVisibility());
		}
		MessageDataUtils utils = MessageDataUtils.getInstance();
		assertEquals(4, utils.getMessageDisplay(MessageDBManager.MSG_ALL));

		// Opening comments clears its count to 0 and leaves 2 in the total, so comment messages
		// made up 2 of the 4.
		my.findViewById(R.id.comments).performClick();
		assertEquals(0, utils.getMessageDisplay(MessageDBManager.MSG_COMMENT));
		assertEquals(2, utils.getMessageDisplay(MessageDBManager.MSG_ALL));
		my.findViewById(R.id.ask).performClick();
		my.findViewById(R.id.govsub).performClick();
		// After the other two entries are opened and the activity resumes, every dot is hidden,
		// and one message/clear request reaches the server.
		c.pause().resume();
		for (int dot : dots) {
			assertEquals(View.GONE, my.findViewById(dot).getVisibility());
		}
		waitFor(() -> server.requests("message/clear").size() == 1);
	}
}
