package com.cytatix.manager;

import android.widget.VideoView;

/**
 * 列表里正在播放的视频
 */
public class VideoViewManager {
	private static VideoViewManager manager;
	/** 正在播放的行，-1 为没有 */
	public int currentIndex = -1;
	private VideoView videoView;

	public static synchronized VideoViewManager getInstance() {
		if (manager == null) {
			manager = new VideoViewManager();
		}
		return manager;
	}

	public void play(VideoView view, int index) {
		stop();
		videoView = view;
		currentIndex = index;
		view.start();
	}

	public void stop() {
		if (videoView != null) {
			videoView.stopPlayback();
			videoView = null;
		}
		currentIndex = -1;
	}
}
