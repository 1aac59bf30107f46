/*
 * Stand-in for the org.aisen.orm library (not served by any registry): a small working
 * replacement written for this app over Android's SQLiteDatabase. Each bean class gets a table
 * with a column per field (String, numbers and booleans as such, other types as fastjson text)
 * and an orm_extra column that holds the extra string each call takes (null is a value too).
 * Rows are keyed by the @PrimaryKey field within one extra.
 */
package org.aisen.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;

import org.aisen.orm.annotation.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SqliteUtility {

	private static final String EXTRA = "orm_extra";

	private static final Map<String, SqliteUtility> instances = new HashMap<String, SqliteUtility>();

	private final SQLiteDatabase db;

	private final Set<Class<?>> tables = new HashSet<Class<?>>();

	SqliteUtility(Context context, String dbName, int version) {
		db = new SQLiteOpenHelper(context, dbName, null, version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// Tables are made when a class is first used.
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// A new version starts empty: the beans may have changed.
				Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name != 'android_metadata'", null);
				List<String> names = new ArrayList<String>();
				while (c.moveToNext())
					names.add(c.getString(0));
				c.close();
				for (String name : names)
					db.execSQL("DROP TABLE IF EXISTS \"" + name + "\"");
			}
		}.getWritableDatabase();
	}

	static synchronized void register(String dbName, SqliteUtility utility) {
		instances.put(dbName, utility);
	}

	/** null until a builder has built the database of that name. */
	public static synchronized SqliteUtility getInstance(String dbName) {
		return instances.get(dbName);
	}

	public synchronized <T> void insertOrReplace(String extra, T... entities) {
		if (entities == null || entities.length == 0)
			return;
		Class<?> clazz = entities[0].getClass();
		ensureTable(clazz);
		Field key = primaryKey(clazz);
		db.beginTransaction();
		try {
			for (T entity : entities) {
				ContentValues values = new ContentValues();
				values.put(EXTRA, extra);
				for (Field field : fields(clazz))
					putValue(values, field, entity);
				if (key != null)
					delete(clazz, extra, String.valueOf(key.get(entity)));
				db.insertOrThrow(table(clazz), null, values);
			}
			db.setTransactionSuccessful();
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			db.endTransaction();
		}
	}

	public synchronized <T> List<T> select(String extra, Class<T> clazz) {
		ensureTable(clazz);
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.query(table(clazz), null, extraWhere(extra), extraArgs(extra), null, null, null);
		try {
			Constructor<T> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T entity = constructor.newInstance();
				for (Field field : fields(clazz))
					readValue(cursor, field, entity);
				list.add(entity);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	public synchronized void deleteAll(String extra, Class<?> clazz) {
		ensureTable(clazz);
		db.delete(table(clazz), extraWhere(extra), extraArgs(extra));
	}

	public synchronized void deleteById(String extra, Class<?> clazz, Object id) {
		ensureTable(clazz);
		delete(clazz, extra, String.valueOf(id));
	}

	private void delete(Class<?> clazz, String extra, String id) {
		Field key = primaryKey(clazz);
		if (key == null)
			return;
		String where = extraWhere(extra) + " AND \"" + column(key) + "\" = ?";
		String[] args = extra == null ? new String[] { id } : new String[] { extra, id };
		db.delete(table(clazz), where, args);
	}

	// A null extra is matched with IS NULL, because a bound null is not allowed.
	private static String extraWhere(String extra) {
		return extra == null ? EXTRA + " IS NULL" : EXTRA + " = ?";
	}

	private static String[] extraArgs(String extra) {
		return extra == null ? null : new String[] { extra };
	}

	private void ensureTable(Class<?> clazz) {
		if (tables.contains(clazz))
			return;
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table(clazz))
				.append("\" (").append(EXTRA).append(" TEXT");
		for (Field field : fields(clazz))
			sql.append(", \"").append(column(field)).append("\" ").append(sqlType(field.getType()));
		db.execSQL(sql.append(")").toString());
		tables.add(clazz);
	}

	private static String table(Class<?> clazz) {
		return clazz.getName().replace('.', '_').replace('$', '_');
	}

	private static List<Field> fields(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic())
					continue;
				field.setAccessible(true);
				list.add(field);
			}
		}
		return list;
	}

	private static Field primaryKey(Class<?> clazz) {
		for (Field field : fields(clazz)) {
			if (field.isAnnotationPresent(PrimaryKey.class))
				return field;
		}
		return null;
	}

	private static String column(Field field) {
		PrimaryKey key = field.getAnnotation(PrimaryKey.class);
		return key != null ? key.column() : field.getName();
	}

	private static boolean isInteger(Class<?> t) {
		return t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == short.class || t == Short.class || t == byte.class || t == Byte.class;
	}

	private static boolean isBoolean(Class<?> t) {
		return t == boolean.class || t == Boolean.class;
	}

	private static boolean isReal(Class<?> t) {
		return t == float.class || t == Float.class || t == double.class || t == Double.class;
	}

	private static String sqlType(Class<?> t) {
		if (isInteger(t) || isBoolean(t))
			return "INTEGER";
		if (isReal(t))
			return "REAL";
		return "TEXT";
	}

	private static void putValue(ContentValues values, Field field, Object entity) throws IllegalAccessException {
		String column = column(field);
		Object value = field.get(entity);
		Class<?> t = field.getType();
		if (value == null)
			values.putNull(column);
		else if (t == String.class)
			values.put(column, (String) value);
		else if (isInteger(t))
			values.put(column, ((Number) value).longValue());
		else if (isBoolean(t))
			values.put(column, ((Boolean) value) ? 1 : 0);
		else if (isReal(t))
			values.put(column, ((Number) value).doubleValue());
		else
			values.put(column, JSON.toJSONString(value));
	}

	private static void readValue(Cursor cursor, Field field, Object entity) throws IllegalAccessException {
		int index = cursor.getColumnIndex(column(field));
		if (index < 0 || cursor.isNull(index))
			return;
		Class<?> t = field.getType();
		Object value;
		if (t == String.class)
			value = cursor.getString(index);
		else if (t == int.class || t == Integer.class)
			value = cursor.getInt(index);
		else if (t == long.class || t == Long.class)
			value = cursor.getLong(index);
		else if (t == short.class || t == Short.class)
			value = cursor.getShort(index);
		else if (t == byte.class || t == Byte.class)
			value = (byte) cursor.getInt(index);
		else if (isBoolean(t))
			value = cursor.getInt(index) != 0;
		else if (t == float.class || t == Float.class)
			value = cursor.getFloat(index);
		else if (t == double.class || t == Double.class)
			value = cursor.getDouble(index);
		else
			value = JSON.parseObject(cursor.getString(index), field.getGenericType());
		field.set(entity, value);
	}
}
