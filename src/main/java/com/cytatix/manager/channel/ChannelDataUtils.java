/*
 * A lazy singleton that holds the full channel list, the displayed subset whose positions match
 * the home pages, and the current channel.
 */
package com.cytatix.manager.channel;

import com.cytatix.entry.TopChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页栏目：全部栏目和其中显示的栏目（与首页的页一一对应）
 */
public class ChannelDataUtils {
	private static ChannelDataUtils utils;
	private List<TopChannel> all = new ArrayList<TopChannel>();
	private List<TopChannel> channels = new ArrayList<TopChannel>();
	private TopChannel current;

	public static synchronized ChannelDataUtils getInstance() {
		if (utils == null) {
			utils = new ChannelDataUtils();
		}
		return utils;
	}

	public void setChannels(List<TopChannel> all, List<TopChannel> channels) {
		// Keeps the callers' lists, not copies.
		this.all = all;
		this.channels = channels;
	}

	public List<TopChannel> getAllChannels() {
		return all;
	}

	public List<TopChannel> getChannels() {
		return channels;
	}

	public void setCurrentTopChannel(int position) {
		// A position at or beyond the displayed count clears the current channel to null.
		current = position < channels.size() ? channels.get(position) : null;
	}

	public void setCurrentTopChannel(TopChannel channel) {
		current = channel;
	}

	public TopChannel getCurrentTopChannel() {
		return current;
	}

	public void setCurrentTagId(String tagId) {
		// 当前栏目已由 setCurrentTopChannel 记下，这一版没有读它的地方
	}

	/**
	 * 助力（问政）栏目的页码，没有时为 0
	 */
	public int getHelpPosition() {
		// Finds the first displayed channel whose sys_type is ask; 0 comes back both when that
		// channel is first and when there is none.
		for (int i = 0; i < channels.size(); i++) {
			if ("ask".equals(channels.get(i).getSys_type())) {
				return i;
			}
		}
		return 0;
	}
}
