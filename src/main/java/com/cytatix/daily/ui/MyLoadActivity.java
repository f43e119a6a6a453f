package com.cytatix.daily.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytatix.daily.fragment.MyLoadShiFragment;
import com.cytatix.daily.fragment.MyLoadTingFragment;

public class MyLoadActivity extends MActivity implements MyLoadTingFragment.MyContentListener,
		MyLoadShiFragment.MyShiListener {
	public CheckBox cb_selectall;
	public RelativeLayout rl_delete;
	private TextView tv_delete_number;
	private int state = 1;

	public int getState() {
		return state;
	}

	public TextView getTv_delete_number() {
		return tv_delete_number;
	}

	public RelativeLayout getRl_delete() {
		return rl_delete;
	}

	public void changeModeToNormal() {
	}

	@Override
	public void showMsg(int size) {
	}

	@Override
	public void showShiMsg(int size) {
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
