/*
 * Shows the settings screen with two checkboxes and an about entry. Each box starts from the value
 * in SettingManager, and every toggle is written straight back to it; the about entry opens
 * AboutActivity.
 */
package com.cytatix.daily.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cytatix.daily.R;
import com.cytatix.manager.SettingManager;

/**
 * 设置：推送、仅在 wifi 下加载图片，关于我们
 */
public class SettingActivity extends MActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		setTitle(R.string.my_setting);
		// The starting state is set before the listener is attached, so this setChecked call does
		// not write the stored value back.
		CheckBox push = (CheckBox) findViewById(R.id.setting_push);
		push.setChecked(SettingManager.getPushEnabled(this));
		push.setOnCheckedChangeListener(this);
		CheckBox wifi = (CheckBox) findViewById(R.id.setting_wifi);
		wifi.setChecked(SettingManager.getWifiDownloadImage(this));
		wifi.setOnCheckedChangeListener(this);
		findViewById(R.id.setting_about).setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// Only the push and wifi boxes register this listener, so any id other than push is the
		// wifi box.
		if (button.getId() == R.id.setting_push) {
			SettingManager.setPushEnabled(checked, this);
		} else {
			SettingManager.setWifiDownloadImage(checked, this);
		}
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, AboutActivity.class));
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.setting, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void next() {
	}
}
