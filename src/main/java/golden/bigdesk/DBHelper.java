/*
 * Opens the app's SQLite database through SQLiteOpenHelper, which runs onCreate once, when the
 * file does not exist yet. All column names come from luncherdb, so the schema and the code that
 * reads it agree on them.
 */
package golden.bigdesk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 打开数据库，第一次打开时按 luncherdb 的列名建立 ACTAPP 表。
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "bigdesk.db";
	/**
	 * onUpgrade runs only when this number is raised above the version stored in an existing
	 * database file.
	 */
	private static final int DATABASE_VERSION = 1;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _ID uses AUTOINCREMENT, so ids of deleted rows are not handed out again. The other
		// columns accept nulls and have no unique constraint, so one package and activity can be
		// stored twice.
		db.execSQL("CREATE TABLE " + luncherdb.TABLE_NAME + " ("
				+ luncherdb._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ luncherdb.PKGNAME + " TEXT, "
				+ luncherdb.APPNAME + " TEXT, "
				+ luncherdb.APPICON + " INTEGER, "
				+ luncherdb.APPLABEL + " TEXT, "
				+ luncherdb.SELAPP + " TEXT, "
				+ luncherdb.BTNCOLOR + " INTEGER, "
				+ luncherdb.APPNUM + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
