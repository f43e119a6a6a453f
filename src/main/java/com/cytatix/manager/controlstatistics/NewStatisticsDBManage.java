package com.cytatix.manager.controlstatistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cytatix.base.App;

/**
 * 统计库：每条统计一行
 */
public class NewStatisticsDBManage extends SQLiteOpenHelper {
	static final String TABLE = "statistics";
	private static NewStatisticsDBManage manage;
	/** ControlDb 最后读出的一条；上传成功后只删到它 */
	long readId;

	private NewStatisticsDBManage(Context context) {
		super(context, "statistics.db", null, 1);
	}

	public static synchronized NewStatisticsDBManage getInstance() {
		if (manage == null) {
			manage = new NewStatisticsDBManage(App.getInstance());
		}
		return manage;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT,"
				+ " name TEXT, news_id TEXT, extra TEXT, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized void insert(String type, String name, String newsId, String extra) {
		ContentValues cv = new ContentValues();
		cv.put("type", type);
		cv.put("name", name);
		cv.put("news_id", newsId);
		cv.put("extra", extra);
		cv.put("time", System.currentTimeMillis());
		getWritableDatabase().insert(TABLE, null, cv);
	}

	/**
	 * 上传成功后删去已上传的，上传时新记的留到下次
	 */
	public synchronized void setEmpty() {
		getWritableDatabase().delete(TABLE, "id <= ?", new String[] { String.valueOf(readId) });
	}
}
