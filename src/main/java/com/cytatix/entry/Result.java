/*
 * The status part of a response, which BaseResult holds beside the parsed data; msg carries the
 * message text.
 */
package com.cytatix.entry;

import java.io.Serializable;

/**
 * 接口返回状态：errorCode 0 为成功
 */
public class Result implements Serializable {
	private int errorCode;
	private String msg;
	/** 直播状态，3 为已结束 */
	private int live_status;

	public int getErrorCode() {
		return errorCode;
	}

	public String getMsg() {
		return msg;
	}

	public int getLive_status() {
		return live_status;
	}
}
