package com.cytatix.daily.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cytatix.entry.NewsGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MyLoadShiAdapter extends BaseAdapter {
	private List<NewsGroup> list = new ArrayList<NewsGroup>();
	private HashSet<String> deleteItems = new HashSet<String>();

	public MyLoadShiAdapter() {
	}

	public MyLoadShiAdapter(Context context, List<NewsGroup> list, Map<Integer, Boolean> mapList) {
		this.list = list;
	}

	public HashSet<String> getDeleteItems() {
		return deleteItems;
	}

	public List<NewsGroup> getList() {
		return list;
	}

	public void setRefreshData(List<NewsGroup> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void inEditMode() {
	}

	public void inNormalMode() {
	}

	public void selectAll() {
	}

	public void unselectAll() {
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
