/*
 * Polls the interaction feed of the current article every 20 units with article type "7" and no
 * since-id, so each request asks for the full feed. A successful CommentData response is broadcast
 * on "com.cytatix.INTERRECEIVER" with the data under "interData" and the type under "articletype".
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

public class InterPollingService extends BasePollingService {

	public static final String ACTION = "com.cytatix.service.InterPollingService";

	private Intent intent = new Intent("com.cytatix.INTERRECEIVER");
	private HttpRequestUtils httpRequestUtils = new HttpRequestUtils();

	public InterPollingService() {
		super("");
	}

	@Override
	public void onExecute(Intent intent) {
		if (CommonUtils.isNetworkConnected()) {
			try {
				String articleId ="";
				articleId = LiveDataUtils.getCurArticleId();
				String articleType ="";
				// Fixed type "7"; unlike the chat and rank pollers, the live type does not change
				// it.
				articleType = "7";	
				
				BaseResult result = httpRequestUtils
						.getLiveData(articleId, articleType, "","");
				
				if (result != null) {
					Result res = result.getResult();
					if (res != null && res.getErrorCode() == 0) {
						CommentData data = (CommentData) result.getData();
						if (data != null) {
							Bundle bundle = new Bundle();
							// The type string is sent along so receivers can tell which request
							// produced the data.
							bundle.putString("articletype",articleType);
					
							bundle.putSerializable("interData", data);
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
