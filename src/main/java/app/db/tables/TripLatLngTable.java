/*
 * Declares the TripLatLng table of timestamped latitude/longitude points keyed by trip_id with an
 * is_synced flag, plus the URI for reaching it through a ContentResolver.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class TripLatLngTable
{

	public static final String createSql =
		"create table TripLatLng(_id INTEGER primary key autoincrement, "
			+ "captureTime TEXT"
			+ " , is_synced Boolean"
			+ " , trip_id TEXT"
			+ " , latitude REAL"
			+ " , longitude REAL "
			+ " );";

	public static final Uri contentUri = Uri
		.parse("content://com.selterix.unified_new_arch/TripLatLng");


	public static void createTable(SQLiteDatabase sqlDB)
	{
		sqlDB.execSQL(createSql);
	}


	/**
	 * Creates the table when upgrading from version 30 or any earlier version.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// version 30
		if (oldVersion <= 30)
		{
			// A database at 31 or later skips this step, since the plain CREATE would fail on an
			// existing table.
			createTable(db);
		}
	}

}
