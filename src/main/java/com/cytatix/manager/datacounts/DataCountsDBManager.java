package com.cytatix.manager.datacounts;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytatix.base.App;
import com.cytatix.entry.DataCount;

import java.util.ArrayList;

/**
 * 稿件计数存在本地，键为 "id_类型"，值为评论数
 */
public class DataCountsDBManager {
	private static DataCountsDBManager manager;

	public static synchronized DataCountsDBManager getInstance() {
		if (manager == null) {
			manager = new DataCountsDBManager();
		}
		return manager;
	}

	static SharedPreferences store() {
		return App.getInstance().getSharedPreferences("data_counts", Context.MODE_PRIVATE);
	}

	public void saveDataCountsToDB(ArrayList<DataCount> list) {
		SharedPreferences.Editor editor = store().edit();
		for (DataCount count : list) {
			editor.putInt(count.getId() + "_" + count.getType(), count.getComment_count());
		}
		editor.apply();
	}
}
