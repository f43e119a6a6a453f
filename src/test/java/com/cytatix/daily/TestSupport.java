package com.cytatix.daily;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import newsserver.NewsServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test against the stand-in server, the app pointed at it; waits for the app's background
 * work (requests, AsyncTasks) and runs what it posts.
 */
public abstract class TestSupport {
	protected NewsServer server;

	@Before
	public void startServer() {
		server = NewsServer.start().useAsProxy();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				Thread.sleep(10);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("condition not met in 10 s");
	}

	/** Lets the app's delayed work run. */
	public static void idleFor(long ms) {
		ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
	}
}
