// Stand-in for the DD music library's DDAudioManager: a silent player that keeps list, position and a play clock.
package com.dd.music.audio;

import android.content.Context;
import android.os.SystemClock;

import com.dd.music.entry.Music;

import java.util.ArrayList;

public class DDAudioManager {
	private static DDAudioManager instance;

	private ArrayList<Music> list = new ArrayList<Music>();
	private int position = -1;
	private boolean playing;
	private long elapsed;   // ms played before startedAt
	private long startedAt; // uptime when play (re)started

	public static synchronized DDAudioManager getInstance(Context context) {
		if (instance == null) {
			instance = new DDAudioManager();
		}
		return instance;
	}

	/** Replaces the list; stops playing; position 0 (-1 when empty). */
	public synchronized void reFreshMusicList(ArrayList<Music> musics) {
		list = musics == null ? new ArrayList<Music>() : new ArrayList<Music>(musics);
		playing = false;
		elapsed = 0;
		position = list.isEmpty() ? -1 : 0;
	}

	public synchronized void playByPosition(int pos) {
		if (pos < 0 || pos >= list.size()) return;
		position = pos;
		elapsed = 0;
		startedAt = SystemClock.uptimeMillis();
		playing = true;
	}

	public synchronized void pause() {
		elapsed = getCurrentTime();
		playing = false;
	}

	public synchronized boolean isPlaying() {
		getCurrentTime();
		return playing;
	}

	/** The stand-in shows no notification. */
	public synchronized void showNotify(boolean show) {
	}

	public synchronized void cleanList() {
		list = new ArrayList<Music>();
		position = -1;
		playing = false;
		elapsed = 0;
	}

	public synchronized ArrayList<Music> getMusicList() {
		return list;
	}

	public synchronized Music getCurrentMusic() {
		return position >= 0 && position < list.size() ? list.get(position) : null;
	}

	/** Elapsed ms of the current music; reaching its duration completes it (stops playing). */
	public synchronized int getCurrentTime() {
		Music m = getCurrentMusic();
		if (m == null) return 0;
		long t = elapsed + (playing ? SystemClock.uptimeMillis() - startedAt : 0);
		int d = m.getDuration();
		if (d > 0 && t >= d) { // complete
			t = d;
			if (playing) {
				playing = false;
				elapsed = d;
			}
		}
		return (int) t;
	}

	public synchronized int getDuration() {
		Music m = getCurrentMusic();
		return m == null ? 0 : m.getDuration();
	}
}
