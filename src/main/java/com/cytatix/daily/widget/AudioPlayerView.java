/*
 * A plain LinearLayout subclass with only the XML inflation constructor; it adds no behaviour.
 */
package com.cytatix.daily.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AudioPlayerView extends LinearLayout {

	public AudioPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
