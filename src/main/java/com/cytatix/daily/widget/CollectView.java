/*
 * An image button that shows whether a news item is collected and toggles that on each click. It
 * always redraws from UserDataManager and keeps no flag of its own.
 */
package com.cytatix.daily.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.cytatix.daily.R;
import com.cytatix.entry.NewsDetail;
import com.cytatix.manager.UserDataManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 收藏按钮：显示稿件是否已收藏，点击收藏或取消
 */
public class CollectView extends ImageView implements View.OnClickListener {
	private NewsDetail detail;

	public CollectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must be called before the view is clicked, because onClick and showState both read detail.
	 */
	public void setData(NewsDetail detail) {
		this.detail = detail;
		setOnClickListener(this);
		showState();
	}

	private void showState() {
		setImageResource(UserDataManager.isCollected(getContext(), detail.getId()) ? R.drawable.icon_collected
				: R.drawable.icon_collect);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// Flips the stored flag as read at click time, then redraws from storage again.
		UserDataManager.setCollected(getContext(), detail, !UserDataManager.isCollected(getContext(), detail.getId()));
		showState();
	}
}
