/*
 * Caches the question and attention lists as JSON in separate files through the shared Gson. save
 * writes a list under a directory and key, and the two getters read back the fixed pairs
 * MyQuestion/ask_question and MyAttention/ask_attention.
 */
package com.cytatix.manager;

import com.cytatix.base.App;
import com.cytatix.entry.Question;
import com.cytatix.http.HttpParseUtils;
import com.cytatix.utils.FileUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问政：提问和关注的列表缓存在文件里（目录、文件名同 MyQuestionFragment）
 */
public class MyAskManager {
	private static MyAskManager manager;

	public static synchronized MyAskManager getInstance() {
		if (manager == null) {
			manager = new MyAskManager();
		}
		return manager;
	}

	/** 缓存的提问，没有时为空表 */
	public List<Question> getQuestionList() {
		return read("MyQuestion", "ask_question");
	}

	public List<Question> getAttentionList() {
		return read("MyAttention", "ask_attention");
	}

	public void save(String pDir, String key, List<Question> list) {
		FileUtils.saveCache(App.getInstance(), pDir, key, HttpParseUtils.getGsonInstance().toJson(list));
	}

	private List<Question> read(String pDir, String key) {
		List<Question> list = HttpParseUtils.getGsonInstance().fromJson(FileUtils.readCache(App.getInstance(), pDir, key),
				new TypeToken<ArrayList<Question>>() {
				}.getType());
		// A null parse result becomes an empty list, so callers never get null.
		return list == null ? new ArrayList<Question>() : list;
	}
}
