/*
 * Extending LitePal's DataSupport makes this a persisted table whose rows can be saved and
 * queried. The per-category counts sit beside an overall allCount.
 */
package com.cytatix.entry;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * 未读消息数，本地只存一行
 */
public class MessageData extends DataSupport implements Serializable {
	private int ask;
	private int comment;
	private int help;
	private int subscription;
	private int allCount;

	public int getAsk() {
		return ask;
	}

	public int getComment() {
		return comment;
	}

	public int getHelp() {
		return help;
	}

	public int getSubscription() {
		return subscription;
	}

	public int getAllCount() {
		return allCount;
	}
}
