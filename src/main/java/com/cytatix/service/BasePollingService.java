/*
 * Runs as an IntentService that, for each intent it handles, first reschedules itself through
 * PollingUtils at the configured interval and then hands the intent to the subclass's onExecute.
 * The interval is fixed in the constructor from ConfigPollingTime, where 0 selects the default of
 * 15.
 */
package com.cytatix.service;

import android.app.IntentService;
import android.content.Intent;

import com.cytatix.utils.PollingUtils;

public abstract class BasePollingService extends IntentService {

	private static final int DEFAULT_POLLING_TIME = 15;// 默认时间间隔
	private int pollingTime;

	public BasePollingService(String name) {
		super(name);
		// Called from the constructor before subclass field initializers run, so implementations
		// must not depend on their own instance fields.
		int time = ConfigPollingTime();
		if (time == 0) {
			// 配置time为0时，使用默认时间间隔
			pollingTime = DEFAULT_POLLING_TIME;
		} else {
			pollingTime = time;
		}
	}
	/**
	 * 配置轮循时间
	 * 
	 * @return 为0时使用默认值15
	 */
	public abstract int ConfigPollingTime();

	@Override
	protected void onHandleIntent(Intent intent) {
		// Rescheduling comes before onExecute, so the next poll is booked even if onExecute
		// throws.
		PollingUtils.startPollingService(this, pollingTime, this.getClass(),"");
		// 添加任务
		onExecute(intent);
	}

	abstract public void onExecute(Intent intent);
}
