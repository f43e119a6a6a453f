/*
 * Loads the home channel list: getData shows the cached list at once, or the bundled channels.json
 * when there is no cache, then asks the server. show drops the ids the user hid and gives the full
 * and visible lists to ChannelDataUtils. It then rebuilds the pager pages and the navigation, and
 * records the current page. A non-empty server reply is cached and is shown again, after resetting
 * the news intervals, only when its JSON differs from what is shown.
 */
package com.cytatix.daily.controller;

import com.cytatix.base.App;
import com.cytatix.daily.act.HomeAct;
import com.cytatix.entry.Result;
import com.cytatix.entry.TopChannel;
import com.cytatix.http.HttpParseUtils;
import com.cytatix.http.NetCallBack;
import com.cytatix.http.NetTask;
import com.cytatix.manager.SystemManager;
import com.cytatix.manager.channel.ChannelDataUtils;
import com.cytatix.utils.FileUtils;
import com.cytatix.utils.PreferenceNoClearUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 首页栏目：先用缓存（首次为 assets 里的栏目文件），再从服务器刷新
 */
public class TopChannelController implements NetCallBack {
	private static final String P_DIR = "channel", KEY = "top_channel";
	/** 用户隐藏的栏目 id，逗号分隔（ChannelSelectedActivity 保存） */
	public static final String HIDDEN = "hidden_channels";
	private final Gson gson = HttpParseUtils.getGsonInstance();
	private HomeAct homeAct;
	private String shown;

	public TopChannelController(HomeAct homeAct) {
		this.homeAct = homeAct;
	}

	public void getData() {
		String json = FileUtils.readCache(App.getInstance(), P_DIR, KEY);
		if (json == null) {
			try (InputStream in = App.getInstance().getAssets().open("channels.json")) {
				json = new String(FileUtils.readBytes(in), "UTF-8");
			} catch (IOException e) {
				// A missing or unreadable bundled file is treated as fatal, since there is no
				// other list to show.
				throw new IllegalStateException(e);
			}
		}
		show(gson.fromJson(json, TopChannel[].class));
		new NetTask(NetTask.CHANNELS, homeAct.getContext(), this).execute();
	}

	private void show(TopChannel[] all) {
		// Remembered as JSON so onSuccess can tell whether the server list changed.
		shown = gson.toJson(all);
		// Wrapping in commas makes each match a whole id: with hidden "3,12", id 1 looks for ",1,"
		// in ",3,12," and stays visible, while id 12 is hidden.
		String hidden = "," + PreferenceNoClearUtils.getStringPreference(HIDDEN, App.getInstance()) + ",";
		List<TopChannel> channels = new ArrayList<TopChannel>();
		for (TopChannel channel : all) {
			if (!hidden.contains("," + channel.getCategory_id() + ",")) {
				channels.add(channel);
			}
		}
		ChannelDataUtils utils = ChannelDataUtils.getInstance();
		utils.setChannels(Arrays.asList(all), channels);
		homeAct.getHomePagerAdapter().setChannels(channels);
		homeAct.getNavigationView().notifyDataSetChanged();
		utils.setCurrentTopChannel(homeAct.getPager().getCurrentItem());
	}

	@Override
	public void onSuccess(int tag, Object json, Result result, Object tempData) {
		TopChannel[] all = (TopChannel[]) tempData;
		// 空列表时保留当前栏目；与当前相同时不重建页面
		if (all != null && all.length > 0) {
			String text = gson.toJson(all);
			FileUtils.saveCache(App.getInstance(), P_DIR, KEY, text);
			if (!text.equals(shown)) {
				// 新的页要刷新，不按旧页记下的时间跳过
				SystemManager.getInstance().setNewsInterval(new HashMap<String, Long>());
				show(all);
			}
		}
	}

	@Override
	public void onFailure(int tag, Throwable t, Result result) {
	}

	@Override
	public void onNetworkUnavailable(int tag) {
	}
}
