/*
 * Splash page: shows the cover image cached earlier, then after 2 seconds or a tap on skip opens
 * the guide page on first install or the home tab otherwise, and closes itself.
 */
package com.cytatix.daily.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.cytatix.daily.R;
import com.cytatix.daily.act.CoverAct;
import com.cytatix.manager.SystemManager;
import com.cytatix.utils.FileUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 启动页：显示上次保存的封面，稍后进入引导页（首次启动）或首页
 */
public class CoverPageActivity extends BaseActivity implements View.OnClickListener {
	/** 封面停留时间 */
	private static final int DELAY = 2000;
	private CoverAct coverAct;
	private boolean opened;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cover_page);
		coverAct = new CoverAct(this);
		showCover();
		coverAct.getSkipAd().setOnClickListener(this);
		// The Handler is made on the UI thread here, so open runs there too.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				open();
			}
		}, DELAY);
	}

	/** CoverWebController 上次保存的封面，没有时用布局里的默认图 */
	private void showCover() {
		String info = FileUtils.readCache(this, coverAct.getpDir(), coverAct.getKey());
		// No cached cover info, or an image file that will not decode, leaves the layout's default
		// image.
		if (info == null) {
			return;
		}
		JsonObject cover = JsonParser.parseString(info).getAsJsonObject();
		// The JSON's name field names the image file in the same cache directory.
		coverAct.setCoverName(cover.get("name").getAsString());
		Bitmap bitmap = BitmapFactory.decodeFile(
				FileUtils.getCacheFile(this, coverAct.getpDir(), coverAct.getCoverName()).getPath());
		if (bitmap != null) {
			coverAct.getmCoverView().setImageBitmap(bitmap);
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		open();
	}

	/** 延时到了或点了跳过：只打开一次，已退出时不打开 */
	private void open() {
		if (opened || isFinishing()) {
			return;
		}
		opened = true;
		startActivity(new Intent(this, SystemManager.isFirstInstall(this) ? GuidePageActivity.class : HomeTabActivity.class));
		// forward finishes the splash with the slide animation, so back does not return to it.
		forward();
	}
}
