/*
 * Gets guide city data in one of two ways. getData fetches it over the network through an
 * asynchronous task and passes each outcome to a listener supplied by the caller.
 * getDataFormAssets reads a JSON file bundled with the app and parses it with Gson on the calling
 * thread.
 */
package com.cytatix.daily.controller;

import android.content.Context;

import com.cytatix.base.App;
import com.cytatix.entry.Result;
import com.cytatix.entry.result.GuideCityResult;
import com.cytatix.http.HttpParseUtils;
import com.cytatix.http.NetCallBack;
import com.cytatix.http.NetTask;
import com.cytatix.utils.StringUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

public class GuideCityController {
	private Context context;

	public GuideCityController(Context c) {
		this.context = c;
	}

	/**
	 * Each callback passes on the tag, data and errors from the task unchanged, so the tag lets
	 * one listener tell several requests apart. code is the only argument given to execute. The
	 * listener is first used inside a callback, so a null listener fails only when the task
	 * reports an outcome.
	 */
	public void getData(final int tag, String code, final OnLoadGuideCityListner onLoadGuideCityListner) {
		new NetTask(tag, context, new NetCallBack() {
			@Override
			public void onSuccess(int tag, Object json, Result result, Object tempData) {
				onLoadGuideCityListner.onSuccess(tag, json, result, tempData);
			}

			@Override
			public void onFailure(int tag, Throwable t, Result errorRet) {
				onLoadGuideCityListner.onFailure(tag, t, errorRet);
			}

			@Override
			public void onNetworkUnavailable(int tag) {
				onLoadGuideCityListner.onNetworkUnavailable(tag);
			}
		}).execute(code);
	}

	/**
	 * The file is read through the application instance rather than the stored context. The shared
	 * Gson instance then parses it straight into GuideCityResult.
	 */
	public GuideCityResult getDataFormAssets() {
		String json = StringUtils.readFromAssets(App.getInstance(), "recommend_city.json");
		Gson gson = HttpParseUtils.getGsonInstance();
		return NBSGsonInstrumentation.fromJson(gson, json, GuideCityResult.class);
	}

	public interface OnLoadGuideCityListner {
		void onSuccess(int tag, Object json, Result result, Object tempData);

		void onFailure(int tag, Throwable t, Result errorRet);

		void onNetworkUnavailable(int tag);
	}

}
