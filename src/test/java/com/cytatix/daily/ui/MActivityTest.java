/*
 * Builds activities derived from MActivity, attaches a listener that records each slide callback,
 * and dispatches synthetic down-move-up touch sequences. It checks which gestures finish a page,
 * report left or down, or are ignored. Taps land at (20, 20) and flings start at (150, 150).
 */
package com.cytatix.daily.ui;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cytatix.daily.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The base page through AboutActivity, and the pages its gestures leave out. */
@RunWith(RobolectricTestRunner.class)
public class MActivityTest {
	/**
	 * Shared by every activity started within one test, so later assertions see the whole sequence
	 * of slides.
	 */
	private final List<String> slides = new ArrayList<String>();

	private <T extends MActivity> T start(Class<T> cls) {
		T a = Robolectric.buildActivity(cls).setup().get();
		a.setOnSlideListener(new MActivity.OnSlideListener() {
			@Override
			public void onLeft() {
				slides.add("left");
			}

			@Override
			public void onDown() {
				slides.add("down");
			}
		});
		return a;
	}

	/** Down at (x, y), up at (x + dx, y + dy) 20 ms later. */
	private static void move(MActivity a, float x, float y, float dx, float dy) {
		// Idles before the touch so pending layout is done, and after it so posted work such as
		// finishing or callbacks runs before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The move point is halfway along and the gesture lasts 20 ms, so a 200 px fling moves at
		// 10 px per ms.
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void fling(MActivity a, float dx, float dy) {
		move(a, 150, 150, dx, dy);
	}

	@Test
	public void aboutPageTitleOverlayToastAndBack() {
		AboutActivity a = start(AboutActivity.class);
		assertEquals("关于我们", a.tv_title.getText().toString());
		assertEquals(View.VISIBLE, a.tv_title.getVisibility());
		assertEquals(View.INVISIBLE, a.btn_next.getVisibility());

		a.showProgress("加载中");
		assertEquals("加载中", a.progress_msg.getText().toString());
		move(a, 20, 20, 0, 0); // a tap on back, under the overlay
		assertFalse(a.isFinishing());

		a.showMyToast("已收藏");
		TextView tip = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tip_one_btn_dialog_msg);
		assertEquals("已收藏", tip.getText().toString());

		a.hideProgress();
		move(a, 20, 20, 0, 0);
		// Once hideProgress removes the overlay, the same tap finishes the page.
		assertTrue(a.isFinishing());
	}

	@Test
	public void swipesAndThePagesTheyLeaveOut() {
		AboutActivity a = start(AboutActivity.class);
		fling(a, -200, 0);
		fling(a, 0, 200);
		// The left fling reports onLeft and the downward fling reports nothing here; only the
		// right fling then finishes AboutActivity.
		assertEquals(Arrays.asList("left"), slides);
		assertFalse(a.isFinishing());
		fling(a, 200, 0);
		assertTrue(a.isFinishing());

		PictureDetailActivity p = start(PictureDetailActivity.class);
		fling(p, 200, 0);
		fling(p, -200, 0);
		BigImageActivity b = start(BigImageActivity.class);
		fling(b, 200, 0);
		// The picture and big-image pages take no swipes: neither finishes and no slide is
		// recorded.
		assertFalse(p.isFinishing() || b.isFinishing());
		assertEquals(Arrays.asList("left"), slides);

		fling(start(LoginActivity.class), 0, 200);
		// LoginActivity reports the downward fling.
		assertEquals(Arrays.asList("left", "down"), slides);

		// Real dispatch: no gesture at all.
		MyActivity m = start(MyActivity.class);
		fling(m, 200, 0);
		fling(m, -200, 0);
		assertFalse(m.isFinishing());
		// The list still holds only the two earlier entries.
		assertEquals(2, slides.size());
	}
}
