/*
 * Declares the VendorsList table and its content URI. onUpgrade adds the pincode column to older
 * copies only when a probe of the live table shows it is missing.
 */
package app.db.tables;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class VendorsListTable
{

	public static final String createSql =
		"create table VendorsList(_id INTEGER primary key autoincrement, "
			+ "vendor_id TEXT"
			+ " , vendor_name TEXT"
			+ " , vendor_address TEXT"
			+ " , pincode TEXT "
			+ " );";

	public static final Uri contentUri = Uri
		.parse("content://com.selterix.unified_new_arch/VendorsList");

	//Version - 62
	public static boolean hasPincodeColumn (SQLiteDatabase db){
		// Queries with a null projection so the cursor lists every live column. A null cursor
		// counts as the column being present, which skips the ALTER.
		Cursor cursor = db.query("VendorsList", null, null, null, null, null, null);
		if (cursor != null)
		{
			boolean result = (cursor.getColumnIndex("pincode") != -1);
			cursor.close();
			return result;
		}
		return true;
	}

	public static void createTable(SQLiteDatabase sqlDB)
	{
		sqlDB.execSQL(createSql);
	}


	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		//Version 62
		if(oldVersion<62){
			// The probe keeps a repeated run, or a table already built from createSql with
			// pincode, from failing on a duplicate column.
			if(!hasPincodeColumn(db)){
				db.execSQL("ALTER TABLE VendorsList add pincode TEXT ");
			}
		}
	}

}
