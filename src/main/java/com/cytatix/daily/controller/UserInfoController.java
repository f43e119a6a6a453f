package com.cytatix.daily.controller;

import android.app.Activity;

public class UserInfoController {

	public UserInfoController(Activity activity) {
	}

	public void getLoginStatus() {
	}

	public void fakeReg() {
	}
}
