package com.cytatix.daily.controller;

import android.app.Activity;

public class CoverWebController {

	public CoverWebController(Activity activity) {
	}

	public void getData() {
	}
}
