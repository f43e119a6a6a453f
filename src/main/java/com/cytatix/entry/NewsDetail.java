/*
 * A full article record read through getters. CollectView keys the collected flag on its id, and
 * ShareButton hands the whole object to the share chooser.
 */
package com.cytatix.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 稿件详情
 */
public class NewsDetail implements Serializable {
	/**
	 * CollectView passes this id to UserDataManager when it checks and sets the collected state.
	 */
	private String id;
	private String title;
	private String source;
	private String publish_time;
	private String content;
	/** 形如 "稿件id|http://..." */
	private String news_link;
	private String share_url;
	private ArrayList<String> images;
	/** 稿件类型与栏目，收藏的稿件据此重新打开 */
	private String type;
	private String category_id;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSource() {
		return source;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public String getContent() {
		return content;
	}

	public String getNews_link() {
		return news_link;
	}

	public String getShare_url() {
		return share_url;
	}

	public ArrayList<String> getImages() {
		return images;
	}

	public String getType() {
		return type;
	}

	public String getCategory_id() {
		return category_id;
	}
}
