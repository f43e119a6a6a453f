package com.cytatix.manager;

import com.cytatix.entry.Question;

import java.util.ArrayList;
import java.util.List;

public class MyAskManager {
	private static MyAskManager manager;

	public static synchronized MyAskManager getInstance() {
		if (manager == null) {
			manager = new MyAskManager();
		}
		return manager;
	}

	public List<Question> getQuestionList() {
		return new ArrayList<Question>();
	}

	public List<Question> getAttentionList() {
		return new ArrayList<Question>();
	}
}
