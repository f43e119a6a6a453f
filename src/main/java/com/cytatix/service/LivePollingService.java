/*
 * Polls the live feed of the current article every 10 units and records the server's live_status
 * in LiveDataUtils on each response. Status 3 stops further polling through PollingUtils. Error
 * code 0 with data broadcasts "liveresult" and "liveData" on "com.cytatix.LIVERECEIVER". Error
 * code 1 broadcasts only "liveresult". Exceptions are swallowed, and the next scheduled run
 * retries.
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
import com.cytatix.utils.PollingUtils;

public class LivePollingService extends BasePollingService {

	public static final String ACTION = "com.cytatix.service.LivePollingService";

	private Intent intent = new Intent("com.cytatix.LIVERECEIVER");
	private HttpRequestUtils httpRequestUtils = new HttpRequestUtils();

	public LivePollingService() {
		super("");
	}

	@Override
	public void onExecute(Intent intent) {
		boolean isNetWorkOn = CommonUtils.isNetworkConnected();
		try {
			if (isNetWorkOn) {
				// The starting "1" is always overwritten by the current article id on the next
				// line.
				String articleId ="1";
				articleId = LiveDataUtils.getCurArticleId(); 
				String articleType ="";

				articleType = "1";	
					// Interview broadcasts use type "2"; every other live type uses "1".
					if("interview".equals(LiveDataUtils.getCurLiveType())){
						articleType = "2";	
					}
				
				String mLastId = LiveDataUtils.getSinceId();
				
				BaseResult result = null;
						result = httpRequestUtils
						.getLiveData(articleId, articleType, mLastId,"");
				
				
				if (result != null && result.getResult() != null) {
					
					Result res = result.getResult();
					
					int live_status = res.getLive_status();
					// The base class has already rescheduled this service before onExecute, so the
					// stop call comes last in this cycle; the current response is still stored and
					// broadcast below.
					if(live_status == 3){//直播已经结束，关闭轮训
						PollingUtils.stopPollingService(this, getClass(),LivePollingService.ACTION);
					}
					// The status is stored before the error code is checked, so it is updated even
					// when no broadcast follows.
					LiveDataUtils
					.getInstance()
					.setCurLiveStatus(live_status);
					Bundle bundle = new Bundle();
					
					if( res != null) {
						if( res.getErrorCode() == 0 ){
							CommentData data = (CommentData) result.getData();
							if (data != null) {
								bundle.putInt("liveresult", res.getErrorCode());
								bundle.putSerializable("liveData", data);
								// replaceExtras drops the keys of earlier runs from the reused Intent.
								this.intent.replaceExtras(bundle);
								sendBroadcast(this.intent);
							}
						}else if( 1 == res.getErrorCode() ) {
							bundle.putInt("liveresult", res.getErrorCode());
							this.intent.replaceExtras(bundle);
							sendBroadcast(this.intent);
						}
					}
				}
			} 
		} catch (Exception e) {
		}
	}

	@Override
	public int ConfigPollingTime() {
		// Polls every 10, faster than the other live pollers at 20.
		return 10;
	}
}
