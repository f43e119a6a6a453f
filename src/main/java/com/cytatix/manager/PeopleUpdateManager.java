/*
 * Fetches the latest version with an APP_VERSION NetTask and shows a toast when the server's
 * version code is higher than the build's.
 */
package com.cytatix.manager;

import android.app.Activity;

import com.cytatix.daily.BuildConfig;
import com.cytatix.entry.AppVersion;
import com.cytatix.entry.Result;
import com.cytatix.http.NetCallBack;
import com.cytatix.http.NetTask;
import com.cytatix.utils.ToastUtils;

/**
 * 版本检查：服务器上的版本比本机新时提示
 */
public class PeopleUpdateManager {
	private static PeopleUpdateManager manager;

	public static synchronized PeopleUpdateManager getInstance() {
		if (manager == null) {
			manager = new PeopleUpdateManager();
		}
		return manager;
	}

	public void checkUpdate(Activity activity) {
		new NetTask(NetTask.APP_VERSION, activity, new NetCallBack() {
			@Override
			public void onSuccess(int tag, Object json, Result result, Object tempData) {
				AppVersion version = (AppVersion) tempData;
				// Strictly greater only: server code 12 against local 11 shows the toast, while 11
				// against 11 does not.
				if (version != null && version.getVersion_code() > BuildConfig.VERSION_CODE) {
					ToastUtils.show("发现新版本 " + version.getVersion_name());
				}
			}

			// Failures and a missing network pass silently.
			@Override
			public void onFailure(int tag, Throwable t, Result result) {
			}

			@Override
			public void onNetworkUnavailable(int tag) {
			}
		}).execute();
	}
}
