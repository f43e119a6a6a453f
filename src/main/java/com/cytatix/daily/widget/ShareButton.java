package com.cytatix.daily.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cytatix.entry.NewsDetail;

public class ShareButton extends ImageView {

	public ShareButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(NewsDetail detail) {
	}
}
