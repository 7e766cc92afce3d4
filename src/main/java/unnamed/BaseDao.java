/*
 * Declares the generic data access contract for entity type T: inserts, raw SQL or column-based
 * queries returning entities or string maps, deletes by id, ids or entity, existence checks and
 * access to the underlying SQLiteOpenHelper.
 */
package unnamed;

import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;
import java.util.Map;

public interface BaseDao<T> {
	public abstract long insert(T entity);

	public abstract long insertWithFlag(T entity, boolean flag);

	public abstract SQLiteOpenHelper getHelper();

	public abstract List<T> queryList(String sql, String[] selectionArgs);

	/**
	 * Takes the column, selection, grouping, ordering and limit parts in the same order as
	 * SQLiteDatabase.query.
	 */
	public abstract List<T> query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit);

	public abstract void execute(String sql, Object[] bindArgs);

	public abstract void deleteByIds(Integer... ids);

	public abstract List<T> queryAll();

	public abstract void delete(int id);

	public abstract void remove(T entity);

	public abstract boolean exists(String sql, String[] selectionArgs);

	public abstract T get(int id);

	public abstract List<Map<String, String>> queryMaps(String sql, String[] selectionArgs);
}
