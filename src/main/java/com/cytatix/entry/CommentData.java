/*
 * Pairs a comment list with a total count that is kept as a String, not a number.
 */
package com.cytatix.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 评论列表及总数
 */
public class CommentData implements Serializable {
	private String count;
	private ArrayList<CommentBlock> comments;

	public String getCount() {
		return count;
	}

	public ArrayList<CommentBlock> getComments() {
		return comments;
	}
}
