package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the push client: it connects to no push server, it only records that it was
 * started.
 */
public class PushManager {
	private static PushManager instance;
	private boolean started;

	public static synchronized PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	public synchronized void initialize(Context context) {
		started = true;
	}

	public synchronized boolean isStarted() {
		return started;
	}
}
