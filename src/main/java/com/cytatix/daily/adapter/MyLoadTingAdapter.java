/*
 * Download adapter for the ting list that reports selection changes to MyLoadActivity's
 * tingFragment, so the context passed in must be that activity.
 */
package com.cytatix.daily.adapter;

import android.content.Context;

import com.cytatix.daily.ui.MyLoadActivity;
import com.cytatix.entry.NewsGroup;

import java.util.ArrayList;

public class MyLoadTingAdapter extends MyLoadAdapter<ArrayList<NewsGroup>> {

	public MyLoadTingAdapter() {
		super(null, new ArrayList<NewsGroup>());
	}

	public MyLoadTingAdapter(Context context, ArrayList<NewsGroup> list) {
		super(context, list);
	}

	@Override
	protected void onSelect() {
		((MyLoadActivity) context).tingFragment.setRefresh(getDeleteItems(), getList());
	}
}
