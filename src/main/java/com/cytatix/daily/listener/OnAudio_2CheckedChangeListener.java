/*
 * Reacts to the play/pause state of a DonutProgress button for one audio item and restyles its row
 * as playback starts, loops and stops. onStateChange drives the shared DDAudioManager. A
 * STATE_START event pauses playback if it is running, while STATE_PAUSE or STATE_STOP loads the
 * item's music list, plays its first track and calls DonutProgress.start with the view's tag. The
 * other callbacks change the time label, the divider line and an optional parent background,
 * choosing day or night colours from StyleManager and TimeColorConfig. The nested
 * OnPreClickListener lets the caller act just before playback starts or is paused.
 */
package com.cytatix.daily.listener;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.cytatix.base.App;
import com.cytatix.daily.R;
import com.cytatix.daily.widget.DonutProgress;
import com.cytatix.entry.GroupData;
import com.cytatix.entry.TimeColorConfig;
import com.cytatix.manager.StyleManager;
import com.cytatix.utils.AudioUtils;
import com.cytatix.utils.CommonUtils;
import com.cytatix.utils.TimeUtils;
import com.cytatix.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 声音头部监听，配置了背景的changeview模式
 */
public class OnAudio_2CheckedChangeListener implements
		DonutProgress.OnStateChangeListener {
	/**
	 * Static, so every instance shares one value. onStop and onComplete reassign it before each
	 * use.
	 */
	private static int BG_COLOR_STOP = Color.WHITE;
	private Context context;
	private DonutProgress progress;
	private TextView tv_time;
	private ImageView iv_line;
	private GroupData groupData;
	private boolean showToastWhileNetWorkUnavailable;
	private RelativeLayout rl_parent;
	private OnPreClickListener onPreClickListener;// 准备播放的接口

	private TimeColorConfig timeColorConfig;//时间各个配置情况

	/**
	 * Picks the night or day colour resource id according to StyleManager's mode and resolves it
	 * through the application resources. A null time label is skipped.
	 */
	private void setTimeColor(int startColor,int startColorNight){//开始和停止中时间改变颜色

		if (tv_time != null) {
			if(StyleManager.getInstance().isNightMode()){//夜间
				tv_time.setTextColor(App.getInstance().getResources().getColor(startColorNight));
			}else{//非夜间
				tv_time.setTextColor(App.getInstance().getResources().getColor(startColor));
			}
		}
	}

	/**
	 * 
	 * @param context
	 * @param progress
	 * @param tv_time
	 * @param iv_line
	 * @param groupData
	 * @param showToastWhileNetWorkUnavailable
	 * @param rl_parentContainer 为null，背景没有改变
	 */
	public OnAudio_2CheckedChangeListener(Context context,
			DonutProgress progress, TextView tv_time, ImageView iv_line,
			RelativeLayout rl_parentContainer,
			GroupData groupData,
			boolean showToastWhileNetWorkUnavailable,
			TimeColorConfig timeColorConfig,
			OnPreClickListener onPreClickListener
	) {
		this.context = context;
		this.progress = progress;
		this.tv_time = tv_time;
		this.iv_line = iv_line;
		this.rl_parent = rl_parentContainer;
		this.groupData = groupData;
		this.showToastWhileNetWorkUnavailable = showToastWhileNetWorkUnavailable;
		this.timeColorConfig = timeColorConfig;
		this.onPreClickListener = onPreClickListener;

	}

	@Override
	public void onStateChange(DonutProgress.State state) {
		switch (state) {
		case STATE_START:
			// onPreStop runs even when nothing is playing, before the isPlaying check.
			if (onPreClickListener != null)
				onPreClickListener.onPreStop();
			if (DDAudioManager.getInstance(App.getInstance())
					.isPlaying()) {
				DDAudioManager.getInstance(App.getInstance())
						.pause();
			}
			break;
		case STATE_PAUSE:
		case STATE_STOP:
			// When the toast is requested and there is no connection, the break leaves the switch
			// early, so neither onPreStart nor playback runs.
			if (showToastWhileNetWorkUnavailable) {// 是否要求显示网络不给力
				if (CommonUtils.isNetworkConnected() == false) {
					ToastUtils.show("网络不给力");
					break;
				}
			}

			if (onPreClickListener != null)
				onPreClickListener.onPreStart();
			// The manager's list is replaced with this item's music, so position 0 is this item's
			// first track.
			ArrayList<Music> musicList = AudioUtils.getMusicList(groupData);
			DDAudioManager.getInstance(App.getInstance())
					.reFreshMusicList(musicList);
			DDAudioManager.getInstance(App.getInstance()).playByPosition(
					0);
			DDAudioManager.getInstance(App.getInstance()).showNotify(false);
			// The view's tag is turned into a string for DonutProgress.start. An unset tag becomes
			// the text "null".
			DonutProgress.start(progress.getTag() + "");
			break;
		default:
			break;
		}
	}

	@Override
	public void onStart() {
		setTimeColor(timeColorConfig.startColor,timeColorConfig.startColorNight);

		if (iv_line != null) {
			iv_line.setVisibility(View.INVISIBLE);
		}

		// The background changes only when a parent container was given. Night mode uses
		// night_bg_color and day mode uses a fixed light grey.
		if (rl_parent != null) {
            int BG_COLOR_START;
            if(StyleManager.getInstance().isNightMode())
                BG_COLOR_START = App.getInstance().getResources().getColor(R.color.night_bg_color);
            else BG_COLOR_START = Color.parseColor("#f7f7f7");
			rl_parent.setBackgroundColor(BG_COLOR_START);
		}
	}

	@Override
	public void onLooping(int pos, int duration) {
		if (tv_time != null) {
			// The label's tag holds the text shown after the slash. The current position before it
			// is formatted by TimeUtils.toTime.
			tv_time.setText(TimeUtils.toTime(pos) + "/" + tv_time.getTag());
		}
	}

	@Override
	public void onStop() {
		if (tv_time != null) {
			// Stopping resets the label to just the tag text.
			tv_time.setText(tv_time.getTag() + "");
		}
		if (iv_line != null) {
			iv_line.setVisibility(View.VISIBLE);
		}

		if (tv_time != null) {
			tv_time.setTextColor(context.getResources().getColor(
					R.color.listen_default));
		}
		setTimeColor(timeColorConfig.stopColor,timeColorConfig.stopColorNight);

		// Night mode uses night_item_bg_color for the stopped row and day mode uses white. The
		// result is stored in the shared static field.
		if (rl_parent != null) {
            if(StyleManager.getInstance().isNightMode())
                BG_COLOR_STOP = App.getInstance().getResources().getColor(R.color.night_item_bg_color);
            else BG_COLOR_STOP = Color.WHITE;
			rl_parent.setBackgroundColor(BG_COLOR_STOP);
		}
	}

	@Override
	public void onComplete() {
		// Completion restores the same stopped look as onStop: tag text, stop colours, a visible
		// line and the stopped background.
		if (tv_time != null) {
			tv_time.setText(tv_time.getTag() + "");
		}

		setTimeColor(timeColorConfig.stopColor,timeColorConfig.stopColorNight);
		if (iv_line != null) {
			iv_line.setVisibility(View.VISIBLE);
		}

		if (rl_parent != null) {
			if(StyleManager.getInstance().isNightMode())
				BG_COLOR_STOP = App.getInstance().getResources().getColor(R.color.night_item_bg_color);
			else BG_COLOR_STOP = Color.WHITE;
			rl_parent.setBackgroundColor(BG_COLOR_STOP);
		}
		
	}

	/**
	 * Separate from the package's top-level OnPreClickListener. onPreStart runs just before
	 * playback starts and onPreStop runs on STATE_START.
	 */
	public interface OnPreClickListener {
		void onPreStart();

		void onPreStop();
	}
}
