/*
 * A TabHost that reports a tap on the already selected tab to a listener, then passes the index on
 * to the normal tab switching.
 */
package com.cytatix.daily.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

/**
 * 再次点击当前页签时通知 OnReSelectTabListener
 */
public class MyTabHost extends TabHost {
	private OnReSelectTabListener onReSelectTabListener;

	public interface OnReSelectTabListener {
		void onReSelect(int id, String tag);
	}

	public MyTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnReSelectTabListener(OnReSelectTabListener listener) {
		onReSelectTabListener = listener;
	}

	@Override
	public void setCurrentTab(int index) {
		// The listener is called without a null check, so it must be set before the current tab
		// can be selected again.
		if (index == getCurrentTab()) {
			onReSelectTabListener.onReSelect(index, getCurrentTabTag());
		}
		super.setCurrentTab(index);
	}
}
