/*
 * Keeps download records as a JSON list in a cache file, reading and rewriting the whole list on
 * every operation. Finished records (state 0) are listed by type or deleted by group. Every other
 * record counts as the running task, which pause, continue and stop act on together.
 */
package com.cytatix.manager;

import com.cytatix.base.App;
import com.cytatix.entry.NewsGroup;
import com.cytatix.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 下载记录：files/download/list 里的 JSON 数组，每条 {type: audio/video, path: 文件,
 * state: 0 已下完 1 下载中 2 暂停, group: 新闻组}。未下完的那条就是正在运行的下载任务。
 * 本版没有开始下载的入口，记录原样读出。
 */
public class MediaDownLoadManager {
	private static MediaDownLoadManager manager;

	private static class Record {
		String type;
		String path;
		int state;
		NewsGroup group;
	}

	public static synchronized MediaDownLoadManager getInStance(int threads) {
		if (manager == null) {
			manager = new MediaDownLoadManager();
		}
		return manager;
	}

	private ArrayList<Record> read() {
		ArrayList<Record> all = new Gson().fromJson(FileUtils.readCache(App.getInstance(), "download", "list"),
				new TypeToken<ArrayList<Record>>() {}.getType());
		// A null parse result becomes an empty list, so callers can always iterate.
		return all == null ? new ArrayList<Record>() : all;
	}

	private void write(ArrayList<Record> all) {
		FileUtils.saveCache(App.getInstance(), "download", "list", new Gson().toJson(all));
	}

	/** 已下完的 type 类下载 */
	public ArrayList<NewsGroup> getMediaDownloadInfo(String type) {
		ArrayList<NewsGroup> groups = new ArrayList<NewsGroup>();
		for (Record r : read()) {
			if (r.state == 0 && type.equals(r.type)) {
				groups.add(r.group);
			}
		}
		return groups;
	}

	/** 删掉这些组（按第一条新闻的 id）的记录和文件 */
	public void delete(List<NewsGroup> groups) {
		HashSet<String> ids = new HashSet<String>();
		for (NewsGroup g : groups) {
			// Groups are matched by the id of their first news item only.
			ids.add(g.getGroup_data().get(0).getId());
		}
		remove(ids);
	}

	/** ids 为 null 时删掉未下完的任务 */
	private void remove(HashSet<String> ids) {
		ArrayList<Record> all = read();
		for (Iterator<Record> it = all.iterator(); it.hasNext();) {
			Record r = it.next();
			// With null ids, only unfinished records are removed; otherwise only finished records
			// whose group's first id is in the set, so delete never touches an unfinished record.
			// Each matched record's file is deleted too.
			if (ids == null ? r.state != 0 : r.state == 0 && ids.contains(r.group.getGroup_data().get(0).getId())) {
				new File(r.path).delete();
				it.remove();
			}
		}
		write(all);
	}

	public boolean isTaskDownloading() {
		for (Record r : read()) {
			// A paused record (state 2) counts as well, so this is true for any unfinished record.
			if (r.state != 0) {
				return true;
			}
		}
		return false;
	}

	private void setTaskState(int state) {
		ArrayList<Record> all = read();
		for (Record r : all) {
			if (r.state != 0) {
				// Changes every unfinished record at once: states [0, 1] become [0, 2] on pause
				// and go back on continue.
				r.state = state;
			}
		}
		write(all);
	}

	public void pauseDownload() {
		setTaskState(2);
	}

	public void continueDownload() {
		setTaskState(1);
	}

	/** 取消下载：删掉未下完的记录和文件 */
	public void stopDownload() {
		remove(null);
	}
}
