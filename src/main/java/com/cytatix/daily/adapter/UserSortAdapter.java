/*
 * Backs a list of regions in which the first hotCitySize entries form a hot section and the rest
 * form an alphabetical list. getView inflates a day or night row layout and reuses it through a
 * ViewHolder kept in the view's tag. It shows a section header at the start of each section and a
 * letter heading wherever the initial changes within the list section. datas starts empty, so
 * setDatas supplies the rows and setHotCitySize the section split; the adapter keeps the caller's
 * list itself rather than a copy.
 */
package com.cytatix.daily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytatix.daily.R;
import com.cytatix.manager.StyleManager;
import com.cytatix.manager.usercenter.entry.Regions;

import java.util.ArrayList;
import java.util.List;

public class UserSortAdapter extends BaseAdapter {
	private Context context;
	private List<Regions> datas;
	/**
	 * Number of leading entries in datas that belong to the hot section; 0 means there is no hot
	 * section and no hot header.
	 */
	private int hotCitySize;

	class ViewHolder {
		public TextView name, split, alpha;
		LinearLayout layout;
	}

	public UserSortAdapter(Context context) {
		this.context = context;
		datas = new ArrayList<Regions>();
		hotCitySize = 0;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setHotCitySize(int size){
		hotCitySize = size;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is built only when there is no recycled view; its child views are looked up once
		// here and reached later through the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			if(StyleManager.getInstance().isNightMode())
				convertView = LayoutInflater.from(context).inflate(
						R.layout.user_info_item_night, null);
			else
				convertView = LayoutInflater.from(context).inflate(
						R.layout.user_info_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.info_text);
			holder.split = (TextView) convertView
					.findViewById(R.id.info_split);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.info_split_layout);
			holder.alpha = (TextView) convertView
					.findViewById(R.id.info_tai_first_alpha);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Regions region = datas.get(position);
		holder.name.setText(region.getRegionName());

		// Section headers sit on the first hot row and on the first row after the hot entries.
		if (position == 0 && hotCitySize != 0) {
			holder.layout.setVisibility(View.VISIBLE);
			holder.split.setText("热门地区");
		} else if(position == hotCitySize){
			holder.layout.setVisibility(View.VISIBLE);
			holder.split.setText("地区列表");
		} else {
			holder.layout.setVisibility(View.GONE);
		}
		
		// A letter heading appears only outside the hot section, and only when the row's first
		// initial differs from the previous list row's.
		if(position >= hotCitySize){
			// getInitialCode must be non-empty here, or substring throws.
			String currentAlpha = region.getInitialCode().substring(0, 1).toUpperCase();
			// The first list row has no previous list row, so preAlpha stays empty and its letter
			// always shows; with hotCitySize 3, position 3 compares against nothing.
			Regions preCity = position -1>= hotCitySize ? datas.get(position - 1) : null;
			String preAlpha = "";
			if (preCity != null) {
				preAlpha = preCity.getInitialCode().substring(0, 1).toUpperCase();
			}
			if (!preAlpha.equals(currentAlpha)) {
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentAlpha);
			} else {
				holder.alpha.setVisibility(View.GONE);
			}
		}else{
			// Header and letter visibility are set on every branch because a recycled row may
			// still carry them from an earlier position.
			holder.alpha.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	public void setDatas(List<Regions> datas) {
		this.datas = datas;
	}
	
	public List<Regions> getDatas() {
		return datas;
	}
}
