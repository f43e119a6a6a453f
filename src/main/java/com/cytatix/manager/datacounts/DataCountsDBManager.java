package com.cytatix.manager.datacounts;

import com.cytatix.entry.DataCount;

import java.util.ArrayList;

public class DataCountsDBManager {
	private static DataCountsDBManager manager;

	public static synchronized DataCountsDBManager getInstance() {
		if (manager == null) {
			manager = new DataCountsDBManager();
		}
		return manager;
	}

	public void saveDataCountsToDB(ArrayList<DataCount> list) {
	}
}
