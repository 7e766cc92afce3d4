/*
 * Opens the local shop.db. The first open creates dic_address with an index on parent_id and fills
 * it from the raw CSV, and a version bump drops and rebuilds it the same way. loadAddresses reuses
 * one compiled insert for every row.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.renlarel.shop.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 本地数据库。dic_address是地区表，建表时从res/raw/shop.csv导入，每行：
 * add_id,add_code,add_name,parent_id,add_level（省的parent_id为10，级别2；市3，区县4，乡镇街道5）。
 */
public class DbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "shop.db";
	private static final int DB_VERSION = 1;

	private final Context context;

	public DbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE dic_address (add_id INTEGER PRIMARY KEY, add_code TEXT, add_name TEXT, "
				+ "parent_id INTEGER, add_level INTEGER)");
		// Queries by parent_id then need no full table scan.
		db.execSQL("CREATE INDEX idx_dic_address_parent ON dic_address (parent_id)");
		// SQLiteOpenHelper runs onCreate inside a transaction, so the import commits as a whole,
		// and a failure leaves the database to be created again on the next open.
		loadAddresses(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS dic_address");
		onCreate(db);
	}

	/** 导入地区数据，第一行是列名 */
	private void loadAddresses(SQLiteDatabase db) {
		SQLiteStatement insert = db.compileStatement(
				"INSERT INTO dic_address (add_id, add_code, add_name, parent_id, add_level) VALUES (?, ?, ?, ?, ?)");
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(
					context.getResources().openRawResource(R.raw.shop), "UTF-8"));
			reader.readLine();
			String line;
			while ((line = reader.readLine()) != null) {
				// Fields are split on every comma; rows with under five fields are skipped and
				// extra fields are ignored.
				String[] fields = line.trim().split(",");
				if (fields.length < 5) {
					continue;
				}
				insert.clearBindings();
				// A non-numeric id, parent or level throws NumberFormatException out of onCreate.
				insert.bindLong(1, Long.parseLong(fields[0]));
				insert.bindString(2, fields[1]);
				insert.bindString(3, fields[2]);
				insert.bindLong(4, Long.parseLong(fields[3]));
				insert.bindLong(5, Long.parseLong(fields[4]));
				insert.executeInsert();
			}
		} catch (IOException e) {
			throw new IllegalStateException("地区数据读取失败", e);
		} finally {
			insert.close();
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
