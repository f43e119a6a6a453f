/*
 * A DonutProgress subclass whose start only matches buttons of this exact class, which keeps them
 * apart from plain DonutProgress buttons.
 */
package com.cytatix.daily.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 搜索结果里的播放按钮
 */
public class SearchAudio extends DonutProgress {

	public SearchAudio(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void start(String tag) {
		start(SearchAudio.class, tag);
	}
}
