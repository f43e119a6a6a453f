/*
 * Fetches areas and leaders from the ask service through DDWebCache and reports them to an area
 * listener and a leader listener. fetchLeaderByLocate gets the device location, stores it in
 * preferences, then asks for the leader at that location. fetchAllProvinces, fetchAllCitys and
 * fetchAllLeaders walk down the area tree, each taking the id of an entry the caller already
 * holds. Mixed responses are split by has_child: "1" marks an area, null or "0" marks a leader.
 * Results are reported only from onFinish, since the onStart and onLoading hooks are empty.
 */
package com.cytatix.daily.ui.ask;

import com.cytatix.DDWebCache.DDRequestConfig;
import com.cytatix.DDWebCache.DDWebCache;
import com.cytatix.DDWebCache.DDWebCacheCallback;
import com.cytatix.base.App;
import com.cytatix.entry.AskAreaOrLeader;
import com.cytatix.entry.Result;
import com.cytatix.entry.result.AskAreaOrLeaderResult;
import com.cytatix.entry.result.AskLeaderResult;
import com.cytatix.manager.SystemManager;
import com.cytatix.utils.CheckUtils;
import com.cytatix.utils.FileUtils;
import com.cytatix.utils.Locate;
import com.cytatix.utils.MLog;
import com.cytatix.utils.PreferenceNoClearUtils;
import com.cytatix.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FetchAreaOrLeaderPresenter {

	/**
	 * Receives province and city lists; the constructor does not check it for null, and
	 * fetchAllCitys calls it without a check.
	 */
	private FetchAreaImpl fetchAreaImpl;
	/**
	 * Receives leader lists and the location-based leader; fetchAllCitys and fetchAllLeaders call
	 * it without a null check.
	 */
	private FetchLeaderIImpl fetchLeaderImpl;

	public FetchAreaOrLeaderPresenter(FetchAreaImpl fetchAreaImpl,
			FetchLeaderIImpl fetchLeaderImpl) {
		this.fetchAreaImpl = fetchAreaImpl;
		this.fetchLeaderImpl = fetchLeaderImpl;
	}

	/**
	 * Saves the location result in preferences before any request, so other readers of these keys
	 * see the new location even if the leader request fails.
	 */
	public void fetchLeaderByLocate() {
		Locate.LoadMsgAction loadMsgAction = new Locate.LoadMsgAction() {
			@Override
			public void loadLBSView(String provinceName, String cityName,
					String district, String citycode, String adcode,
					String latitude, String longitude) {
				MLog.i("provinceName=" + provinceName + "lat=" + latitude
						+ ",lon=" + longitude);
				// Without a province the default city is saved, the location is marked as not
				// obtained, and no leader request is sent.
				if (CheckUtils.isEmptyStr(provinceName)) {
					Locate.saveCity("北京");
					SystemManager.getInstance().setGetLocate(false);
				} else {
					// A province without a city still counts as a located result: only the saved
					// city falls back to the default, and the leader request goes ahead.
					if (CheckUtils.isEmptyStr(cityName)) {
						Locate.saveCity("北京");
					} else {
						Locate.saveCity(cityName);
					}
					PreferenceNoClearUtils.saveStringPreference("province",
							provinceName, App.getInstance());
					PreferenceNoClearUtils.saveStringPreference("latitude", ""
							+ latitude, App.getInstance());
					PreferenceNoClearUtils.saveStringPreference("lontitude", ""
							+ longitude, App.getInstance());
					PreferenceNoClearUtils.saveStringPreference("district",
							district, App.getInstance());
					PreferenceNoClearUtils.saveStringPreference("citycode",
							citycode, App.getInstance());
					PreferenceNoClearUtils.saveStringPreference("adcode",
							adcode, App.getInstance());
					// The lookup time goes to PreferenceUtils, unlike the location fields above,
					// which go to PreferenceNoClearUtils.
					PreferenceUtils.saveLongPreference("local",
							System.currentTimeMillis(), App.getInstance());
					SystemManager.getInstance().setGetLocate(true);
					// district is passed in the city slot, so onFetchLeadersByLocation receives
					// the province and the district.
					fetchLeaderByLBS(provinceName, district, adcode);
				}

			}
		};
		// Starts the lookup; loadLBSView above runs with the result.
		Locate.getLocate(App.getInstance(), loadMsgAction);
	}

	private void fetchLeaderByLBS(final String province, final String city,
			String adcode) {
		// Sends no cache key and needs no cache, so each call goes to the network; AskLeaderResult
		// parses the reply into one AskAreaOrLeader.
		DDWebCache<AskAreaOrLeader> cache = new DDWebCache<AskAreaOrLeader>();
		DDRequestConfig config = new DDRequestConfig();
		config.setUrl("http://api.newsapp.example/ask/getleaderbylocation");
		HashMap<String, String> params = new HashMap<String, String>();
		// The adcode sent is read back from Locate.getAdcode().
		params.put("adcode", Locate.getAdcode());
		config.setParams(params);
		config.setNeedCache(false);
		MLog.i("AAA fetchLeaderByLocate() url=" + config.getUrl() + "?adcode="
				+ Locate.getAdcode());
		cache.getData("", config, AskLeaderResult.class,
				new DDWebCacheCallback<AskAreaOrLeader>() {
					@Override
					public void onStart(AskAreaOrLeader data, Source source) {

					}

					@Override
					public void onLoading(AskAreaOrLeader data, Source source) {

					}

					@Override
					public void onFinish(String json, AskAreaOrLeader data,
							Result result, Source source) {
						// A null reply reports nothing, so the listener gets no failure signal.
						if (data != null) {
							fetchLeaderImpl.onFetchLeadersByLocation(province,
									city, data);
						}
					}
				});
	}

	/**
	 * gid "0" asks for the top level of the area tree.
	 */
	public void fetchAllProvinces() {
		DDWebCache<ArrayList<AskAreaOrLeader>> cache = new DDWebCache<ArrayList<AskAreaOrLeader>>();
		DDRequestConfig config = new DDRequestConfig();
		config.setUrl("http://api.newsapp.example/ask/areasearch");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("gid", "0");
		config.setParams(params);
		// This is the only request here that enables caching, using the country file path as its
		// store.
		config.setNeedCache(true);
		MLog.i("AAA fetchAllProvinces() url=" + config.getUrl());
		cache.getData(FileUtils.getCountryFilePath(), config,
				AskAreaOrLeaderResult.class,
				new DDWebCacheCallback<ArrayList<AskAreaOrLeader>>() {
					@Override
					public void onStart(ArrayList<AskAreaOrLeader> data,
							Source source) {

					}

					@Override
					public void onLoading(ArrayList<AskAreaOrLeader> data,
							Source source) {

					}

					@Override
					public void onFinish(String json,
							ArrayList<AskAreaOrLeader> data, Result result,
							Source source) {
						MLog.i("AAA source=" + source + ",, data= " + data);
						if (data != null) {
							fetchAreaImpl
									.onFetchAllProvinces(convertArea(data));
						}
					}
				});
	}

	/**
	 * The province's id is sent as gid, and the reply mixes child areas with leaders, so the same
	 * list is split and sent to both listeners.
	 */
	public void fetchAllCitys(AskAreaOrLeader provinceArea) {
		DDWebCache<ArrayList<AskAreaOrLeader>> cache = new DDWebCache<ArrayList<AskAreaOrLeader>>();
		DDRequestConfig config = new DDRequestConfig();
		config.setUrl("http://api.newsapp.example/ask/areasearch");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("gid", provinceArea.getId());
		config.setParams(params);
		config.setNeedCache(false);
		MLog.i("AAA fetchAllCitys() url=" + config.getUrl() + "gid="
				+ provinceArea.getId());
		cache.getData("", config, AskAreaOrLeaderResult.class,
				new DDWebCacheCallback<ArrayList<AskAreaOrLeader>>() {
					@Override
					public void onStart(ArrayList<AskAreaOrLeader> data,
							Source source) {

					}

					@Override
					public void onLoading(ArrayList<AskAreaOrLeader> data,
							Source source) {

					}

					@Override
					public void onFinish(String json,
							ArrayList<AskAreaOrLeader> data, Result result,
							Source source) {
						// With null data, both convert methods return null, and both listeners
						// receive null.
						fetchAreaImpl.onFetchAllCitys(convertArea(data));
						fetchLeaderImpl.onFetchLeaders(convertLeaders(data));
					}
				});
	}

	/**
	 * The city's id is sent as cityid and also given as the cache key, although caching is off.
	 */
	public void fetchAllLeaders(AskAreaOrLeader cityArea) {
		DDWebCache<ArrayList<AskAreaOrLeader>> cache = new DDWebCache<ArrayList<AskAreaOrLeader>>();
		DDRequestConfig config = new DDRequestConfig();
		config.setUrl("http://api.newsapp.example/ask/getleaderbygid");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cityid", cityArea.getId());
		config.setParams(params);
		config.setNeedCache(false);
		MLog.i("AAA fetchAllLeaders() url=" + config.getUrl() + ",gid="
				+ cityArea.getId());
		cache.getData(cityArea.getId(), config, AskAreaOrLeaderResult.class,
				new DDWebCacheCallback<ArrayList<AskAreaOrLeader>>() {
					@Override
					public void onStart(ArrayList<AskAreaOrLeader> data,
							Source source) {

					}

					@Override
					public void onLoading(ArrayList<AskAreaOrLeader> data,
							Source source) {

					}

					@Override
					public void onFinish(String json,
							ArrayList<AskAreaOrLeader> data, Result result,
							Source source) {
						MLog.i("AAA source=" + source + ",, data= " + data);
						// Passes null on when the reply is null, unlike fetchAllProvinces, which
						// skips the call.
						fetchLeaderImpl.onFetchLeaders(convertLeaders(data));
					}
				});
	}

	// Keeps only the entries that have child areas.
	private ArrayList<AskAreaOrLeader> convertArea(
			ArrayList<AskAreaOrLeader> datas) {
		// A null input gives null, not an empty list. For example, entries with has_child "1", "0"
		// and null keep only the first here.
		ArrayList<AskAreaOrLeader> temp = datas == null ? null
				: new ArrayList<AskAreaOrLeader>();
		if (datas != null) {
			for (AskAreaOrLeader data : datas) {
				if ("1".equals(data.getHas_child())) {
					temp.add(data);
				}
			}
		}
		return temp;
	}

	// Keeps only the entries without child areas, i.e. the leaders.
	private ArrayList<AskAreaOrLeader> convertLeaders(
			ArrayList<AskAreaOrLeader> datas) {
		ArrayList<AskAreaOrLeader> temp = datas == null ? null
				: new ArrayList<AskAreaOrLeader>();
		if (datas != null) {
			for (AskAreaOrLeader data : datas) {
				// With has_child "1", "0" and null, the last two are kept; a value such as "2"
				// goes into neither list.
				if (data.getHas_child() == null || "0".equals(data.getHas_child())) {
					temp.add(data);
				}
			}
		}
		return temp;
	}
}
