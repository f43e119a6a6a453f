/*
 * Base activity that caches the night-mode setting, shows short toasts and closes pages with or
 * without the forward animation.
 */
package com.cytatix.daily.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.cytatix.daily.R;
import com.cytatix.manager.StyleManager;

/**
 * 所有页面的基类：夜间模式、提示、返回
 */
public class BaseActivity extends FragmentActivity {
	protected boolean isNightMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isNightMode = StyleManager.getInstance().isNightMode();
	}

	/**
	 * 重新读取夜间模式；子类先调用它再改自己的样式
	 */
	public void setStyle() {
		isNightMode = StyleManager.getInstance().isNightMode();
	}

	public void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	protected void back() {
		finish();
	}

	/**
	 * 关闭页面，带前进动画
	 */
	protected void forward() {
		finish();
		// Must follow finish so that the transition applies to this close.
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	public boolean isActivityAlive() {
		// Lets async callbacks skip UI work once the page is finishing or gone.
		return !isFinishing() && !isDestroyed();
	}
}
