package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renlarel.shop.ahibernate.util.Column;
import com.renlarel.shop.ahibernate.util.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows of the table named by the model's @Table into new model objects, one per row, filling
 * every field marked @Column (superclass fields included) from the column of that name.
 */
public class BaseDaoImpl<T> {

	private final SQLiteOpenHelper dbHelper;
	private final Class<T> clazz;
	protected String tableName;
	private final List<Field> columnFields = new ArrayList<Field>();

	public BaseDaoImpl(SQLiteOpenHelper dbHelper, Class<T> clazz) {
		this.dbHelper = dbHelper;
		this.clazz = clazz;
		Table table = clazz.getAnnotation(Table.class);
		this.tableName = table != null ? table.name() : clazz.getSimpleName();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(Column.class)) {
					field.setAccessible(true);
					columnFields.add(field);
				}
			}
		}
		// 打开数据库，第一次打开时建表并导入数据
		dbHelper.getWritableDatabase();
	}

	/**
	 * 原生SQL查询，?占位符按顺序取selectionArgs
	 */
	public List<T> queryList(String sql, String[] selectionArgs) {
		List<T> list = new ArrayList<T>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, selectionArgs);
			while (cursor.moveToNext()) {
				T entity = clazz.newInstance();
				for (Field field : columnFields) {
					int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
					if (index >= 0 && !cursor.isNull(index)) {
						setField(entity, field, cursor, index);
					}
				}
				list.add(entity);
			}
		} catch (InstantiationException e) {
			Logger.error("BaseDaoImpl", "queryList: " + e);
		} catch (IllegalAccessException e) {
			Logger.error("BaseDaoImpl", "queryList: " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	private void setField(T entity, Field field, Cursor cursor, int index) throws IllegalAccessException {
		Class<?> type = field.getType();
		if (type == int.class || type == Integer.class) {
			field.set(entity, cursor.getInt(index));
		} else if (type == long.class || type == Long.class) {
			field.set(entity, cursor.getLong(index));
		} else if (type == short.class || type == Short.class) {
			field.set(entity, cursor.getShort(index));
		} else if (type == double.class || type == Double.class) {
			field.set(entity, cursor.getDouble(index));
		} else if (type == float.class || type == Float.class) {
			field.set(entity, cursor.getFloat(index));
		} else if (type == boolean.class || type == Boolean.class) {
			field.set(entity, cursor.getInt(index) != 0);
		} else if (type == byte[].class) {
			field.set(entity, cursor.getBlob(index));
		} else {
			field.set(entity, cursor.getString(index));
		}
	}
}
