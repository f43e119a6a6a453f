/*
 * An image button that, once setData is called, opens the share chooser that DetailActivity builds
 * for the given item.
 */
package com.cytatix.daily.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.cytatix.daily.ui.DetailActivity;
import com.cytatix.entry.NewsDetail;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 分享按钮：点击把稿件的标题和链接交给系统的分享选择
 */
public class ShareButton extends ImageView {

	public ShareButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * No click listener exists until setData runs, and each call replaces the previous one.
	 */
	public void setData(final NewsDetail detail) {
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				getContext().startActivity(DetailActivity.shareChooser(detail));
			}
		});
	}
}
