// Stand-in for the DD music library's Music entry: one track's id, title, url and duration (ms).
package com.dd.music.entry;

import java.io.Serializable;

public class Music implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String url;
	private int duration;

	public Music() {
	}

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public int getDuration() { return duration; }
	public void setDuration(int duration) { this.duration = duration; }
}
