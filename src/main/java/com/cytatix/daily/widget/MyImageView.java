/*
 * An ImageView subclass that adds only the XML inflation constructor and no extra behaviour.
 */
package com.cytatix.daily.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 启动页的封面图
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
