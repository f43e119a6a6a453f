package com.cytatix.manager;

import com.cytatix.entry.NewsGroup;

import java.util.ArrayList;
import java.util.List;

public class MediaDownLoadManager {
	private static MediaDownLoadManager manager;

	public static synchronized MediaDownLoadManager getInStance(int threads) {
		if (manager == null) {
			manager = new MediaDownLoadManager();
		}
		return manager;
	}

	public ArrayList<NewsGroup> getMediaDownloadInfo(String type) {
		return new ArrayList<NewsGroup>();
	}

	public void delete(List<NewsGroup> groups) {
	}

	public boolean isTaskDownloading() {
		return false;
	}

	public void pauseDownload() {
	}

	public void continueDownload() {
	}

	public void stopDownload() {
	}
}
