/*
 * Two-section list adapter: setHotList and setChatList each rebuild one flat row list that holds a
 * header string followed by that section's comments, and empty sections are skipped. Headers and
 * comments use separate view types, and LiveAdapter's shared row builder draws the comment rows.
 * getMaxId looks at every row, while getSinceId looks only at the chat section.
 */
package com.cytatix.daily.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytatix.daily.R;
import com.cytatix.entry.CommentBlock;

import java.util.ArrayList;

/**
 * 访谈间：两段，精彩问答（hot）与网友互动（chat），各带段头
 */
public class InterviewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CommentBlock> hotList = new ArrayList<CommentBlock>();
	private ArrayList<CommentBlock> chatList = new ArrayList<CommentBlock>();
	/** 段头（String）和发言 */
	private ArrayList<Object> rows = new ArrayList<Object>();

	public InterviewAdapter(Context context) {
		this.context = context;
	}

	/** 最新一条的 id，没有时为 "" */
	public String getMaxId() {
		return LiveAdapter.idText(LiveAdapter.newest(rows));
	}

	/** 互动段最新一条的 id */
	public String getSinceId() {
		return LiveAdapter.idText(LiveAdapter.newest(chatList));
	}

	public void setHotList(ArrayList<CommentBlock> hotList) {
		this.hotList = hotList;
		fill();
	}

	public void setChatList(ArrayList<CommentBlock> chatList) {
		this.chatList = chatList;
		fill();
	}

	/**
	 * Rebuilt from both lists on every change, so hot always comes before chat; e.g. 2 hot and 0
	 * chat items give 3 rows: one header and two comments.
	 */
	private void fill() {
		rows.clear();
		if (!hotList.isEmpty()) {
			rows.add(context.getString(R.string.live_hot));
			rows.addAll(hotList);
		}
		if (!chatList.isEmpty()) {
			rows.add(context.getString(R.string.live_chat));
			rows.addAll(chatList);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Headers are the only String rows, so they get type 1 and comments get type 0, matching
		// the count of 2 above.
		return rows.get(position) instanceof String ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object row = rows.get(position);
		if (row instanceof CommentBlock) {
			return LiveAdapter.getRow(context, convertView, parent, (CommentBlock) row, false);
		}
		TextView head = (TextView) convertView;
		if (head == null) {
			head = new TextView(context);
			head.setPadding(24, 12, 24, 12);
			head.setBackgroundResource(R.color.live_section_bg);
			head.setTextColor(context.getResources().getColor(R.color.title_color));
		}
		head.setText((String) row);
		return head;
	}
}
