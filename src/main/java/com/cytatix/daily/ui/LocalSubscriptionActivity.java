package com.cytatix.daily.ui;

import android.os.Bundle;

import com.cytatix.daily.R;
import com.cytatix.entry.Institution;
import com.cytatix.manager.SubscribeManager;

/**
 * 我的订阅：订阅的机构
 */
public class LocalSubscriptionActivity extends MyListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.string.my_subscription, R.string.my_subscription_none);
		for (Institution institution : SubscribeManager.getInstance().getSubscriptions()) {
			adapter.add(institution.getName());
		}
	}
}
