/*
 * Lets the signed-in user change the nickname or log out. The save button sends the trimmed name
 * as a USER_UPDATE request. On success it stores the returned user and closes with RESULT_OK.
 */
package com.cytatix.daily.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cytatix.daily.R;
import com.cytatix.daily.controller.MyNetCallBack;
import com.cytatix.entry.User;
import com.cytatix.http.NetTask;
import com.cytatix.manager.usercenter.UserCenterManager;

/**
 * 个人资料：改昵称（"保存"）；退出登录以结果码 27 返回，MyActivity 随后以设备注册游客用户
 */
public class UserInfoActivity extends MActivity implements View.OnClickListener {
	private EditText name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 登录后自动打开时请用户完善资料
		setTitle(getIntent().getBooleanExtra("isAutomatic", false) ? R.string.my_user_info_auto : R.string.my_user_info);
		setNextBtnText(R.string.my_save);
		name = (EditText) findViewById(R.id.user_name);
		name.setText(UserCenterManager.getUserName(this));
		findViewById(R.id.user_logout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The local session is cleared before the result is set, so the caller only gets code 27
		// after logout has run.
		UserCenterManager.logout(this);
		setResult(27);
		finish();
	}

	@Override
	protected void next() {
		showProgress();
		// The name is trimmed at both ends before sending, so an entry of only spaces goes out as
		// an empty string.
		new NetTask(NetTask.USER_UPDATE, this, new MyNetCallBack(this) {
			@Override
			public void onSuccess(Object data) {
				// The returned User replaces the stored profile, and its id is recorded as edited
				// before the screen closes.
				User user = (User) data;
				UserCenterManager.saveUser(UserInfoActivity.this, user, false);
				UserCenterManager.addEditedUserId(UserInfoActivity.this, user.getId());
				setResult(RESULT_OK);
				finish();
			}
		}).execute(name.getText().toString().trim());
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.user_info, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}
}
