/*
 * Pager adapter that builds one list fragment per home channel and serves them to a ViewPager.
 * setChannels replaces the whole page set: it removes the old fragments from the FragmentManager,
 * creates a new fragment for each channel, and notifies the pager. The channel and fragment lists
 * stay index-aligned, so titles match pages.
 */
package com.cytatix.daily.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.cytatix.daily.fragment.AskListFragment;
import com.cytatix.daily.fragment.BaseListFragment;
import com.cytatix.daily.fragment.NewsFragment;
import com.cytatix.daily.fragment.PaperFragment;
import com.cytatix.entry.TopChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页每个栏目一页
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
	private FragmentManager fm;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private List<TopChannel> channels = new ArrayList<TopChannel>();

	public HomePagerAdapter(FragmentManager fm) {
		super(fm);
		this.fm = fm;
	}

	/**
	 * 换上新栏目的页：旧页先移出，页按位置命名，否则会被当作新页重用
	 */
	public void setChannels(List<TopChannel> channels) {
		FragmentTransaction transaction = fm.beginTransaction();
		for (Fragment fragment : fragments) {
			if (fragment.isAdded()) {
				transaction.remove(fragment);
			}
		}
		transaction.commitAllowingStateLoss();
		// Runs the removal now, so the old fragments are detached before the pager asks for new
		// ones at the same positions.
		fm.executePendingTransactions();
		fragments = new ArrayList<Fragment>();
		for (TopChannel channel : channels) {
			BaseListFragment fragment;
			// Channels typed "paper" or "ask" get their own fragment; any other type, including
			// null, falls back to a news list.
			if ("paper".equals(channel.getSys_type())) {
				fragment = new PaperFragment();
			} else if ("ask".equals(channel.getSys_type())) {
				fragment = new AskListFragment();
			} else {
				fragment = new NewsFragment();
			}
			Bundle args = new Bundle();
			args.putString(BaseListFragment.CATEGORY_ID, channel.getCategory_id());
			fragment.setArguments(args);
			fragments.add(fragment);
		}
		this.channels = channels;
		notifyDataSetChanged();
	}

	public List<Fragment> getFragments() {
		return fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		int position = fragments.indexOf(object);
		// Fragments from an earlier setChannels are no longer in the list, so they get
		// POSITION_NONE and the pager destroys them.
		return position < 0 ? POSITION_NONE : position;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return channels.get(position).getAlias_name();
	}
}
