/*
 * Fetches counters for the current article with a single key built from article id and live type,
 * at the base default interval. A non-empty DataCount list from a successful response is broadcast
 * on "com.cytatix.STATUSRECEIVER" under "statusData".
 */
package com.cytatix.service;

import android.content.Intent;
import android.os.Bundle;

import com.cytatix.entry.BaseResult;
import com.cytatix.entry.DataCount;
import com.cytatix.entry.Result;
import com.cytatix.http.HttpRequestUtils;
import com.cytatix.manager.live.LiveDataUtils;
import com.cytatix.utils.CheckUtils;
import com.cytatix.utils.CommonUtils;
import com.cytatix.utils.MLog;

import java.util.ArrayList;
import java.util.List;

public class LiveStatusPollingService extends BasePollingService {

	public static final String ACTION = "com.cytatix.service.LiveStatusPollingService";

	private Intent intent = new Intent("com.cytatix.STATUSRECEIVER");
	private HttpRequestUtils httpRequestUtils = new HttpRequestUtils();

	public LiveStatusPollingService() {
		super("");
	}

	@Override
	public void onExecute(Intent intent) {
		if (CommonUtils.isNetworkConnected()) {
			try {
				String articleId ="";
				articleId = LiveDataUtils.getCurArticleId();
				MLog.i("LiveStatusPollingService onExecute articleId="+articleId);
				String articleType ="";
				// The live type itself, not a fixed code, forms the second half of the key.
				articleType = LiveDataUtils.getCurLiveType();
				List<String> itemArr=new ArrayList<String>();
				// Key is "<id>_<type>"; for example, article "88" of type "interview" gives
				// "88_interview".
				itemArr.add(articleId+"_"+articleType);
				BaseResult result = httpRequestUtils.getDataCounts(itemArr);
				if (result != null) {
					Result res = result.getResult();
					if (res != null && res.getErrorCode() == 0) {
						// Unchecked cast; a response of another type throws, and the catch below
						// drops that run.
						ArrayList<DataCount> data = (ArrayList<DataCount>) result.getData();
						// An empty list produces no broadcast, so receivers keep their last
						// counts.
						if (CheckUtils.isNoEmptyList(data)) {
							Bundle bundle = new Bundle();
							bundle.putSerializable("statusData", data);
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
		// Returning 0 makes the base class use its default of 15.
		return 0;
	}
}
