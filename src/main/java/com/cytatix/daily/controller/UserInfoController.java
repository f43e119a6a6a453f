/*
 * Syncs the current user with the server: getLoginStatus refreshes the profile only when someone
 * is logged in, and fakeReg registers a device-based user. Both go through save, which stores the
 * returned user with its false-login flag; failures fall to MyNetCallBack's default, which does
 * nothing without an activity.
 */
package com.cytatix.daily.controller;

import android.app.Activity;

import com.cytatix.entry.User;
import com.cytatix.http.NetTask;
import com.cytatix.manager.usercenter.UserCenterManager;

/**
 * 当前用户和服务器同步
 */
public class UserInfoController {
	private final Activity activity;

	public UserInfoController(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 已登录时从服务器取回用户资料存到本地
	 */
	public void getLoginStatus() {
		if (UserCenterManager.isLogined(activity)) {
			save(NetTask.USER_INFO, UserCenterManager.isFalseLogin(activity));
		}
	}

	/**
	 * 以本设备注册一个"假登录"用户
	 */
	public void fakeReg() {
		save(NetTask.USER_FAKEREG, true);
	}

	private void save(int tag, final boolean falseLogin) {
		new NetTask(tag, activity, new MyNetCallBack() {
			@Override
			public void onSuccess(Object data) {
				UserCenterManager.saveUser(activity, (User) data, falseLogin);
			}
		}).execute();
	}
}
