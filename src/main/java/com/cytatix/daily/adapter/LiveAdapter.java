package com.cytatix.daily.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cytatix.entry.CommentBlock;

import java.util.ArrayList;

public class LiveAdapter extends BaseAdapter {
	private ArrayList<CommentBlock> list;

	public String getMaxId() {
		return "";
	}

	public String getSinceId() {
		return "";
	}

	public ArrayList<CommentBlock> getList() {
		return list;
	}

	public void addNewList(ArrayList<CommentBlock> newList) {
	}

	public void cleanList() {
	}

	public void cleanTopList() {
	}

	public void setHotList(ArrayList<CommentBlock> hotList) {
	}

	public void setChatList(ArrayList<CommentBlock> chatList) {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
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
