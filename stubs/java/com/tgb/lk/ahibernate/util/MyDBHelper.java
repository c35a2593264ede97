// Stand-in for the AHibernate library's MyDBHelper (not served by any registry): an SQLiteOpenHelper
// that keeps one table per @Table entity, with a column for each @Column field of a stored type.
package com.tgb.lk.ahibernate.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MyDBHelper extends SQLiteOpenHelper {

	private final Class<?>[] entities;

	public MyDBHelper(Context context, String name, CursorFactory factory, int version, Class<?>[] entities) {
		super(context, name, factory, version);
		this.entities = entities;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> clazz : entities) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(clazz)).append(" (");
			List<Field> fields = columns(clazz);
			for (int i = 0; i < fields.size(); i++) {
				Field f = fields.get(i);
				sql.append(i > 0 ? ", " : "").append(f.getAnnotation(Column.class).name()).append(' ');
				sql.append(f.isAnnotationPresent(Id.class) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(f.getType()));
			}
			db.execSQL(sql.append(')').toString());
		}
	}

	/** A version change drops every entity table and creates it anew. */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (Class<?> clazz : entities) {
			db.execSQL("DROP TABLE IF EXISTS " + tableName(clazz));
		}
		onCreate(db);
	}

	public static String tableName(Class<?> clazz) {
		return clazz.getAnnotation(Table.class).name();
	}

	/** The stored fields of an entity: those with @Column whose type has a column type (lists are left out). */
	public static List<Field> columns(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : clazz.getDeclaredFields()) {
			if (f.isAnnotationPresent(Column.class) && sqlType(f.getType()) != null) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	/** The column type for a Java field type, or null when such a field is not stored. */
	public static String sqlType(Class<?> t) {
		if (t == String.class) {
			return "TEXT";
		}
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == short.class || t == Short.class || t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		}
		if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
			return "REAL";
		}
		return null;
	}
}
