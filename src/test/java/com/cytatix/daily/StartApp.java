/*
 * Walks the app screen by screen under Robolectric with native graphics, with app requests routed
 * to NewsServer as proxy. Each activity is built from the intent the previous one started,
 * beginning with the launcher intent and stopping after ten screens or when nothing new is
 * started. After each screen's delayed work has run, show() renders it and collect() gathers its
 * visible texts.
 */
package com.cytatix.daily;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytatix.daily.ui.GuidePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import newsserver.NewsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the stand-in server and the app's LAUNCHER activity, then
 * each activity the app itself starts, printing each screen's texts and writing a PNG of it to
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// useAsProxy sends the app's requests to this server; the finally block stops it on every
		// path, including the early return.
		NewsServer server = NewsServer.start().useAsProxy();
		try {
			Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage("com.cytatix.daily");
			if (intent == null) {
				System.out.println("The manifest names no LAUNCHER activity yet.");
				return;
			}
			// The loop ends when the last screen started no activity or after ten screens.
			for (int screen = 1; intent != null && screen <= 10; screen++) {
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
				// The app's own delays (a cover's wait, requests) run before the screen is shown.
				for (int i = 0; i < 30; i++) {
					TestSupport.idleFor(100);
					Thread.sleep(20);
				}
				show(activity, screen);
				if (activity instanceof GuidePageActivity) {
					// The guide waits for the user: go to its last page and tap the start button.
					ViewPager pager = (ViewPager) activity.findViewById(R.id.guide);
					pager.setCurrentItem(2, false);
					TestSupport.idleFor(100);
					// The pager's children are its built pages, in no order this code relies on,
					// so only the visible start button is clicked.
					for (int i = 0; i < pager.getChildCount(); i++) {
						View button = pager.getChildAt(i).findViewById(R.id.guide_btn);
						if (button.getVisibility() == View.VISIBLE) {
							button.performClick();
						}
					}
				}
				// getNextStartedActivity returns null when nothing was started, which ends the
				// loop.
				intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
		} finally {
			server.stop();
		}
	}

	static void show(Activity activity, int screen) throws Exception {
		// For example, screen 3 showing GuidePageActivity is named 03_GuidePageActivity.
		String name = String.format("%02d_%s", screen, activity.getClass().getSimpleName());
		View root = activity.getWindow().getDecorView();
		// Exact measure specs force a 480×800 layout whatever the decor view asks for.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("== " + name + ":" + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		// A view that is not visible is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out; each other text is appended in brackets, in tree order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
