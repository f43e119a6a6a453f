/*
 * Download adapter for the shi list. On each selection change it passes the selected ids and the
 * current list to MyLoadActivity's shiFragment, so its context must be that activity.
 */
package com.cytatix.daily.adapter;

import android.content.Context;

import com.cytatix.daily.ui.MyLoadActivity;
import com.cytatix.entry.NewsGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyLoadShiAdapter extends MyLoadAdapter<List<NewsGroup>> {

	public MyLoadShiAdapter() {
		super(null, new ArrayList<NewsGroup>());
	}

	/** 勾选以 id 记在 getDeleteItems()，不用 mapList */
	public MyLoadShiAdapter(Context context, List<NewsGroup> list, Map<Integer, Boolean> mapList) {
		super(context, list);
	}

	@Override
	protected void onSelect() {
		((MyLoadActivity) context).shiFragment.setRefresh(getDeleteItems(), getList());
	}
}
