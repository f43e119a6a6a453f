package com.cytatix.daily.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cytatix.entry.NewsDetail;

public class CollectView extends ImageView {

	public CollectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(NewsDetail detail) {
	}
}
