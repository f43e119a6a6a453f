/*
 * A serializable record behind getters only; sub_count is its only numeric field.
 */
package com.cytatix.entry;

import java.io.Serializable;

/**
 * 政务机构
 */
public class Institution implements Serializable {
	private String id;
	private String name;
	/** 订阅数 */
	private int sub_count;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getSub_count() {
		return sub_count;
	}
}
