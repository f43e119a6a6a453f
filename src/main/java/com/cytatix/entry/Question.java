/*
 * A serializable question record behind getters only. Status, time and the concern flag are all
 * Strings, so checks on them compare text.
 */
package com.cytatix.entry;

import java.io.Serializable;

/**
 * 问政的一个问题
 */
public class Question implements Serializable {
	private String id;
	private String title;
	private String status;
	private String time;
	/** 是否仍在关注，"0" 为已取消 */
	private String isConcerned;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getStatus() {
		return status;
	}

	public String getTime() {
		return time;
	}

	public String getIsConcerned() {
		return isConcerned;
	}
}
