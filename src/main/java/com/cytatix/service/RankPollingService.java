/*
 * Polls the ranking feed of the current article every 20 units, using type "5" for interview live
 * types and "6" otherwise, together with the since-id from LiveDataUtils. A successful CommentData
 * response is broadcast on "com.cytatix.RANKRECEIVER" under "rankData", and the result and data
 * are logged along the way.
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

public class RankPollingService extends BasePollingService {

	public static final String ACTION = "com.cytatix.service.RankPollingService";

	private Intent intent = new Intent("com.cytatix.RANKRECEIVER");
	private HttpRequestUtils httpRequestUtils = new HttpRequestUtils();

	public RankPollingService() {
		super("");
	}

	@Override
	public void onExecute(Intent intent) {
		boolean isNetWorkOn = CommonUtils.isNetworkConnected();
		try {
			if (isNetWorkOn) {
				String articleId ="";
				articleId = LiveDataUtils.getCurArticleId();
				String articleType ="";
				articleType = "6";	
				// Interview rankings use type "5"; every other live type uses "6".
				if("interview".equals(LiveDataUtils.getCurLiveType())){
					articleType = "5";	
				}
				String mLastId = LiveDataUtils.getSinceId();
					BaseResult	result = httpRequestUtils
								.getLiveData(articleId, articleType, mLastId,"");
			
				if (result != null) {
					// Logs the result before checking it, so failures are visible in the log.
					MLog.i("rank result="+result.getResult());
					Result res = result.getResult();
					if (res != null && res.getErrorCode() == 0) {
						CommentData data = (CommentData) result.getData();
						MLog.i("rank data="+data);
						if (data != null) {
							Bundle bundle = new Bundle();
					
							bundle.putSerializable("rankData", data);
							// The reused Intent keeps extras merged from earlier runs.
							this.intent.putExtras(bundle);
							sendBroadcast(this.intent);
						}
					}
					
				}else
					MLog.i("rank data=null");
				}
			
		} catch (Exception e) {
		}
	}

	@Override
	public int ConfigPollingTime() {
		// Non-zero, so it replaces the base default of 15.
		return 20;
	}
}
