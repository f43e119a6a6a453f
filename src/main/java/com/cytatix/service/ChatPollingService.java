/*
 * Polls chat comments for the current article every 20 units, using article type "4" and the
 * since-id kept by LiveDataUtils. A successful response with CommentData is broadcast on the
 * "com.cytatix.CHATRECEIVER" action under the key "chatData".
 */
package com.cytatix.service;

import android.content.Intent;
import android.os.Bundle;

import com.cytatix.entry.BaseResult;
import com.cytatix.entry.CommentData;
import com.cytatix.entry.Result;
import com.cytatix.http.HttpRequestUtils;
import com.cytatix.manager.live.LiveDataUtils;
import com.cytatix.utils.CommonUtils;
import com.cytatix.utils.MLog;

public class ChatPollingService extends BasePollingService {

	public static final String ACTION = "com.cytatix.service.ChatPollingService";

	/**
	 * One Intent is reused across runs; putExtras merges, so keys from earlier runs stay on it.
	 */
	private Intent intent = new Intent("com.cytatix.CHATRECEIVER");
	private HttpRequestUtils httpRequestUtils = new HttpRequestUtils();

	public ChatPollingService() {
		super("");
	}

	@Override
	public void onExecute(Intent intent) {
		// Without a network the run does nothing; the base class has already booked the next poll.
		if (CommonUtils.isNetworkConnected()) {
			try {
				String articleId ="";
				articleId = LiveDataUtils.getCurArticleId();
				String articleType ="";
				articleType = "4";	
				MLog.i("Chat onExe");
				// Passes the last-seen id so the server can return only newer comments.
				String mLastId = LiveDataUtils.getSinceId();
				BaseResult result = null;
				result = httpRequestUtils
						.getLiveData(articleId, articleType, mLastId,"");
				
				if (result != null) {
					Result res = result.getResult();
					// Only error code 0 is broadcast; any other code or a missing result is
					// dropped silently.
					if (res != null && res.getErrorCode() == 0) {
						CommentData data = (CommentData) result.getData();
						if (data != null) {
							Bundle bundle = new Bundle();
					
							bundle.putSerializable("chatData", data);
							this.intent.putExtras(bundle);
							sendBroadcast(this.intent);
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public int ConfigPollingTime() {
		// Non-zero, so it replaces the base default of 15.
		return 20;
	}
}
