/*
 * Keeps one writable SQLite handle in a static field that open must set before loadAll, save,
 * delete or saveAll run. Rows map to AppEntry, with state stored as 0 or 1.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored app list, one row per package, in the app's SQLite database.
 */
public class AppRepository extends SQLiteOpenHelper {
	private static SQLiteDatabase db;

	private AppRepository(Context context) {
		super(context, "apps.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL("CREATE TABLE apps (packageName TEXT PRIMARY KEY, label TEXT, state INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}

	public static synchronized void open(Context context) {
		// Reopens only when no handle exists or it was closed, so repeated screen creations share
		// one handle; the application context keeps it from holding an activity.
		if (db == null || !db.isOpen())
			db = new AppRepository(context.getApplicationContext()).getWritableDatabase();
	}

	public static List<AppEntry> loadAll() {
		List<AppEntry> entries = new ArrayList<AppEntry>();
		Cursor cursor = db.rawQuery("SELECT packageName, label, state FROM apps", null);
		while (cursor.moveToNext())
			entries.add(new AppEntry(cursor.getString(0), cursor.getString(1), cursor.getInt(2) != 0));
		cursor.close();
		return entries;
	}

	public static void save(AppEntry entry) {
		// INSERT OR REPLACE on the packageName key, so saving a package again overwrites its label
		// and state instead of adding a row.
		db.execSQL("INSERT OR REPLACE INTO apps VALUES (?, ?, ?)", new Object[] { entry.packageName, entry.label, entry.state ? 1 : 0 });
	}

	public static void delete(AppEntry entry) {
		db.execSQL("DELETE FROM apps WHERE packageName = ?", new Object[] { entry.packageName });
	}

	public static void saveAll(List<AppEntry> entries) {
		// One transaction for the whole list: if any save throws, endTransaction runs without
		// setTransactionSuccessful and rolls every row back.
		db.beginTransaction();
		try {
			for (AppEntry entry : entries)
				save(entry);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
