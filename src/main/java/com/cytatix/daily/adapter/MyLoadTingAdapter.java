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

public class MyLoadTingAdapter extends BaseAdapter {
	private ArrayList<NewsGroup> list = new ArrayList<NewsGroup>();
	private HashSet<String> deleteItems = new HashSet<String>();

	public MyLoadTingAdapter() {
	}

	public MyLoadTingAdapter(Context context, ArrayList<NewsGroup> list) {
		this.list = list;
	}

	public HashSet<String> getDeleteItems() {
		return deleteItems;
	}

	public ArrayList<NewsGroup> getList() {
		return list;
	}

	public void setRefreshData(ArrayList<NewsGroup> list) {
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
