// Stand-in for the NetworkBench (Tingyun) agent's NBSEventTrace: only logs UI events at debug level.
package com.networkbench.agent.impl.instrumentation;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class NBSEventTrace {
	private static final String TAG = "NBSEventTrace";

	public static void onClickEvent(View v) {
		Log.d(TAG, "click " + v);
	}

	public static void onTouchEvent(View v, MotionEvent e) {
		Log.d(TAG, "touch " + v + " " + e);
	}
}
