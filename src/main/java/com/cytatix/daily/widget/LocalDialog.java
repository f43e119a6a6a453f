/*
 * A dialog built from a fixed layout with a title and two buttons. It exposes the views through
 * getters so their text and listeners can be set from outside.
 */
package com.cytatix.daily.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.cytatix.daily.R;

/**
 * 标题加左右两个按钮的对话框
 */
public class LocalDialog extends Dialog {
	private TextView title;
	private Button left_btn, right_btn;

	public LocalDialog(Context context, int theme) {
		super(context, theme);
		// The content is set in the constructor so the three views exist before any getter is
		// called.
		setContentView(R.layout.local_dialog);
		title = (TextView) findViewById(R.id.dialog_title);
		left_btn = (Button) findViewById(R.id.left_btn);
		right_btn = (Button) findViewById(R.id.right_btn);
	}

	public TextView getTitle() {
		return title;
	}

	public Button getLeft_btn() {
		return left_btn;
	}

	public Button getRight_btn() {
		return right_btn;
	}
}
