/*
 * Caches global parameters fetched from the server in the background. The getters return fixed
 * fallbacks until a fetch has stored an AllParam.
 */
package com.cytatix.manager.overall;

import android.content.Context;

import com.cytatix.entry.AllParam;
import com.cytatix.entry.BaseResult;
import com.cytatix.http.HttpRequestUtils;

public class OverAllDataUtils {
	private static OverAllDataUtils utils;
	/**
	 * Written by the fetch thread and read by the getters; null until the first fetch that returns
	 * data.
	 */
	private AllParam all;
	private HttpRequestUtils  httpRequestUtils;
	
	public static OverAllDataUtils getInstance(Context mContext){
		if (utils==null) {
			utils = new OverAllDataUtils();
		}
		return utils;
	}
	
	public AllParam getAllParam() {
		return all;
	}

	/**
	 * 获取最大直播数
	 */
	public int getLiveTimes(){
		if (all!=null) {
			return all.getLives_times();
		}
		// Fallback used while no AllParam has been fetched.
		return 10;
	}
	
	/**
	 * 获取最大好点数
	 */
	public int getHelpTimes(){
		if (all!=null) {
			return all.getHelp_times();
		}
		return 3;
	}
	
	/**
	 * 获取后台服务执行时间偏倚量
	 */
	public int getServiceOffSet(){
		if (all!=null) {
			return all.getLive_service_offset();
		}
		return 150;
	}
	
	/**
	 * Each call starts a new thread. A null result or null data leaves the previous value in
	 * place.
	 */
	public void startFromWeb(){
		new Thread(){
			@Override
			public void run() {
				if (httpRequestUtils==null) {
					httpRequestUtils = new HttpRequestUtils();
				}
				BaseResult baseResult = httpRequestUtils.getOverAll();
				if (baseResult!=null) {
					Object object = baseResult.getData();
					if (object!=null) {
						// The cast assumes getOverAll puts an AllParam in the result's data.
						all = (AllParam)object;
					}
				}
			}
		}.start();
	}
}
