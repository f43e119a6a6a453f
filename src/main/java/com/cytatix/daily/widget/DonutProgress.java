package com.cytatix.daily.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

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

	private OnStateChangeListener listener;

	public DonutProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnStateChangeListener(OnStateChangeListener listener) {
		this.listener = listener;
	}

	public static void start(String tag) {
	}

	public void pause() {
	}

	public boolean isDownloaded() {
		return false;
	}

	public int getStyle() {
		return 0;
	}
}
