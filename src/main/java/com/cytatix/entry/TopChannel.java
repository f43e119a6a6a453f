/*
 * A serializable record of one channel's id, alias name and system type, read through getters
 * only.
 */
package com.cytatix.entry;

import java.io.Serializable;

/**
 * 顶部栏目
 */
public class TopChannel implements Serializable {
	private String category_id;
	private String alias_name;
	/** news、paper、ask、publiccms 等 */
	private String sys_type;

	public String getCategory_id() {
		return category_id;
	}

	public String getAlias_name() {
		return alias_name;
	}

	public String getSys_type() {
		return sys_type;
	}
}
