/*
 * Looks up questions related to an ask draft by POSTing its title to the related-questions
 * endpoint. Caching is off and the cache key is empty, so each call goes to the network.
 * AskRelativeQuestionResult parses the reply into a list of AskListQuestion, which reaches the
 * listener only when both the listener and the list are non-null.
 */
package com.cytatix.daily.ui.ask;

import com.cytatix.DDWebCache.DDRequestConfig;
import com.cytatix.DDWebCache.DDWebCache;
import com.cytatix.DDWebCache.DDWebCacheCallback;
import com.cytatix.entry.AskEditForm;
import com.cytatix.entry.AskListQuestion;
import com.cytatix.entry.Result;
import com.cytatix.entry.result.AskRelativeQuestionResult;
import com.cytatix.utils.MLog;

import java.util.ArrayList;
import java.util.HashMap;

public class FetchRelativeQuestionPresenter {
	/**
	 * May be null; onFinish checks it before use.
	 */
	private FetchRelativeQuestionImpl fetchRelativeQuestionImpl;

	public FetchRelativeQuestionPresenter(
			FetchRelativeQuestionImpl fetchRelativeQuestionImpl) {
		this.fetchRelativeQuestionImpl = fetchRelativeQuestionImpl;
	}

	/**
	 * askEditForm must be non-null, because its title is read at once.
	 */
	public void fetchRelativeQuestion(AskEditForm askEditForm) {
		DDWebCache<ArrayList<AskListQuestion>> cache = new DDWebCache<ArrayList<AskListQuestion>>();
		DDRequestConfig config = new DDRequestConfig();
		config.setUrl("http://api.newsapp.example/ask/related");
		config.setNeedCache(false);
		HashMap<String, String> params = new HashMap<String, String>();
		// Only the title is sent, so two drafts with the same title get the same related
		// questions.
		params.put("title", askEditForm.getTitle());
		config.setParams(params);
		// Sends the title as a POST parameter instead of in the query string.
		config.setHttpType("POST");
		MLog.i("AAA fetchAllProvinces() url=" + config.getUrl());
		cache.getData("", config, AskRelativeQuestionResult.class,
				new DDWebCacheCallback<ArrayList<AskListQuestion>>() {
					@Override
					public void onStart(ArrayList<AskListQuestion> data,
							Source source) {

					}

					@Override
					public void onLoading(ArrayList<AskListQuestion> data,
							Source source) {

					}

					@Override
					public void onFinish(String json,
							ArrayList<AskListQuestion> data, Result result,
							Source source) {
						MLog.i("AAA source=" + source + ",, data= " + data);
						// A null listener or a null reply ends the call without notice, so the
						// caller cannot tell a failed request from a pending one.
						if (fetchRelativeQuestionImpl != null) {
							if (data != null) {
								fetchRelativeQuestionImpl
										.onFetchRelativeQuestion(data);
							}
						}
					}
				});
	}
}
