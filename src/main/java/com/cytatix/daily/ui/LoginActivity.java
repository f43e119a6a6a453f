package com.cytatix.daily.ui;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cytatix.daily.R;
import com.cytatix.daily.controller.MyNetCallBack;
import com.cytatix.entry.User;
import com.cytatix.http.NetTask;
import com.cytatix.manager.usercenter.UserCenterManager;

/**
 * 登录：用户名和密码由服务器核对，成功后存下用户，以 RESULT_OK 返回
 */
public class LoginActivity extends MActivity implements View.OnClickListener, MActivity.OnSlideListener {
	private EditText name, password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		setTitle(R.string.my_login);
		name = (EditText) findViewById(R.id.login_name);
		password = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.login_btn).setOnClickListener(this);
		setOnSlideListener(this);
	}

	@Override
	public void onClick(View v) {
		showProgress();
		new NetTask(NetTask.USER_LOGIN, this, new MyNetCallBack(this) {
			@Override
			public void onSuccess(Object data) {
				UserCenterManager.saveUser(LoginActivity.this, (User) data, false);
				setResult(RESULT_OK);
				finish();
			}
		}).execute(name.getText().toString().trim(), password.getText().toString());
	}

	@Override
	public void onLeft() {
	}

	/** 下滑收起键盘 */
	@Override
	public void onDown() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(password.getWindowToken(), 0);
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.login, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void next() {
	}
}
