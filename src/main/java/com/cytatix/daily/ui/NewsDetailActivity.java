package com.cytatix.daily.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytatix.entry.Result;

public class NewsDetailActivity extends DetailActivity {

	@Override
	public void onShow(Bundle savedInstanceState) {
	}

	@Override
	public void doSubscribeResponse(String result, Result subRes) {
	}

	@Override
	public void doGetDetailResponse(String result, String url, boolean isNet) {
	}

	@Override
	public boolean isLoadingCacheNow() {
		return false;
	}

	@Override
	public void getDetailCommentsFinish(String result, String url) {
	}

	@Override
	public void onHandleIntent(Intent intent) {
	}

	@Override
	protected View getCenterView() {
		return null;
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void next() {
	}
}
