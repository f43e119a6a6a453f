/*
 * Requests the paper's past issue dates and, when data comes back, writes it as JSON to the cache
 * at P_DIR/KEY, which are public so other code can read the same entry. Failures and lack of
 * network are ignored, so the previous cache stays.
 */
package com.cytatix.daily.controller;

import android.content.Context;

import com.cytatix.base.App;
import com.cytatix.entry.Result;
import com.cytatix.http.HttpParseUtils;
import com.cytatix.http.NetCallBack;
import com.cytatix.http.NetTask;
import com.cytatix.utils.FileUtils;

/**
 * 报纸往期日期（新的在前），缓存给报纸页
 */
public class PaperHistoryController implements NetCallBack {
	public static final String P_DIR = "paper", KEY = "history";

	public void getData(Context context) {
		new NetTask(NetTask.PAPER_HISTORY, context, this).execute();
	}

	@Override
	public void onSuccess(int tag, Object json, Result result, Object tempData) {
		if (tempData != null) {
			FileUtils.saveCache(App.getInstance(), P_DIR, KEY, HttpParseUtils.getGsonInstance().toJson(tempData));
		}
	}

	@Override
	public void onFailure(int tag, Throwable t, Result result) {
	}

	@Override
	public void onNetworkUnavailable(int tag) {
	}
}
