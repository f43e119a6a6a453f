/*
 * Handles the play/pause state of a DonutProgress for one audio item, records play statistics and
 * restyles the time label, the divider and an optional parent row. On STATE_START it pauses both
 * the progress view and DDAudioManager if audio is playing. On STATE_PAUSE or STATE_STOP it may
 * stop with a network toast. Otherwise it logs the click and starts playback, either by finding
 * the item in the manager's current list (style 1) or by replacing that list with this item.
 * onStart, onLooping, onStop and onComplete switch between the day and night colours of
 * TimeColorConfig and fixed background shades.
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
import com.cytatix.daily.widget.AudioPlayerView;
import com.cytatix.daily.widget.DonutProgress;
import com.cytatix.entry.GroupData;
import com.cytatix.entry.TimeColorConfig;
import com.cytatix.manager.StyleManager;
import com.cytatix.manager.SystemManager;
import com.cytatix.utils.AudioUtils;
import com.cytatix.utils.CommonUtils;
import com.cytatix.utils.StatisticUtils;
import com.cytatix.utils.TimeUtils;
import com.cytatix.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 声音头部监听，默认是单列
 */
public class OnAudio_8CheckedChangeListener implements
		DonutProgress.OnStateChangeListener {
	private Context context;
	private DonutProgress progress;
	private TextView tv_time;
	private ImageView iv_line;
	private GroupData groupData;
	/**
	 * isShowRemainTime only controls whether onLooping updates the time label.
	 */
	private boolean showToastWhileNetWorkUnavailable,isShowRemainTime;
	private RelativeLayout rl_parent;

	private TimeColorConfig timeColorConfig;//时间各个配置情况

	private AudioPlayerView playerView;

	/**
	 * Resolves the night or day colour resource according to StyleManager's mode. Nothing happens
	 * when there is no time label.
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
	 * @param context
	 * @param progress
	 * @param tv_time
	 * @param iv_line
	 * @param rl_parentContainer    为null，背景没有改变
	 * @param groupData
	 * @param isShowRemainTime
	 * @param playerView
	 */
	public OnAudio_8CheckedChangeListener(Context context,
			DonutProgress progress, TextView tv_time, ImageView iv_line,
			RelativeLayout rl_parentContainer,
			GroupData groupData,
			boolean showToastWhileNetWorkUnavailable,
			TimeColorConfig timeColorConfig,
			boolean isShowRemainTime,
			AudioPlayerView playerView) {
		this.context = context;
		this.progress = progress;
		this.tv_time = tv_time;
		this.iv_line = iv_line;
		this.rl_parent = rl_parentContainer;
		this.groupData = groupData;
		this.showToastWhileNetWorkUnavailable = showToastWhileNetWorkUnavailable;
		this.timeColorConfig = timeColorConfig;
		this.isShowRemainTime =isShowRemainTime;
		this.playerView = playerView;
	}

	@Override
    public void onStateChange(DonutProgress.State state) {
        switch (state) {
            case STATE_START:
                // The view is paused together with the manager, and only when the manager reports
                // that audio is playing.
                if (DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
                    progress.pause();
                    DDAudioManager.getInstance(App.getInstance()).pause();
                }
                break;
            case STATE_PAUSE:
            case STATE_STOP:
                if (showToastWhileNetWorkUnavailable) {
                    // The toast path needs three things: the toast flag, no connection and an item
                    // the progress view does not report as downloaded. A downloaded item goes on
                    // to playback even offline. The manager is paused before the break skips
                    // statistics and playback.
                    if (CommonUtils.isNetworkConnected() == false
                            && progress.isDownloaded() == false) {
                        DDAudioManager.getInstance(App.getInstance()).pause();
                        ToastUtils.show("网络不给力");
                        break;
                    }

                }
                // Statistics are written on every play request before playback starts. They use
                // the item's category, id and short title together with the channel name.
                StatisticUtils.setClickDb("AUDIO_NEWS_PLAY_BTN");
                StatisticUtils.setNewsDb("NEWS", groupData.getCategory_id(), SystemManager.CHANNEL_NAME,
                        groupData.getId(), groupData.getShort_title(), "DEFAULT");

                // With style 1 the manager's list is kept and the item's position in it is looked
                // up. Any other style replaces the list with this item's music and plays index 0.
                if (1 == progress.getStyle()) {
                    Music music = AudioUtils.getMusic(groupData);
                    int position = AudioUtils.getCurrentMusicPositionFromNewList(context, music);
                    DDAudioManager.getInstance(App.getInstance()).playByPosition(position);
                    DDAudioManager.getInstance(App.getInstance()).showNotify(false);
                    DonutProgress.start(progress.getTag() + "");
                } else {
                    ArrayList<Music> musicList = AudioUtils.getMusicList(groupData);
                    DDAudioManager.getInstance(App.getInstance()).reFreshMusicList(musicList);
                    DDAudioManager.getInstance(App.getInstance()).playByPosition(0);
                    DDAudioManager.getInstance(App.getInstance()).showNotify(false);
                    DonutProgress.start(progress.getTag() + "");
                }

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

		// The start background is set only when a parent container was given: night_bg_color at
		// night, a fixed light grey by day.
		if (rl_parent != null) {
			int BG_COLOR_START;
			if(StyleManager.getInstance().isNightMode())
				BG_COLOR_START = App.getInstance().getResources().getColor(R.color.night_bg_color);
			else BG_COLOR_START = Color.parseColor("#eeeeee");
			rl_parent.setBackgroundColor(BG_COLOR_START);
		}
	}

    /**
     * Static, so every instance shares it. onStop and onComplete reassign it before each use.
     */
    private static int BG_COLOR_STOP=Color.WHITE;

	@Override
	public void onLooping(int pos, int duration) {
        if( tv_time != null){
            if(isShowRemainTime){
                tv_time.setText(TimeUtils.toTime(pos)+"/"+tv_time.getTag());
            }
        }
	}

	@Override
	public void onStop() {
        // The label returns to the tag text alone, dropping the position part written by
        // onLooping.
        if( tv_time != null){
            tv_time.setText(tv_time.getTag()+"");
        }
        if( iv_line != null){
            iv_line.setVisibility(View.VISIBLE);
        }
        setTimeColor(timeColorConfig.stopColor,timeColorConfig.stopColorNight);
		// The stopped background is night_item_bg_color at night and a fixed light grey by day.
		if (rl_parent != null) {
            if(StyleManager.getInstance().isNightMode())
                BG_COLOR_STOP = App.getInstance().getResources().getColor(R.color.night_item_bg_color);
            else BG_COLOR_STOP =Color.parseColor("#f6f6f6");
			rl_parent.setBackgroundColor(BG_COLOR_STOP);
		}
	}

	@Override
	public void onComplete() {
        // Completion restores the same stopped label, colour, line and background as onStop.
        if( tv_time != null){
            tv_time.setText(tv_time.getTag()+"");
        }

        setTimeColor(timeColorConfig.stopColor,timeColorConfig.stopColorNight);
        if( iv_line != null){
			iv_line.setVisibility(View.VISIBLE);
		}
        if( rl_parent != null){
            if(StyleManager.getInstance().isNightMode())
                BG_COLOR_STOP = App.getInstance().getResources().getColor(R.color.night_item_bg_color);
            else BG_COLOR_STOP = Color.parseColor("#f6f6f6");
            rl_parent.setBackgroundColor(BG_COLOR_STOP);
        }
    }

}
