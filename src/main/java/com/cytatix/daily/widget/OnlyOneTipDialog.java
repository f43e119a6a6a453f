/*
 * A dialog whose layout is chosen by day or night mode each time a message is shown.
 */
package com.cytatix.daily.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.cytatix.daily.R;
import com.cytatix.manager.StyleManager;

/**
 * 只有一行文字的提示框
 */
public class OnlyOneTipDialog extends Dialog {

	public OnlyOneTipDialog(Context context, int theme) {
		super(context, theme);
	}

	public void showMsg(String msg) {
		// The content is set here rather than in the constructor, so each call picks up the
		// current night mode setting.
		setContentView(StyleManager.getInstance().isNightMode() ? R.layout.only_one_tip_dialog_night
				: R.layout.only_one_tip_dialog);
		((TextView) findViewById(R.id.tip_one_btn_dialog_msg)).setText(msg);
		show();
	}
}
