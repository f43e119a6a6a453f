/*
 * Adapter for live-room messages that keeps pinned ADMIN messages in topList, ahead of the rest in
 * list. addNewList merges a batch by keeping only ids above the current newest and dropping
 * duplicates. It then prepends each part and hands the new newest id to LiveDataUtils as the
 * polling since id. InterviewAdapter also uses the static helpers newest, idText and getRow.
 */
package com.cytatix.daily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytatix.daily.R;
import com.cytatix.entry.CommentBlock;
import com.cytatix.manager.live.LiveDataUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 直播间发言：置顶的（编辑人员 ADMIN 的发言）在最前，其余新的在上
 */
public class LiveAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CommentBlock> topList = new ArrayList<CommentBlock>();
	/** 首页到达前为 null */
	private ArrayList<CommentBlock> list;

	public LiveAdapter(Context context) {
		this.context = context;
	}

	/** 几个列表里最大（最新）的 id，没有发言时为 0 */
	static long newest(List<?>... lists) {
		// Starting at 0 means null or empty lists give 0; e.g. ids "12" and "40" give 40. A
		// comment_id that is not a whole number makes parseLong throw NumberFormatException.
		long max = 0;
		for (List<?> l : lists) {
			if (l != null) {
				for (Object o : l) {
					if (o instanceof CommentBlock) {
						max = Math.max(max, Long.parseLong(((CommentBlock) o).getComment_id()));
					}
				}
			}
		}
		return max;
	}

	static String idText(long id) {
		return id == 0 ? "" : String.valueOf(id);
	}

	/** 最新一条的 id，没有时为 "" */
	public String getMaxId() {
		return idText(newest(topList, list));
	}

	/** 轮询从这条之后取：最新一条的 id */
	public String getSinceId() {
		return getMaxId();
	}

	public ArrayList<CommentBlock> getList() {
		return list;
	}

	/**
	 * 新发言（新的在前）加到上面，已有的跳过；轮询的 since id 随之前移
	 */
	public void addNewList(ArrayList<CommentBlock> newList) {
		if (list == null) {
			list = new ArrayList<CommentBlock>();
		}
		// Taken before the batch is added: only larger ids count as new, so a poll that overlaps
		// the last one adds nothing twice; e.g. with newest 40, ids 41 and 39 keep only 41.
		long newest = newest(topList, list);
		HashSet<String> seen = new HashSet<String>();
		ArrayList<CommentBlock> top = new ArrayList<CommentBlock>();
		ArrayList<CommentBlock> rest = new ArrayList<CommentBlock>();
		for (CommentBlock c : newList) {
			if (Long.parseLong(c.getComment_id()) > newest && seen.add(c.getComment_id())) {
				(LiveDataUtils.ADMIN.equals(c.getRole()) ? top : rest).add(c);
			}
		}
		// Inserting at index 0 keeps the batch's own order on top, so a newest-first batch stays
		// newest-first above older items.
		topList.addAll(0, top);
		list.addAll(0, rest);
		LiveDataUtils.setSinceId(getSinceId());
		notifyDataSetChanged();
	}

	/**
	 * Unlike cleanTopList, this does not call notifyDataSetChanged.
	 */
	public void cleanList() {
		topList.clear();
		if (list != null) {
			list.clear();
		}
	}

	/** 撤下置顶 */
	public void cleanTopList() {
		topList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return topList.size() + (list == null ? 0 : list.size());
	}

	@Override
	public Object getItem(int position) {
		return position < topList.size() ? topList.get(position) : list.get(position - topList.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getRow(context, convertView, parent, (CommentBlock) getItem(position), position < topList.size());
	}

	/** 一条发言：昵称、身份、时间、内容、图片；置顶的换底色 */
	static View getRow(Context context, View convertView, ViewGroup parent, CommentBlock c, boolean top) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.live_item, parent, false);
		// A recycled row may have been pinned before, so the background is set on every bind in
		// both cases.
		view.setBackgroundResource(top ? R.color.live_top_bg : R.color.white);
		((TextView) view.findViewById(R.id.live_nickname)).setText(c.getNickname());
		String role = c.getRole();
		((TextView) view.findViewById(R.id.live_role)).setText(LiveDataUtils.ADMIN.equals(role) ? R.string.live_admin
				: LiveDataUtils.HOST.equals(role) ? R.string.live_host
				: LiveDataUtils.GUEST.equals(role) ? R.string.live_guest : R.string.live_none);
		((TextView) view.findViewById(R.id.live_content)).setText(c.getContent());
		LiveDataUtils.setFormatTime((TextView) view.findViewById(R.id.live_time), c.getTime());
		LiveDataUtils.setImage(context, (ImageView) view.findViewById(R.id.live_image), c.getImage(), 0, false);
		return view;
	}
}
