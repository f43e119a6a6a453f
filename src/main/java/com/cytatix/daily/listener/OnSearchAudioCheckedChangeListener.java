/*
 * Drives audio playback for a search result through a SearchAudio view and keeps its time label in
 * step. On STATE_START, onStateChange pauses the view and DDAudioManager if audio is playing. On
 * STATE_PAUSE or STATE_STOP it replaces the manager's list with this result's music, plays index
 * 0, marks the view started by its tag and logs a play click. The other callbacks turn the label
 * red while playing, show the position over the tag text as playback loops, and restore the tag
 * text and default colour on stop or completion.
 */
package com.cytatix.daily.listener;

import android.content.Context;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.cytatix.base.App;
import com.cytatix.daily.R;
import com.cytatix.daily.widget.DonutProgress;
import com.cytatix.daily.widget.SearchAudio;
import com.cytatix.entry.GroupData;
import com.cytatix.utils.AudioUtils;
import com.cytatix.utils.MLog;
import com.cytatix.utils.StatisticUtils;
import com.cytatix.utils.TimeUtils;

import java.util.ArrayList;

/**
 * 搜索结果中音频的播放状态监听
 */
public class OnSearchAudioCheckedChangeListener implements
		DonutProgress.OnStateChangeListener {
	private Context context;
	private SearchAudio progress;
	private TextView tv_time;
	private GroupData groupData;

	public OnSearchAudioCheckedChangeListener(Context context,
			SearchAudio progress, TextView tv_time,
			GroupData groupData) {
		this.context = context;
		this.progress = progress;
		this.tv_time = tv_time;
		this.groupData = groupData;
	}

	@Override
	public void onStateChange(DonutProgress.State state) {
		switch (state) {
		case STATE_START:
			if (DDAudioManager.getInstance(App.getInstance())
					.isPlaying()) {
				progress.pause();
				DDAudioManager.getInstance(App.getInstance())
						.pause();
			}
			break;
		case STATE_PAUSE:
		case STATE_STOP:

			ArrayList<Music> musicList = AudioUtils.getMusicList(groupData);
			DDAudioManager.getInstance(App.getInstance())
					.reFreshMusicList(musicList);
			DDAudioManager.getInstance(App.getInstance()).playByPosition(
					0);
			DDAudioManager.getInstance(App.getInstance()).showNotify(false);
			// SearchAudio.start, not DonutProgress.start, marks this view as started. The tag
			// becomes a string, "null" if it is unset.
			SearchAudio.start(progress.getTag() + "");

            //统计
            StatisticUtils.setClickDb("IFLY_SEARCH_DATA_PLAY_BTN");//点击数据播放按钮

			break;
		default:
			break;
		}
	}

	@Override
	public void onStart() {
        MLog.s("searchAuido::onStart");
		// The label turns listen_red_time while audio plays.
		if (tv_time != null) {
			tv_time.setTextColor(context.getResources().getColor(
					R.color.listen_red_time));
		}
	}

	@Override
	public void onLooping(int pos, int duration) {
        MLog.s("searchAuido::onLooping"+pos);
		// The else branch only logs, so looping without a label is tolerated.
		if( tv_time != null){
            tv_time.setText(TimeUtils.toTime(pos)+"/"+tv_time.getTag());
		}else{
            MLog.s("searchAuido:::::tvtime=null");
        }

	}

	@Override
	public void onStop() {
        MLog.s("searchAuido::onStop");
        // Resets the label to the tag text and then to the default colour. Each step checks for a
        // null label on its own.
        if( tv_time != null){
            tv_time.setText(tv_time.getTag()+"");
        }
		if (tv_time != null) {
			tv_time.setTextColor(context.getResources().getColor(
					R.color.listen_default));
		}

	}

	@Override
	public void onComplete() {
		if( tv_time != null){
			tv_time.setText(tv_time.getTag()+"");
			tv_time.setTextColor(context.getResources().getColor(
					R.color.listen_default));
		}
	}

}
