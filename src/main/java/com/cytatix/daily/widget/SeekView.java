package com.cytatix.daily.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SeekView extends LinearLayout {

	public SeekView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onResume() {
	}

	public void setCanVisible(boolean canVisible) {
	}

	public void setSeekView() {
	}
}
