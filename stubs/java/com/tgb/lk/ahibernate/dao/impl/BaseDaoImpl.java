// Stand-in for the AHibernate library's BaseDaoImpl (not served by any registry): insert, delete and
// read rows of the entity named by the subclass's type argument, mapping columns to @Column fields.
package com.tgb.lk.ahibernate.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.util.MyDBHelper;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public class BaseDaoImpl<T> {

	private final SQLiteOpenHelper helper;
	private final Class<T> clazz;
	private final String table;
	private final List<Field> fields;

	@SuppressWarnings("unchecked")
	public BaseDaoImpl(SQLiteOpenHelper helper) {
		this.helper = helper;
		this.clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		this.table = MyDBHelper.tableName(clazz);
		this.fields = MyDBHelper.columns(clazz);
	}

	/**
	 * Stores one row and returns its row id (-1 on failure). The @Id column is numbered by SQLite
	 * (never reused), so it reads back as the returned row id.
	 */
	public long insert(T entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field f : fields) {
				Object v = f.get(entity);
				String col = f.getAnnotation(Column.class).name();
				if (f.isAnnotationPresent(Id.class)) {
					continue;
				}
				if (v == null) {
					values.putNull(col);
				} else if (v instanceof Boolean) {
					values.put(col, (Boolean) v);
				} else if (v instanceof Number && !(v instanceof Double || v instanceof Float)) {
					values.put(col, ((Number) v).longValue());
				} else if (v instanceof Number) {
					values.put(col, ((Number) v).doubleValue());
				} else {
					values.put(col, v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			return db.insert(table, null, values);
		} finally {
			db.close();
		}
	}

	public void delete(int id) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.delete(table, idColumn() + " = ?", new String[] { String.valueOf(id) });
		} finally {
			db.close();
		}
	}

	public List<T> find() {
		return rawQuery("select * from " + table, null);
	}

	/** Runs the query and fills one entity per row; columns without a matching field are skipped. */
	public List<T> rawQuery(String sql, String[] selectionArgs) {
		List<T> list = new ArrayList<T>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.rawQuery(sql, selectionArgs);
		try {
			while (c.moveToNext()) {
				T entity = newEntity();
				for (Field f : fields) {
					int i = c.getColumnIndex(f.getAnnotation(Column.class).name());
					if (i < 0 || c.isNull(i)) {
						continue;
					}
					f.set(entity, read(c, i, f.getType()));
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			c.close();
			db.close();
		}
		return list;
	}

	private T newEntity() throws ReflectiveOperationException {
		java.lang.reflect.Constructor<T> ctor = clazz.getDeclaredConstructor();
		ctor.setAccessible(true);
		return ctor.newInstance();
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		if (t == String.class) {
			return c.getString(i);
		} else if (t == int.class || t == Integer.class) {
			return c.getInt(i);
		} else if (t == long.class || t == Long.class) {
			return c.getLong(i);
		} else if (t == short.class || t == Short.class) {
			return c.getShort(i);
		} else if (t == boolean.class || t == Boolean.class) {
			return c.getInt(i) != 0;
		} else if (t == double.class || t == Double.class) {
			return c.getDouble(i);
		}
		return c.getFloat(i);
	}

	private String idColumn() {
		for (Field f : fields) {
			if (f.isAnnotationPresent(Id.class)) {
				return f.getAnnotation(Column.class).name();
			}
		}
		throw new IllegalStateException("no @Id in " + clazz.getName());
	}
}
