/*
 * Keeps every bottom play bar in step with the shared audio player. Each bar shows the current
 * track title only while the player is playing and the page allows it. DonutProgress posts REFRESH
 * on state changes, so all live bars re-read the player.
 */
package com.cytatix.daily.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytatix.daily.R;
import com.cytatix.manager.StyleManager;
import com.cytatix.utils.DeviceParameter;
import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 页面底部的播放条：播放中且页面允许时显示正在播放的标题
 */
public class SeekView extends LinearLayout {
	private static final ArrayList<WeakReference<SeekView>> views = new ArrayList<WeakReference<SeekView>>();
	/** 播放状态变了：每个播放条重读播放器 */
	static final Runnable REFRESH = new Runnable() {
		@Override
		public void run() {
			// Walking in reverse order lets collected references be removed by index without
			// skipping any.
			for (int i = views.size() - 1; i >= 0; i--) {
				SeekView view = views.get(i).get();
				if (view == null) {
					views.remove(i);
				} else {
					view.onResume();
				}
			}
		}
	};
	private TextView tv_title;
	private boolean canVisible = true;

	public SeekView(Context context, AttributeSet attrs) {
		super(context, attrs);
		tv_title = new TextView(context);
		int padding = DeviceParameter.dip2px(context, 10);
		tv_title.setPadding(padding, padding, padding, padding);
		tv_title.setSingleLine(true);
		addView(tv_title);
		// Style and visibility are set before registration, so a new bar is already correct before
		// the first REFRESH.
		setSeekView();
		onResume();
		views.add(new WeakReference<SeekView>(this));
	}

	public void onResume() {
		DDAudioManager player = DDAudioManager.getInstance(getContext());
		Music music = player.getCurrentMusic();
		// A paused player or a missing current track hides the bar even when canVisible is true.
		if (canVisible && music != null && player.isPlaying()) {
			tv_title.setText(music.getTitle());
			setVisibility(VISIBLE);
		} else {
			setVisibility(GONE);
		}
	}

	public void setCanVisible(boolean canVisible) {
		this.canVisible = canVisible;
		onResume();
	}

	/** 日间、夜间样式 */
	public void setSeekView() {
		StyleManager.getInstance().setBackgound(this);
		tv_title.setTextColor(getResources().getColor(StyleManager.getInstance().isNightMode()
				? R.color.night_main_title_color : R.color.my_item_text_color));
	}
}
