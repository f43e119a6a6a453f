/*
 * A serializable comment record, so it can be put in an Intent or Bundle. It has getters only, and
 * role and time carry the meanings noted on their fields.
 */
package com.cytatix.entry;

import java.io.Serializable;

/**
 * 一条评论（直播、访谈里的一条发言）
 */
public class CommentBlock implements Serializable {
	private String comment_id;
	private String nickname;
	private String content;
	private String image;
	/** 身份：ADMIN、HOST、GUEST 或空 */
	private String role;
	/** 发布时间，秒 */
	private long time;

	public String getComment_id() {
		return comment_id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getContent() {
		return content;
	}

	public String getImage() {
		return image;
	}

	public String getRole() {
		return role;
	}

	public long getTime() {
		return time;
	}
}
