/*
 * Uploads locally stored statistics every 180 units. Each run checks whether the statistics
 * database has rows, reads them as one JSON string into a single "data" parameter, and posts it to
 * the statistics endpoint. The ResultBean reply is parsed with Gson, and the stored statistics are
 * cleared only when its result is "0". The HTTP client and database manager are fetched in
 * onCreate, which runs before any onHandleIntent.
 */
package com.cytatix.service;

import android.content.Intent;

import com.cytatix.http.HttpParseUtils;
import com.cytatix.manager.controlstatistics.ControlDb;
import com.cytatix.manager.controlstatistics.NewStatisticsDBManage;
import com.cytatix.manager.controlstatistics.dbbeen.ResultBean;
import com.cytatix.manager.controlstatistics.http.StatisticHttp;
import com.cytatix.utils.CheckUtils;
import com.cytatix.utils.MLog;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计服务
 * 
 */
public class StatisticsService extends BasePollingService {

	public static final String ACTION = "com.cytatix.service.StatisticsService";
	/**
	 * Returned from ConfigPollingTime; being non-zero, it overrides the base default of 15.
	 */
	public static final int POLL_SEND_TIME = 180;
	private static final String URL = "http://statistics.example:80/total/total.php?";
	/**
	 * Set in onCreate; onExecute depends on both being non-null.
	 */
	StatisticHttp http;
	NewStatisticsDBManage newStatisticsDBManage;
	public StatisticsService() {
		super("");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		http = StatisticHttp.getInstance();
		newStatisticsDBManage = NewStatisticsDBManage.getInstance();
	}

	@Override
	public void onExecute(Intent intent) {
		// Times only the row-count query, for the log line below.
		long s1 = System.currentTimeMillis();
		ControlDb dbSingle = ControlDb.getInstance();
		int length = dbSingle.getDataLength();
		long e1 = System.currentTimeMillis();
		
		long t1 = e1 -s1 ;

		MLog.i("SService time1="+t1+",length="+length);
		MLog.i("SService length="+length);
		// With no rows there is nothing to send, so no request is made.
		if(length>0){
			Map<String, String> params = getStatisticsParamsByType();
			MLog.map("SService params=", params);
			if (params != null) {
				int size = params.size();
				try {
					if (size > 0) {
						// A null response leaves the rows in place, so the next cycle sends them
						// again.
						String responseStr = http.post(URL, params);
						if (responseStr != null) {
							Gson gson = HttpParseUtils.getGsonInstance();
							ResultBean baseResult = NBSGsonInstrumentation.fromJson(gson, responseStr, ResultBean.class);

							String result = baseResult.getResult();
							// Any result other than "0" keeps the rows, so they are resent on the
							// next poll.
							if(result.equals("0")){
								//上传后删除数据库数据
								newStatisticsDBManage.setEmpty();
							}
						}
				} } catch (Exception e) {

				}
			}
		}
	}

	/**
	 * 获取服务时间
	 */
	@Override
	public int ConfigPollingTime() {
		return POLL_SEND_TIME;
	}


	/**
	 * 上传数据集合
	 * 
	 * @return 无数据时为null
	 */
	private HashMap<String, String> getStatisticsParamsByType() {
		ControlDb dbSingle = ControlDb.getInstance();
		// The whole stored set is read as one JSON string and sent in a single request.
		String json =dbSingle.getjson();
		HashMap<String, String> sendlist = null;
		// An empty string yields null, which makes onExecute skip the upload.
		if (!CheckUtils.isEmptyStr(json)) {
			sendlist = new HashMap<String, String>();
		sendlist.put("data",json);
		}
		return sendlist;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
