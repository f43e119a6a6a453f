package com.cytatix.daily.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytatix.daily.R;
import com.cytatix.daily.act.FeedBackAct;
import com.cytatix.daily.controller.MyNetCallBack;
import com.cytatix.http.NetTask;
import com.cytatix.utils.CheckUtils;

/**
 * 意见反馈：最多 500 字，显示还能输入的字数；意见和联系方式提交服务器
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
	private static final int MAX = 500;
	private FeedBackAct act;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		act = new FeedBackAct(this);
		act.getmBackView().setOnClickListener(this);
		act.getSubmitView().setOnClickListener(this);
		act.getmFeedContent().addTextChangedListener(this);
		afterTextChanged(act.getmFeedContent().getText());
	}

	@Override
	public void onClick(View v) {
		if (v == act.getmBackView()) {
			back();
			return;
		}
		act.setFeed(act.getmFeedContent().getText().toString().trim());
		act.setContact(act.getmContactView().getText().toString().trim());
		if (CheckUtils.isEmptyStr(act.getFeed())) {
			toast(getString(R.string.my_feedback_empty));
			return;
		}
		new NetTask(NetTask.FEEDBACK, this, new MyNetCallBack(this) {
			@Override
			public void onSuccess(Object data) {
				toast(getString(R.string.my_feedback_ok));
				finish();
			}
		}).execute(act.getFeed(), act.getContact());
	}

	@Override
	public void afterTextChanged(Editable s) {
		act.getRemainCount().setText(String.valueOf(MAX - s.length()));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
