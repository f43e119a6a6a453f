package com.cytatix.manager.controlstatistics;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * 读取待上传的统计
 */
public class ControlDb {
	private static ControlDb db;

	public static synchronized ControlDb getInstance() {
		if (db == null) {
			db = new ControlDb();
		}
		return db;
	}

	public int getDataLength() {
		return (int) DatabaseUtils.queryNumEntries(
				NewStatisticsDBManage.getInstance().getReadableDatabase(), NewStatisticsDBManage.TABLE);
	}

	/**
	 * 全部统计为一个 json 数组，没有时为空串
	 */
	public String getjson() {
		JsonArray array = new JsonArray();
		try (Cursor c = NewStatisticsDBManage.getInstance().getReadableDatabase().query(
				NewStatisticsDBManage.TABLE, null, null, null, null, null, "id")) {
			while (c.moveToNext()) {
				JsonObject row = new JsonObject();
				for (String column : new String[] { "type", "name", "news_id", "extra" }) {
					String value = c.getString(c.getColumnIndexOrThrow(column));
					if (value != null) {
						row.addProperty(column, value);
					}
				}
				row.addProperty("time", c.getLong(c.getColumnIndexOrThrow("time")));
				array.add(row);
				NewStatisticsDBManage.getInstance().readId = c.getLong(c.getColumnIndexOrThrow("id"));
			}
		}
		return array.size() == 0 ? "" : array.toString();
	}
}
