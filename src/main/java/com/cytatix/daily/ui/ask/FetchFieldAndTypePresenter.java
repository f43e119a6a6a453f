/*
 * Fetches the ask types and fields (domains) in one request and hands both lists to a
 * FetchFieldAndTypeImpl. The reply is parsed by AskFieldResult into one AskAllField, whose domain
 * list becomes the fields and whose type list becomes the types.
 */
package com.cytatix.daily.ui.ask;

import com.cytatix.DDWebCache.DDRequestConfig;
import com.cytatix.DDWebCache.DDWebCache;
import com.cytatix.DDWebCache.DDWebCacheCallback;
import com.cytatix.entry.AskAllField;
import com.cytatix.entry.Result;
import com.cytatix.entry.result.AskFieldResult;
import com.cytatix.utils.FileUtils;
import com.cytatix.utils.MLog;

public class FetchFieldAndTypePresenter {
	private FetchFieldAndTypeImpl fetchFieldImpl;

	public FetchFieldAndTypePresenter(FetchFieldAndTypeImpl fetchFieldImpl) {
		this.fetchFieldImpl = fetchFieldImpl;
	}

	public void fetchFieldAndType() {
		DDWebCache<AskAllField> cache = new DDWebCache<AskAllField>();
		DDRequestConfig config = new DDRequestConfig();
		config.setUrl("http://api.newsapp.example/ask/getasktypeanddomain");
		// Caching is off, although a file path is still passed to getData as the key.
		config.setNeedCache(false);
		MLog.i("AAA fetchAllProvinces() url=" + config.getUrl());
		cache.getData(FileUtils.getAskFieldFilePath(), config,
				AskFieldResult.class, new DDWebCacheCallback<AskAllField>() {
					@Override
					public void onStart(AskAllField data, Source source) {

					}

					@Override
					public void onLoading(AskAllField data, Source source) {

					}

					@Override
					public void onFinish(String json, AskAllField data,
							Result result, Source source) {
						MLog.i("AAA source=" + source + ",, data= " + data);
						// A null listener drops the result without error.
						if (fetchFieldImpl == null)
							return;
						if (data != null) {
							// Fields are reported before types, so a listener that depends on both
							// should act in onFetchType.
							fetchFieldImpl.onFetchField(data.getDomain());
							fetchFieldImpl.onFetchType(data.getType());
						}
					}
				});
	}
}
