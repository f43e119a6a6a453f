/*
 * Wraps a list of GroupData; DonutProgress.isDownloaded reads only its first entry.
 */
package com.cytatix.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 列表的一行：一条或多条新闻
 */
public class NewsGroup implements Serializable {
	private ArrayList<GroupData> group_data;

	public ArrayList<GroupData> getGroup_data() {
		return group_data;
	}
}
