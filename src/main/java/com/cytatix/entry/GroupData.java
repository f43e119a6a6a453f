/*
 * The list data for one news item, serializable and read through getters only. Most counts and
 * times are Strings, while status_live and downLoadTime are numbers.
 */
package com.cytatix.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一条新闻
 */
public class GroupData implements Serializable {
	/**
	 * DonutProgress.isDownloaded compares this id with a button's tag, but only for the first item
	 * of each download group.
	 */
	private String id;
	private String type;
	private String category_id;
	private String column_id;
	private String short_title;
	private String description;
	private String news_link;
	private String share_url;
	private String share_logo;
	private String source_id;
	private String source_link;
	private String copyfrom;
	private String tags;
	/**
	 * A list of strings rather than a single value, so one item can carry several images.
	 */
	private ArrayList<String> image;
	private int status_live;
	/**
	 * These counts are kept as text, so callers must parse them before doing arithmetic.
	 */
	private String join_count;
	private String comment_count;
	private String help_count;
	private String audio_link;
	/** 音频时长，如 "03:05" */
	private String duration;
	private String publish_time;
	/** 下载时间，毫秒 */
	private long downLoadTime;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getCategory_id() {
		return category_id;
	}

	public String getColumn_id() {
		return column_id;
	}

	public String getShort_title() {
		return short_title;
	}

	public String getDescription() {
		return description;
	}

	public String getNews_link() {
		return news_link;
	}

	public String getShare_url() {
		return share_url;
	}

	public String getShare_logo() {
		return share_logo;
	}

	public String getSource_id() {
		return source_id;
	}

	public String getSource_link() {
		return source_link;
	}

	public String getCopyfrom() {
		return copyfrom;
	}

	public String getTags() {
		return tags;
	}

	public ArrayList<String> getImage() {
		return image;
	}

	public int getStatus_live() {
		return status_live;
	}

	public String getJoin_count() {
		return join_count;
	}

	public String getComment_count() {
		return comment_count;
	}

	public String getHelp_count() {
		return help_count;
	}

	public String getAudio_link() {
		return audio_link;
	}

	public String getDuration() {
		return duration;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public long getDownLoadTime() {
		return downLoadTime;
	}
}
