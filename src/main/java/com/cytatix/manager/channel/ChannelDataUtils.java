package com.cytatix.manager.channel;

import com.cytatix.entry.TopChannel;

import java.util.ArrayList;
import java.util.List;

public class ChannelDataUtils {
	private static ChannelDataUtils utils;
	private List<TopChannel> channels = new ArrayList<TopChannel>();
	private TopChannel current;

	public static synchronized ChannelDataUtils getInstance() {
		if (utils == null) {
			utils = new ChannelDataUtils();
		}
		return utils;
	}

	public List<TopChannel> getChannels() {
		return channels;
	}

	public void setCurrentTopChannel(int position) {
		current = position < channels.size() ? channels.get(position) : new TopChannel();
	}

	public void setCurrentTopChannel(TopChannel channel) {
		current = channel;
	}

	public TopChannel getCurrentTopChannel() {
		return current;
	}

	public void setCurrentTagId(String tagId) {
	}

	public int getHelpPosition() {
		return 0;
	}
}
