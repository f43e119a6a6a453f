// Stand-in for LitePal's DataSupport: a tiny ORM over Android SQLite (one table per entity class).
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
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
	public synchronized boolean save() {
		synchronized (DataSupport.class) {
			try {
				Class<?> cls = getClass();
				SQLiteDatabase d = table(cls);
				ContentValues cv = new ContentValues();
				for (Field f : columns(cls)) put(cv, "\"" + f.getName() + "\"", f.get(this));
				long row = d.insert(q(cls), "id", cv);
				if (row == -1) return false;
				setId(this, row);
				return true;
			} catch (Exception e) {
				return false;
			}
		}
	}

	public static synchronized int deleteAll(Class<?> cls, String... conditions) {
		String where = where(conditions);
		return table(cls).delete(q(cls), where == null ? "1" : where, args(conditions));
	}

	/** First row (lowest id) as a new instance, or null when the table is empty. */
	public static synchronized <T> T findFirst(Class<T> cls, boolean isEager) {
		Cursor c = table(cls).query(q(cls), null, null, null, null, null, "id ASC", "1");
		try {
			if (!c.moveToFirst()) return null;
			Constructor<T> k = cls.getDeclaredConstructor();
			k.setAccessible(true);
			T obj = k.newInstance();
			for (Field f : columns(cls)) read(c, c.getColumnIndex(f.getName()), f, obj);
			setId(obj, c.getLong(c.getColumnIndex("id")));
			return obj;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("cannot build " + cls.getName(), e);
		} finally {
			c.close();
		}
	}

	public static synchronized int updateAll(Class<?> cls, ContentValues values, String... conditions) {
		SQLiteDatabase d = table(cls);
		if (values == null || values.size() == 0) return 0;
		return d.update(q(cls), values, where(conditions), args(conditions));
	}

	// --- helpers ---

	private static String q(Class<?> cls) {
		return "\"" + cls.getSimpleName() + "\"";
	}

	private static String where(String[] cond) {
		return cond == null || cond.length == 0 || cond[0] == null || cond[0].trim().isEmpty() ? null : cond[0];
	}

	private static String[] args(String[] cond) {
		return where(cond) == null || cond.length < 2 ? null : Arrays.copyOfRange(cond, 1, cond.length);
	}

	/** Creates the class's table on first use. */
	private static SQLiteDatabase table(Class<?> cls) {
		if (db == null) throw new IllegalStateException("DataSupport.initialize(context) was not called");
		if (created.add(cls.getName())) {
			StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(q(cls))
					.append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field f : columns(cls)) sb.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
			try {
				db.execSQL(sb.append(')').toString());
			} catch (RuntimeException e) {
				created.remove(cls.getName());
				throw e;
			}
		}
		return db;
	}

	/** Stored fields: declared, non-static, non-transient, of a supported type, up to DataSupport. */
	private static List<Field> columns(Class<?> cls) {
		List<Field> out = new ArrayList<Field>();
		Set<String> names = new HashSet<String>();
		for (Class<?> c = cls; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null
						|| f.getName().equalsIgnoreCase("id") || !names.add(f.getName().toLowerCase())) continue;
				f.setAccessible(true);
				out.add(f);
			}
		}
		return out;
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class) return "TEXT";
		if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
		if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
				|| t == Integer.class || t == Long.class || t == Short.class || t == Byte.class || t == Boolean.class) return "INTEGER";
		return null;
	}

	private static void put(ContentValues cv, String key, Object v) {
		if (v == null) cv.putNull(key);
		else if (v instanceof Boolean) cv.put(key, ((Boolean) v) ? 1 : 0);
		else if (v instanceof Float || v instanceof Double) cv.put(key, ((Number) v).doubleValue());
		else if (v instanceof Number) cv.put(key, ((Number) v).longValue());
		else cv.put(key, v.toString());
	}

	private static void read(Cursor c, int i, Field f, Object obj) throws IllegalAccessException {
		if (i < 0) return;
		Class<?> t = f.getType();
		if (c.isNull(i)) {
			if (!t.isPrimitive()) f.set(obj, null);
			return;
		}
		if (t == String.class) f.set(obj, c.getString(i));
		else if (t == int.class || t == Integer.class) f.set(obj, c.getInt(i));
		else if (t == long.class || t == Long.class) f.set(obj, c.getLong(i));
		else if (t == short.class || t == Short.class) f.set(obj, c.getShort(i));
		else if (t == byte.class || t == Byte.class) f.set(obj, (byte) c.getInt(i));
		else if (t == boolean.class || t == Boolean.class) f.set(obj, c.getInt(i) != 0);
		else if (t == float.class || t == Float.class) f.set(obj, c.getFloat(i));
		else if (t == double.class || t == Double.class) f.set(obj, c.getDouble(i));
	}

	/** Copies the row id into an entity field named "id" (int or long), if there is one. */
	private static void setId(Object obj, long id) {
		for (Class<?> c = obj.getClass(); c != null && c != DataSupport.class; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField("id");
				if (Modifier.isStatic(f.getModifiers())) return;
				f.setAccessible(true);
				if (f.getType() == long.class || f.getType() == Long.class) f.set(obj, id);
				else if (f.getType() == int.class || f.getType() == Integer.class) f.set(obj, (int) id);
				return;
			} catch (Exception e) {
				// not declared here; look further up
			}
		}
	}
}
