/*
 * Institution subscription list: fetches the institutions for the gov_type argument and shows each
 * one with its subscriber count and a subscribe/unsubscribe button. A tap toggles the subscription
 * through SubscribeManager and fetches the list again so the new counts are shown.
 */
package com.cytatix.daily.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytatix.daily.R;
import com.cytatix.entry.Institution;
import com.cytatix.entry.Result;
import com.cytatix.http.NetCallBack;
import com.cytatix.http.NetTask;
import com.cytatix.manager.SubscribeManager;

/** 机构订阅：gov_type 的机构 */
public class MoreInstitutionFragment extends BaseFragment implements NetCallBack, View.OnClickListener {
	private ArrayAdapter<Institution> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Resource id 0 is never inflated, because getView is overridden to build rows in bindRow.
		adapter = new ArrayAdapter<Institution>(getActivity(), 0) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return bindRow(getItem(position), convertView);
			}
		};
		ListView listView = new ListView(getActivity());
		listView.setBackgroundResource(R.color.list_bg_color);
		listView.setAdapter(adapter);
		getData();
		return listView;
	}

	private View bindRow(Institution institution, View row) {
		// A new row gets the click listener once and recycled rows keep it; the institution is
		// read from the button's tag, which every bind resets.
		if (row == null) {
			row = View.inflate(getActivity(), R.layout.gov_institution_item, null);
			row.findViewById(R.id.gov_subscribe).setOnClickListener(this);
		}
		((TextView) row.findViewById(R.id.gov_name)).setText(institution.getName());
		((TextView) row.findViewById(R.id.gov_count)).setText(getString(R.string.gov_sub_count, institution.getSub_count()));
		TextView button = (TextView) row.findViewById(R.id.gov_subscribe);
		button.setTag(institution);
		button.setText(SubscribeManager.getInstance().isSubscribed(institution.getId())
				? R.string.gov_unsubscribe : R.string.gov_subscribe);
		return row;
	}

	@Override
	public void onClick(View v) {
		Institution institution = (Institution) v.getTag();
		// Passes the opposite of the current state, so a subscribed institution is unsubscribed
		// and an unsubscribed one is subscribed; notifyDataSetChanged then redraws the button
		// text.
		SubscribeManager.getInstance().subscribe(institution,
				!SubscribeManager.getInstance().isSubscribed(institution.getId()));
		adapter.notifyDataSetChanged();
		// 订阅请求排在前面，读到新数
		refreshNum();
	}

	/** 重新读取订阅数 */
	public void refreshNum() {
		getData();
	}

	@Override
	public void getData() {
		// getInt yields 0 when gov_type is absent.
		new NetTask(NetTask.GOV_INSTITUTIONS, getActivity(), this).execute(String.valueOf(getArguments().getInt("gov_type")));
	}

	@Override
	public void onSuccess(int tag, Object json, Result result, Object tempData) {
		// Replaces the whole list with the answer; failure and no network leave the old rows as
		// they are.
		adapter.clear();
		for (Institution institution : (Institution[]) tempData) {
			adapter.add(institution);
		}
	}

	@Override
	public void onFailure(int tag, Throwable t, Result result) {
	}

	@Override
	public void onNetworkUnavailable(int tag) {
	}

	@Override
	public void OnStyleChange() {
	}
}
