/*
 * Base adapter for download lists whose rows show the first item of each group; subclasses decide,
 * through onSelect, who hears about selection changes. Selection is a set of first-item ids, so it
 * survives scrolling and view reuse, and setRefreshData clears it when the list is replaced. Edit
 * mode only changes checkbox visibility on the next redraw.
 */
package com.cytatix.daily.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cytatix.daily.R;
import com.cytatix.entry.GroupData;
import com.cytatix.entry.NewsGroup;

import java.util.HashSet;
import java.util.List;

/**
 * 下载列表：标题、时长；编辑模式下每行一个勾选框，勾选的组按第一条新闻的 id 记下
 */
public abstract class MyLoadAdapter<L extends List<NewsGroup>> extends BaseAdapter {
	protected Context context;
	private L list;
	private HashSet<String> deleteItems = new HashSet<String>();
	private boolean isEdit;

	MyLoadAdapter(Context context, L list) {
		this.context = context;
		this.list = list;
	}

	/** 勾选变了，交给所在页更新全选、个数和删除按钮 */
	protected abstract void onSelect();

	public HashSet<String> getDeleteItems() {
		return deleteItems;
	}

	public L getList() {
		return list;
	}

	/** 删除之后的列表；勾选的已删掉 */
	public void setRefreshData(L list) {
		this.list = list;
		deleteItems.clear();
		notifyDataSetChanged();
	}

	public void inEditMode() {
		isEdit = true;
		notifyDataSetChanged();
	}

	public void inNormalMode() {
		isEdit = false;
		notifyDataSetChanged();
	}

	public void selectAll() {
		for (NewsGroup g : list) {
			// Each group must hold at least one item, since get(0) is read here and in getView.
			deleteItems.add(g.getGroup_data().get(0).getId());
		}
		notifyDataSetChanged();
		onSelect();
	}

	public void unselectAll() {
		deleteItems.clear();
		notifyDataSetChanged();
		onSelect();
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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.myload_item, null);
		}
		final GroupData data = list.get(position).getGroup_data().get(0);
		((TextView) convertView.findViewById(R.id.myload_title)).setText(data.getShort_title());
		((TextView) convertView.findViewById(R.id.myload_duration)).setText(data.getDuration());
		final CheckBox cb = (CheckBox) convertView.findViewById(R.id.myload_cb);
		cb.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		// Recycled rows take their checked state from the id set, not from the state the old row
		// left behind.
		cb.setChecked(deleteItems.contains(data.getId()));
		// A new listener on each bind captures this row's data and checkbox, so a reused view
		// never updates the previous row's id.
		cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cb.isChecked()) {
					deleteItems.add(data.getId());
				} else {
					deleteItems.remove(data.getId());
				}
				onSelect();
			}
		});
		return convertView;
	}
}
