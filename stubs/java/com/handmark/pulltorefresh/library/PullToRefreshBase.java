// Stand-in for Android-PullToRefresh's PullToRefreshBase: vertical layout of header row, refreshable view and footer row; refreshes on a pull.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	public enum Mode {
		/**
		 * This stub has only four modes; the library's Mode also has MANUAL_REFRESH_ONLY.
		 */
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean start() { return this == PULL_FROM_START || this == BOTH; }
		boolean end() { return this == PULL_FROM_END || this == BOTH; }
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface ILoadingLayout {
		void setLastUpdatedLabel(CharSequence label);
	}

	private static final int PULL_PX = 60;
	private static final int IDLE = 0, HEADER = 1, FOOTER = 2;
	private static final String PULL_TEXT = "下拉刷新", REFRESHING_TEXT = "正在刷新…";

	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> listener;
	private int state = IDLE;
	private final LinearLayout header, footer;
	private final TextView headerText, labelText;
	private final T view;
	private final int slop;
	private float downY;
	private boolean tracking, dragging;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerText = text(context, PULL_TEXT);
		labelText = text(context, "");
		labelText.setVisibility(GONE);
		header = row(context, headerText, labelText);
		footer = row(context, text(context, "加载更多…"));
		view = createRefreshableView(context, attrs);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Builds the inner view (called from the constructor). */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the inner view is scrolled to its very top. */
	protected abstract boolean isReadyForPullStart();

	private static TextView text(Context c, String s) {
		TextView t = new TextView(c);
		t.setText(s);
		t.setGravity(Gravity.CENTER);
		return t;
	}

	private static LinearLayout row(Context c, View... kids) {
		LinearLayout l = new LinearLayout(c);
		l.setOrientation(VERTICAL);
		l.setGravity(Gravity.CENTER);
		l.setPadding(0, 16, 0, 16);
		for (View k : kids) l.addView(k);
		l.setVisibility(GONE);
		return l;
	}

	public final T getRefreshableView() { return view; }
	public View getFooterLayout() { return footer; }
	public Mode getMode() { return mode; }
	public void setMode(Mode m) { mode = m == null ? Mode.DISABLED : m; }
	public void setOnRefreshListener(OnRefreshListener<T> l) { listener = l; }
	public boolean isHeaderShown() { return state == HEADER; }
	public boolean isFooterShown() { return state == FOOTER; }

	public ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				labelText.setText(label);
				labelText.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
			}
		};
	}

	/** Starts a refresh from the start as if pulled. */
	public void setRefreshing() {
		start(true);
	}

	/** Hides header/footer rows; back to idle. */
	public void onRefreshComplete() {
		state = IDLE;
		tracking = dragging = false;
		headerText.setText(PULL_TEXT);
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	/** Subclasses call this when the inner view reached its end. */
	protected void onReachedEnd() {
		// Here, reaching the end starts a footer refresh at once when the mode allows the end. In
		// the library, a footer refresh needs a pull from the end.
		if (mode.end()) start(false);
	}

	private void start(boolean fromStart) {
		if (state != IDLE) return;
		state = fromStart ? HEADER : FOOTER;
		if (fromStart) {
			headerText.setText(REFRESHING_TEXT);
			header.setVisibility(VISIBLE);
		} else {
			footer.setVisibility(VISIBLE);
		}
		if (listener != null) listener.onRefresh(this);
	}

	/** Follows a downward drag from the top; returns true once the drag is ours. */
	private boolean track(MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = e.getY();
			tracking = state == IDLE && mode.start() && isReadyForPullStart();
			dragging = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (!tracking || state != IDLE) return false;
			float dy = e.getY() - downY;
			// The stub starts the refresh during the move, once the drag passes 60 px. The library
			// waits for the finger to be released past its threshold.
			if (dy > PULL_PX) {
				tracking = dragging = false;
				start(true);
				return true;
			}
			if (dy > slop && !dragging) {
				dragging = true;
				header.setVisibility(VISIBLE);
			}
			return dragging;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean wasDragging = dragging;
			if (dragging && state == IDLE) header.setVisibility(GONE);
			tracking = dragging = false;
			return wasDragging;
		default:
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		return track(e) || super.onInterceptTouchEvent(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		boolean used = track(e);
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN && tracking) return true;
		return used || super.onTouchEvent(e);
	}
}
