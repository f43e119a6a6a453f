/*
 * Works as a plain started Service, not a BasePollingService, so it neither reschedules itself nor
 * has an interval of its own. Each start, when the network is up, runs a worker thread that
 * fetches message data. A successful MessageData result is broadcast on
 * "com.cytatix.MESSAGERECEIVER" under "messageData".
 */
package com.cytatix.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.cytatix.entry.BaseResult;
import com.cytatix.entry.MessageData;
import com.cytatix.entry.Result;
import com.cytatix.http.HttpRequestUtils;
import com.cytatix.utils.CommonUtils;

public class MessagePollingService extends Service {

	public static final String ACTION = "com.cytatix.service.MessagePollingService";

	private Intent intent = new Intent("com.cytatix.MESSAGERECEIVER");
	private HttpRequestUtils httpRequestUtils = new HttpRequestUtils();

	@Override
	public IBinder onBind(Intent arg0) {
		// Start-only service; binding is not supported.
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (CommonUtils.isNetworkConnected()) {
			// Overlapping starts run threads at the same time, each on its own copy of the Intent.
			new MessagePollingThread().start();
		}
	}

	/**
	 * Runs the blocking HTTP call off the main thread, which plain Service callbacks run on.
	 */
	class MessagePollingThread extends Thread {

		@Override
		public void run() {
			// Checked again on the worker, since the network may drop between start and run.
			if (CommonUtils.isNetworkConnected()) {
				try {
					BaseResult result = httpRequestUtils.getMessageData();
					if (result != null) {
						Result res = result.getResult();
						if (res != null && res.getErrorCode() == 0) {
							MessageData data = (MessageData) result.getData();
							if (data != null) {
								// The field only serves as a template for the action; extras go on
								// the per-run copy.
								Intent intent = new Intent(MessagePollingService.this.intent);
								Bundle bundle = new Bundle();
								bundle.putSerializable("messageData", data);
								intent.putExtras(bundle);
								sendBroadcast(intent);
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}
}
