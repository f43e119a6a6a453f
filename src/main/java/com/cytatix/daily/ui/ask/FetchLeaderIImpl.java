/*
 * Receives leader lists, either for an area or from the device's location with its province and
 * city.
 */
package com.cytatix.daily.ui.ask;

import com.cytatix.entry.AskAreaOrLeader;

import java.util.ArrayList;

public interface FetchLeaderIImpl {
	void onFetchLeaders(ArrayList<AskAreaOrLeader> datas);

	void onFetchLeadersByLocation(String province, String city,
			AskAreaOrLeader askAreaOrLeader);
}
