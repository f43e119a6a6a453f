/*
 * Adapts NetTask's NetCallBack to two simpler callbacks: onSuccess gets the parsed data and
 * onFailure gets a message. By default onFailure hides the activity's progress and shows the
 * message as a toast. Network loss is handled as a failure with no server result.
 */
package com.cytatix.daily.controller;

import com.cytatix.base.App;
import com.cytatix.daily.R;
import com.cytatix.daily.ui.BaseActivity;
import com.cytatix.daily.ui.MActivity;
import com.cytatix.entry.Result;
import com.cytatix.http.NetCallBack;
import com.cytatix.utils.CheckUtils;

/**
 * NetTask 的回调：成功时给出数据；失败时给出服务器的提示，没有时为网络错误的提示
 */
public abstract class MyNetCallBack implements NetCallBack {
	private final BaseActivity activity;

	public MyNetCallBack() {
		this(null);
	}

	/** 失败时收起 activity 的进度条，并在那里提示 */
	public MyNetCallBack(BaseActivity activity) {
		this.activity = activity;
	}

	public abstract void onSuccess(Object data);

	public void onFailure(String msg) {
		if (activity instanceof MActivity) {
			((MActivity) activity).hideProgress();
		}
		if (activity != null) {
			activity.toast(msg);
		}
	}

	@Override
	public void onSuccess(int tag, Object json, Result result, Object tempData) {
		onSuccess(tempData);
	}

	@Override
	public void onFailure(int tag, Throwable t, Result result) {
		// Uses the server's message when there is one, else the generic network error; e.g. a null
		// result or a blank msg both give my_net_error.
		onFailure(result == null || CheckUtils.isEmptyStr(result.getMsg())
				? App.getInstance().getString(R.string.my_net_error) : result.getMsg());
	}

	@Override
	public void onNetworkUnavailable(int tag) {
		onFailure(tag, null, null);
	}
}
