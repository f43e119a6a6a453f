/*
 * Lazy singleton whose stopVideo clears the playing row kept by VideoViewManager.
 */
package com.cytatix.manager;

/**
 * 视频播放控制
 */
public class MediaProgressManager {
	private static MediaProgressManager manager;

	public static synchronized MediaProgressManager getInstance() {
		if (manager == null) {
			manager = new MediaProgressManager();
		}
		return manager;
	}

	public void stopVideo() {
		VideoViewManager.getInstance().stop();
	}
}
