/*
 * Lazy singleton holding the list row whose video plays; stop only resets it to -1.
 */
package com.cytatix.manager;

/**
 * 列表里正在播放的视频
 */
public class VideoViewManager {
	private static VideoViewManager manager;
	/** 正在播放的行，-1 为没有 */
	public int currentIndex = -1;

	public static synchronized VideoViewManager getInstance() {
		if (manager == null) {
			manager = new VideoViewManager();
		}
		return manager;
	}

	public void stop() {
		currentIndex = -1;
	}
}
