package com.cytatix.utils;

import android.content.Context;

import com.cytatix.entry.GroupData;
import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;

import java.util.ArrayList;

public class AudioUtils {

	public static Music getMusic(GroupData groupData) {
		Music music = new Music();
		music.setId(groupData.getId());
		music.setTitle(groupData.getShort_title());
		music.setUrl(groupData.getAudio_link());
		music.setDuration(TimeUtils.toMillis(groupData.getDuration()));
		return music;
	}

	public static ArrayList<Music> getMusicList(GroupData groupData) {
		ArrayList<Music> list = new ArrayList<Music>();
		list.add(getMusic(groupData));
		return list;
	}

	/**
	 * 在播放器当前列表中找到这首的位置；不在列表里时追加到末尾
	 */
	public static int getCurrentMusicPositionFromNewList(Context context, Music music) {
		DDAudioManager manager = DDAudioManager.getInstance(context);
		ArrayList<Music> list = manager.getMusicList();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() != null && list.get(i).getId().equals(music.getId())) {
				return i;
			}
		}
		list.add(music);
		manager.reFreshMusicList(list);
		return list.size() - 1;
	}
}
