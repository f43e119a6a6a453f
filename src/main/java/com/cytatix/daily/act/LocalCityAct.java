/*
 * Holds the city picker's views: the alphabet-indexed list, the location row with its city label,
 * and a select-city label. The constructor creates a LocalCityAdapter and binds it to the list at
 * once, so the activity fills the list by updating the adapter returned from getAdapter.
 */
package com.cytatix.daily.act;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytatix.daily.R;
import com.cytatix.daily.adapter.LocalCityAdapter;
import com.cytatix.daily.ui.SelectLocalCityActivity;
import com.cytatix.daily.widget.AlphabetListView;

public class LocalCityAct {
	private SelectLocalCityActivity context;
	private AlphabetListView listView;
	private LinearLayout location;
	private TextView tvCity;
	private TextView select_city;
	private LocalCityAdapter adapter;
	public LocalCityAct(SelectLocalCityActivity context) {
		super();
		
		this.context = context;
		listView=(AlphabetListView) context.findViewById(R.id.tsc_aListView);
		location=(LinearLayout) context.findViewById(R.id.linear_select_city);
		tvCity=(TextView) context.findViewById(R.id.tv_select_city_name);
		select_city=(TextView) context.findViewById(R.id.select_city);
		// The adapter is built with the activity as its context and set right away, so the list
		// has an adapter from the moment this holder exists.
		adapter=new LocalCityAdapter(context);
		listView.setAdapter(adapter);
	}
	public TextView getSelect_city() {
		return select_city;
	}
	public SelectLocalCityActivity getContext() {
		return context;
	}
	public AlphabetListView getListView() {
		return listView;
	}
	public LinearLayout getLocation() {
		return location;
	}
	public TextView getTvCity() {
		return tvCity;
	}
	public LocalCityAdapter getAdapter() {
		return adapter;
	}
}
