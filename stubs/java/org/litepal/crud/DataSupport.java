// Stand-in for LitePal's DataSupport: a tiny ORM over Android SQLite (a table per entity class, a column per int field).
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class DataSupport {
	private static SQLiteDatabase db;
	private static final Set<String> created = new HashSet<String>();

	/** Opens the database file "litepal.db"; call once, e.g. from Application.onCreate. */
	public static synchronized void initialize(Context context) {
		if (db != null && db.isOpen()) return;
		db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
		created.clear();
	}

	/** Inserts this object as a new row. */
	public boolean save() {
		synchronized (DataSupport.class) {
			try {
				ContentValues cv = new ContentValues();
				for (Field f : columns(getClass())) cv.put("\"" + f.getName() + "\"", f.getInt(this));
				return table(getClass()).insert(tableName(getClass()), "id", cv) != -1;
			} catch (IllegalAccessException e) {
				return false;
			}
		}
	}

	public static synchronized int deleteAll(Class<?> cls) {
		return table(cls).delete(tableName(cls), "1", null);
	}

	/** First row (lowest id) as a new instance, or null when the table is empty. */
	public static synchronized <T> T findFirst(Class<T> cls, boolean isEager) {
		Cursor c = table(cls).query(tableName(cls), null, null, null, null, null, "id ASC", "1");
		try {
			if (!c.moveToFirst()) return null;
			T obj = cls.getDeclaredConstructor().newInstance();
			for (Field f : columns(cls)) f.setInt(obj, c.getInt(c.getColumnIndex(f.getName())));
			return obj;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("cannot build " + cls.getName(), e);
		} finally {
			c.close();
		}
	}

	public static synchronized int updateAll(Class<?> cls, ContentValues values) {
		return table(cls).update(tableName(cls), values, null, null);
	}

	private static String tableName(Class<?> cls) {
		return "\"" + cls.getSimpleName() + "\"";
	}

	/** Creates the class's table on first use. */
	private static SQLiteDatabase table(Class<?> cls) {
		if (db == null) throw new IllegalStateException("DataSupport.initialize(context) was not called");
		if (created.add(cls.getName())) {
			StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(cls))
					.append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field f : columns(cls)) sb.append(", \"").append(f.getName()).append("\" INTEGER");
			db.execSQL(sb.append(')').toString());
		}
		return db;
	}

	/** Stored fields: the class's own non-static int fields. */
	private static List<Field> columns(Class<?> cls) {
		List<Field> out = new ArrayList<Field>();
		for (Field f : cls.getDeclaredFields()) {
			if (f.getType() == int.class && !Modifier.isStatic(f.getModifiers())) {
				f.setAccessible(true);
				out.add(f);
			}
		}
		return out;
	}
}
