/*
 * Declares the TextShow table, which holds labelled text entries per shipment_id, and its content
 * URI. createTable builds it for new databases, and onUpgrade builds it for databases older than
 * version 14.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class TextShowTable
{

	public static final String createSql =
		"create table TextShow(_id INTEGER primary key autoincrement, "
			+ "shipment_id TEXT"
			+ " , text_label TEXT"
			+ " , text_data TEXT "
			+ " );";

	public static final Uri contentUri = Uri
		.parse("content://com.selterix.unified_new_arch/TextShow");


	public static void createTable(SQLiteDatabase sqlDB)
	{
		sqlDB.execSQL(createSql);
	}


	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// version 14
		if (oldVersion < 14)
		{
			createTable(db);
		}
	}

}
