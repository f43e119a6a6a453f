package com.cytatix.daily.controller;

import android.content.Context;

public class PaperHistoryController {

	public void getData(Context context) {
	}
}
