/*
 * Draws a round play button and keeps all instances in step through static state, so at most one
 * is current. start picks the newest live button of the given class and tag and stops the previous
 * one. It then posts a ticker that polls the shared player once a second until playback ends or is
 * paused elsewhere. Each state change posts SeekView.REFRESH so the bottom play bars follow.
 */
package com.cytatix.daily.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.cytatix.entry.NewsGroup;
import com.cytatix.manager.MediaDownLoadManager;
import com.dd.music.audio.DDAudioManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 圆形播放按钮：外环弧线为进度，中心颜色为状态；同一时刻只有一个在播
 */
public class DonutProgress extends View {

	public enum State {
		STATE_START, STATE_PAUSE, STATE_STOP
	}

	public interface OnStateChangeListener {
		void onStateChange(State state);

		void onStart();

		void onLooping(int pos, int duration);

		void onStop();

		void onComplete();
	}

	/**
	 * Holds weak references to every instance built, pruned in start, so rows dropped by lists can
	 * still be collected.
	 */
	private static final ArrayList<WeakReference<DonutProgress>> views = new ArrayList<WeakReference<DonutProgress>>();
	private static final Handler handler = new Handler(Looper.getMainLooper());
	/** 最近一次开始播放的控件 */
	private static DonutProgress current;
	/** current 开始播放时的 tag */
	private static String currentTag;

	/** 播放中每秒读一次播放器 */
	private static final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			DonutProgress view = current;
			// Returning without re-posting ends the polling chain; nothing restarts it until the
			// next start.
			if (view == null || view.state != State.STATE_START) {
				return;
			}
			DDAudioManager player = DDAudioManager.getInstance(view.getContext());
			int pos = player.getCurrentTime();
			int duration = player.getDuration();
			if (player.isPlaying()) {
				view.pos = pos;
				view.duration = duration;
				view.invalidate();
				if (view.listener != null) {
					view.listener.onLooping(pos, duration);
				}
				handler.postDelayed(this, 1000);
			} else if (duration > 0 && pos >= duration) {//播完
				view.pos = 0;
				view.setState(State.STATE_STOP);
				if (view.listener != null) {
					view.listener.onComplete();
				}
			} else {//别处暂停了播放器
				view.pause();
			}
		}
	};

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private State state = State.STATE_STOP;
	private OnStateChangeListener listener;
	private int pos, duration;

	public DonutProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		views.add(new WeakReference<DonutProgress>(this));
	}

	/** 行每次绑定时调用：复用的行换了稿件，就不再是在播的那个，样式也回到停止 */
	public void setOnStateChangeListener(OnStateChangeListener listener) {
		this.listener = listener;
		// Tags are compared as strings, so a null tag compares as "null".
		if (this == current && !(getTag() + "").equals(currentTag)) {
			current = null;
			pos = 0;
			setState(State.STATE_STOP);
			if (listener != null) {
				listener.onStop();
			}
		}
	}

	/** 点击把当前状态交给监听 */
	@Override
	public boolean performClick() {
		super.performClick();
		if (listener != null) {
			listener.onStateChange(state);
		}
		// Returns true whether or not a listener is set, so the click always counts as handled.
		return true;
	}

	public static void start(String tag) {
		start(DonutProgress.class, tag);
	}

	/** 类型为 type、tag 相同的控件（最后建的）开始播放，停掉上一个 */
	static void start(Class<?> type, String tag) {
		DonutProgress view = null;
		// Walking from the end picks the most recently built match, and removing by index skips no
		// entry.
		for (int i = views.size() - 1; i >= 0; i--) {
			DonutProgress v = views.get(i).get();
			if (v == null) {
				views.remove(i);
			} else if (view == null && v.getClass() == type && tag.equals(v.getTag() + "")) {
				view = v;
			}
		}
		if (current != null && current != view && current.state != State.STATE_STOP) {
			current.pos = 0;
			current.setState(State.STATE_STOP);
			if (current.listener != null) {
				current.listener.onStop();
			}
		}
		current = view;
		currentTag = tag;
		// With no matching button, current and currentTag still change, so a pending ticker stops
		// at its next run.
		if (view == null) {
			return;
		}
		view.setState(State.STATE_START);
		if (view.listener != null) {
			view.listener.onStart();
		}
		// Removing first keeps a single ticker chain when start is called again.
		handler.removeCallbacks(ticker);
		handler.post(ticker);
	}

	/** 暂停：播放器会从头重播，样式同停止 */
	public void pause() {
		setState(State.STATE_PAUSE);
		if (listener != null) {
			listener.onStop();
		}
	}

	private void setState(State state) {
		this.state = state;
		invalidate();
		// 监听改完播放器之后，各页的播放条跟着显示或隐藏
		handler.post(SeekView.REFRESH);
	}

	/** 下载记录里有 tag 这条音频 */
	public boolean isDownloaded() {
		for (NewsGroup group : MediaDownLoadManager.getInStance(10).getMediaDownloadInfo("audio")) {
			if (group.getGroup_data().get(0).getId().equals(getTag() + "")) {
				return true;
			}
		}
		return false;
	}

	/** 1 为在播放器当前列表中播放；这一版的行都换成本条（0） */
	public int getStyle() {
		return 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		float ring = size / 10;
		// Insetting by half the stroke keeps the ring inside the view. For size 100, ring is 10
		// and the oval spans 5 to 95.
		oval.set(ring / 2, ring / 2, size - ring / 2, size - ring / 2);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ring);
		paint.setColor(0xffdddddd);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(0xffc9302c);
		// The arc starts at the top. The float factor avoids int overflow; for example, pos 30 of
		// duration 120 sweeps 90 degrees.
		canvas.drawArc(oval, -90, duration > 0 ? 360f * pos / duration : 0, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(state == State.STATE_START ? 0xffc9302c : state == State.STATE_PAUSE ? 0xfff0ad4e : Color.GRAY);
		// The radius is half the size minus two ring widths, for example 50 - 20 = 30 for size
		// 100, which leaves a gap inside the ring.
		canvas.drawCircle(size / 2, size / 2, size / 2 - ring * 2, paint);
	}
}
