/*
 * A per-item counter record keyed by id and type; the only count it carries is the comment count.
 */
package com.cytatix.entry;

import java.io.Serializable;

/**
 * 一篇稿件的计数，id 与类型如 "12_live"
 */
public class DataCount implements Serializable {
	private String id;
	private String type;
	private int comment_count;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public int getComment_count() {
		return comment_count;
	}
}
