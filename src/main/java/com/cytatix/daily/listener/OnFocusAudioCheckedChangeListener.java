/*
 * Plays a single item from a DonutProgress button without touching any label or background.
 * STATE_START pauses the progress view and DDAudioManager when audio is playing. STATE_PAUSE or
 * STATE_STOP replaces the manager's list with this item's music, plays index 0 without a
 * notification and marks the view started by its tag. The start, looping, stop and complete
 * callbacks do nothing.
 */
package com.cytatix.daily.listener;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.cytatix.base.App;
import com.cytatix.daily.widget.DonutProgress;
import com.cytatix.entry.GroupData;
import com.cytatix.utils.AudioUtils;

import java.util.ArrayList;

/**
 * 声音头部监听，只进行单一播放，且不进行其他操作
 */
public class OnFocusAudioCheckedChangeListener implements
    DonutProgress.OnStateChangeListener {
  private DonutProgress progress;
  private GroupData groupData;

  public OnFocusAudioCheckedChangeListener(
      DonutProgress progress, GroupData groupData) {
    this.progress = progress;
    this.groupData = groupData;

  }

  @Override
  public void onStateChange(DonutProgress.State state) {
    switch (state) {
      case STATE_START:
        if (DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
          progress.pause();
          DDAudioManager.getInstance(App.getInstance()).pause();
        }
        break;
      case STATE_PAUSE:
      case STATE_STOP:

        // Unlike the other audio listeners, no network check, pre-click callback or statistics
        // step runs before playback here.
        ArrayList<Music> musicList = AudioUtils.getMusicList(groupData);
        DDAudioManager.getInstance(App.getInstance()).reFreshMusicList(
            musicList);
        DDAudioManager.getInstance(App.getInstance()).playByPosition(0);
        DDAudioManager.getInstance(App.getInstance()).showNotify(false);
        DonutProgress.start(progress.getTag() + "");

        break;
      default:
        break;
    }
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onLooping(int pos, int duration) {
  }

  @Override
  public void onStop() {

  }

  @Override
  public void onComplete() {

  }

}
