/*
 * Defines the SQLite schema for the Tasks table of shipment tasks, the URI for reaching it through
 * a ContentResolver, and the steps that bring an older on-device copy of the table up to that
 * schema. A fresh database runs createTable with the full createSql. An existing one goes through
 * onUpgrade, which adds each missing column with ALTER TABLE according to the stored oldVersion.
 * Late columns are guarded in one of two ways: a try/catch that only logs a duplicate-column
 * error, or a has...Column probe that checks the live table before altering it.
 * countPendingReturns counts rows through the content resolver instead of a raw database handle.
 */
package app.db.tables;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;

/**
 * Holds only static members, and every method takes its database or context as a parameter, so no
 * state is kept between calls.
 */
public class TaskTable
{

	/**
	 * Full schema used for new databases. Any column listed here must also be added by onUpgrade,
	 * or tables upgraded from an older version will lack it and queries naming it will fail. The
	 * status default is spliced in from ShipmentTaskModel.statusNone when the class loads, so new
	 * rows start in that state. reason_status_code and hub_id default to -1.
	 */
	public static final String createSql = "create table Tasks(_id INTEGER primary key autoincrement, "

			+ "priority INTEGER"
			+ " , unique_shipment_id TEXT"
			+ " , type_id INTEGER"
			+ " , shipment_type TEXT"
			+ " , customer_name TEXT"
			+ " , customer_address TEXT"
			+ " ,  alt_addr TEXT"
			+ " ,  status INTEGER DEFAULT "
			+ ShipmentTaskModel.statusNone
			+ " , reason_status_code INTEGER DEFAULT -1"
			+ " , record_created_time DateTime"
			+ " ,  mob_number Text"
			+ " ,  is_synced Boolean"
			+ " ,  is_cod Boolean"
			+ " ,  has_error Boolean"
			+ " ,  cod_cash INTEGER"
			+ " ,  lat_long Text"
			+ " ,  completed_time DateTime"
			+ ",  client_id Text"
			+ " ,  pincode Text"
			+ " , manifest_id Text"
			+ " , client_name Text"
			+ " , hub_id INTEGER DEFAULT -1"
			+ " , belbevia_id Text"
			+ " , courier_id Text"
			+ " , edd_date_time INTEGER"
			+ " , batch_id Text"
			+ " , is_belnonor Boolean"
			+ " ,  belnonor_virtual_num Text"
			+ " , belnonor_digit Text"
			+ " , e_bill_number Text"
			// is ndr reasons allowed
			+ " , allowed_ndr Text"
			+ " , ndr_for_images Text"
			// to store previous ndr status incase change condition
			+ " , prev_ndr_status INTEGER"
			// to determine this ndr is not allowed in present condition
			+ " , is_wrong_ndr_prev INTEGER"
			+ " , min_ndr_image_count INTEGER"
			+ " , max_ndr_image_count INTEGER"
			+ " , security_code Text"
			// 22 version
			+ ", latitude REAL"
			+ " , longitude REAL"
			+ " , radius REAL"
			+ " , threshold_radius REAL"
			+ " , is_geofencing_enable Boolean"
			// 23 version
			+ " ,  threshold_max_radius REAL"
			+ " , address_type Text"
			+ " ,  type_display_name Text"

			// 26 Version
			+ " , to_be_deleted Boolean "

			// 30 Version
			+ " , inscan_count INTEGER "
			+ " , pickup_count INTEGER "

			+ " , origional_pickup_count INTEGER "

			+ " , submit_latitude REAL "
			+ " , submit_longitude REAL "
			+ " , submit_distance REAL "

			//Version 31
			+ " , unique_code Text"
			+ " , sub_status Text"
			+ " , is_wrong_otp_submit Boolean"
			+ " , is_ndr_or_npr Boolean"
			//is submit offline means last submit was offline - for sync status eg failed
			+ " , is_submit_offline Boolean"
			//is_ndr_otp means otp available on shipment for NDR
			+ " , is_ndr_otp Boolean"
			+ " , vendor_id Text"
			+ " , pdd_date_time Text"

            + " , is_ndr_npr Boolean"
            + " , is_reassign Boolean"

            //Escalation
            + " , is_escalation Boolean"
            + " , is_super_escalation Boolean"

            //Call log
			+ " , call_duration Text"
			+ " , call_log_time Text"
			+ " , IsPickupPriority Boolean"

			+ " , IsHighValue Boolean"

			+ " , is_show_kyc Boolean "

			// Old client id
			+ " ,OldClientID Text"
			
			//Virtual Number
			+" ,virtual_PIN Text"
			+" ,virtual_Number Text"
			+" ,reverse_belnonor_number Text"
			+" ,belnonor_backup_number Text"
					+" ,dsr_id TEXT"
					+" ,is_close_box Boolean "
					//Multipart shipment
					+" ,Multipart_group_id TEXT"
					+" , Is_multipart_shipment Boolean"
					+" ,is_Common_MPS_Payment Boolean"

			+ " );";

	/**
	 * URI for the same table when read through ContentResolver, as countPendingReturns does.
	 */
	public static final Uri contentUri = Uri.parse("content://com.selterix.unified_new_arch/Tasks");




	/**
	 * Counts rows still in the statusNone state whose shipment_type is RTO or DTO, excluding
	 * type_id 400. For example, a row with status statusNone, type_id 5 and shipment_type "DTO" is
	 * counted, but the same row with type_id 400 or shipment_type "FWD" is not. Returns 0 when the
	 * resolver returns a null cursor.
	 */
	public static int countPendingReturns(Context ctx)
	{
		int count = 0;
		ContentResolver resolver = ctx.getContentResolver();
		// The numeric arguments are passed as strings. Because status and type_id have INTEGER
		// affinity, SQLite still compares them as numbers.
		Cursor cursor = resolver.query(contentUri, null, "status = ? AND type_id != ? AND (shipment_type = ? OR shipment_type = ? )", new String[]{
				String.valueOf(ShipmentTaskModel.statusNone),
				String.valueOf(400),
				"RTO",
				"DTO"
		}, null);
		if (cursor != null)
		{
			// Only the row count is needed, so the cursor is closed right after reading it.
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}

	/**
	 * Probes the live Tasks table by querying it with a null projection, so the cursor carries
	 * every current column name, then checks whether belnonor_backup_number is among them. A null
	 * cursor gives true, which makes onUpgrade skip the ALTER instead of risking a duplicate
	 * column.
	 */
	public static boolean hasBelnonorBackupNumberColumn (SQLiteDatabase db){
		Cursor cursor = db.query("Tasks", null, null, null, null, null, null);
		if (cursor != null)
		{
			// getColumnIndex gives -1 for a name the cursor does not have.
			boolean result = cursor.getColumnIndex("belnonor_backup_number") != -1;
			cursor.close();
			return result;
		}

		return true;
	}

	/**
	 * Same probe as hasBelnonorBackupNumberColumn, for courier_id. The version-11 branch of
	 * onUpgrade relies on it.
	 */
	public static boolean hasCourierIdColumn (SQLiteDatabase db){
		Cursor cursor = db.query("Tasks", null, null, null, null, null, null);
		if (cursor != null)
		{
			boolean result = cursor.getColumnIndex("courier_id") != -1;
			cursor.close();
			return result;
		}
		return true;
	}

	/**
	 * Same probe, for dsr_id. The version-62 step of onUpgrade uses it.
	 */
	public static boolean hasDsrIdColumn (SQLiteDatabase db){
		Cursor cursor = db.query("Tasks", null, null, null, null, null, null);
		if (cursor != null)
		{
			boolean result = cursor.getColumnIndex("dsr_id") != -1;
			cursor.close();
			return result;
		}
		return true;
	}

	/**
	 * Same probe, for reverse_belnonor_number. The version-54 step uses it.
	 */
	public static boolean hasReverseBelnonorNumberColumn (SQLiteDatabase db){
		Cursor cursor = db.query("Tasks", null, null, null, null, null, null);
		if (cursor != null)
		{
			boolean result = cursor.getColumnIndex("reverse_belnonor_number") != -1;
			cursor.close();
			return result;
		}
		return true;
	}

	/**
	 * Same probe, for virtual_Number. The version-54 step uses it.
	 */
	public static boolean hasVirtualNumberColumn (SQLiteDatabase db){
		Cursor cursor = db.query("Tasks", null, null, null, null, null, null);
		if (cursor != null)
		{
			boolean result = cursor.getColumnIndex("virtual_Number") != -1;
			cursor.close();
			return result;
		}
		return true;
	}

	/**
	 * Same probe, for virtual_PIN. The version-54 step uses it.
	 */
	public static boolean hasVirtualPinColumn (SQLiteDatabase db){
		Cursor cursor = db.query("Tasks", null, null, null, null, null, null);
		if (cursor != null)
		{
			boolean result = cursor.getColumnIndex("virtual_PIN") != -1;
			cursor.close();
			return result;
		}
		return true;
	}

	//version 40
	public static boolean hasIsNdrOtpColumn (SQLiteDatabase db){
        // Same probe, for is_ndr_otp. The version-40 step uses it.
        Cursor cursor = db.query("Tasks", null, null, null, null, null, null);
        if (cursor != null)
        {
            boolean result = cursor.getColumnIndex("is_ndr_otp") != -1;
            cursor.close();
			return result;
        }
        return true;
    }

	//version 40
	public static boolean hasIsReassignColumn (SQLiteDatabase db){
		// Same probe, for is_reassign.
		Cursor cursor = db.query("Tasks", null, null, null, null, null, null);
		if (cursor != null)
		{
			boolean result = cursor.getColumnIndex("is_reassign") != -1;
			cursor.close();
			return result;
		}
		return true;
	}

	//version 40
	public static boolean hasPddDateTimeColumn (SQLiteDatabase db){
        // Same probe, for pdd_date_time.
        Cursor cursor = db.query("Tasks", null, null, null, null, null, null);
        if (cursor != null)
        {
            boolean result = cursor.getColumnIndex("pdd_date_time") != -1;
            cursor.close();
			return result;
        }
        return true;
    }

	//version 40
	public static boolean hasSubStatusColumn (SQLiteDatabase db)
	{
		// Same probe, for sub_status.
		Cursor cursor = db.query("Tasks", null, null, null, null, null, null);
		if (cursor != null)
		{
			boolean result = (cursor.getColumnIndex("sub_status") != -1);
			cursor.close();
			return result;
		}
		return true;
	}

	//version 40
	public static boolean hasVendorIdColumn (SQLiteDatabase db)
	{
        // Same probe, for vendor_id.
        Cursor cursor = db.query("Tasks", null, null, null, null, null, null);
        if (cursor != null)
        {
            boolean result = (cursor.getColumnIndex("vendor_id") != -1);
            cursor.close();
			return result;
        }
        return true;
    }
	

	/**
	 * Used only for a new database. On a database that already has a Tasks table, this plain
	 * CREATE TABLE fails because the name is taken.
	 */
	public static void createTable(SQLiteDatabase sqlDB)
	{
		sqlDB.execSQL(createSql);
	}

	/**
	 * Adds every column that a table created at oldVersion lacks; newVersion is never read. Each
	 * step tests oldVersion alone, so a table jumping from 20 to the current schema runs every
	 * step whose bound is above 20 in a single pass. A step with neither a try/catch nor a
	 * has...Column probe lets its SQLiteException leave this method if the column already exists.
	 */
	@SuppressLint("SQLiteString")
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Log.d("tasktable", "onUpdate");
		// This guard tests oldVersion.
		if (oldVersion < 4)
		{
			// These two ALTERs have no guard, so an SQLiteException here ends the whole upgrade.
			db.execSQL(" ALTER TABLE Tasks ADD COLUMN priority INTEGER ; ");
			db.execSQL(" ALTER TABLE Tasks ADD COLUMN alt_addr TEXT ; ");
		}


		// Example: oldVersion 9 takes this branch and adds courier_id directly. oldVersion 10
		// falls to the else branch, which probes first. oldVersion 11 or higher skips both.
		if (oldVersion < 10)
		{
			db.execSQL("ALTER TABLE Tasks add courier_id TEXT ");
			Log.d("tasktable", "version < 10");
		} else  if (oldVersion < 11) {
			Log.d("tasktable", "version < 11");
			// The probe keeps the ALTER from failing when a version-10 table already has
			// courier_id.
			if (!hasCourierIdColumn(db)) {
				Log.d("tasktable", "onUpdate: not has column");
				db.execSQL("ALTER TABLE Tasks add courier_id TEXT ");
			}
		}

		// Unguarded like the steps before it: a table that already has edd_date_time makes this
		// ALTER throw.
		if (oldVersion < 13)
		{
			db.execSQL("ALTER TABLE Tasks add edd_date_time TEXT ");
		}

		if (oldVersion < 17)
		{
			// From here on, most steps wrap each ALTER in its own try. A column that is already
			// present only gets logged, and the next step still runs.
			try
			{
				db.execSQL("ALTER TABLE Tasks add e_bill_number TEXT ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		if (oldVersion < 17)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add batch_id TEXT ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		if (oldVersion < 17)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add prev_ndr_status INTEGER ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		if (oldVersion < 17)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add is_wrong_ndr_prev BOOLEAN ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		// version 19

		if (oldVersion < 19)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add is_belnonor BOOLEAN ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		if (oldVersion < 19)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add belnonor_digit TEXT ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		if (oldVersion < 19)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add belnonor_virtual_num TEXT ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		if (oldVersion < 19)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add allowed_ndr TEXT ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		// VERSION 22
		if (oldVersion < 22)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add min_ndr_image_count INTEGER ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		if (oldVersion < 22)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add max_ndr_image_count INTEGER ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		if (oldVersion < 22)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add ndr_for_images TEXT ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		if (oldVersion < 22)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add security_code TEXT ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		if (oldVersion < 22)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add latitude REAL ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		if (oldVersion < 22)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add longitude REAL ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}


		if (oldVersion < 22)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add radius REAL ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}


		if (oldVersion < 22)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add threshold_radius REAL ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		if (oldVersion < 22)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add is_geofencing_enable BOOLEAN ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}


		// version 23
		if (oldVersion < 23)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add threshold_max_radius REAL ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}


		if (oldVersion < 23)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add address_type TEXT ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		if (oldVersion < 23)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add type_display_name TEXT ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		// version 26
		if (oldVersion < 26)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add to_be_deleted BOOLEAN ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		// version 27
		if (oldVersion < 27)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add is_wrong_otp_submit BOOLEAN ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		// version 30
		if (oldVersion < 30)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add inscan_count INTEGER ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		// version 30
		if (oldVersion < 30)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add pickup_count INTEGER ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		// This block has no oldVersion test, so it runs on every upgrade. Once
		// origional_pickup_count exists, the ALTER throws and the catch absorbs it.
		try
		{
			db.execSQL("ALTER TABLE Tasks add origional_pickup_count INTEGER ");
		} catch (SQLiteException e)
		{
			Log.d("tasktable", "SQLITE exception");
		}

		// version 31
		if (oldVersion < 31)
		{
			// Each version-31 column gets its own try, so a failure on unique_code does not stop
			// submit_latitude or the columns after it.
			try
			{
				db.execSQL("ALTER TABLE Tasks add unique_code TEXT ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		// version 31
		if (oldVersion < 31)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add submit_latitude REAL ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		// version 31
		if (oldVersion < 31)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add submit_longitude REAL ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}
		// version 31
		if (oldVersion < 31)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add submit_distance REAL ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		// version 31
		if (oldVersion < 31)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add is_ndr_or_npr BOOLEAN ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		// version 32
		if (oldVersion < 32)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add is_submit_offline BOOLEAN ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		//version 40
		if (oldVersion < 40)
		{
			// The version-40 flags use the try/catch guard, while the five columns below use
			// probes. Either way, a column that already exists is left alone.
			try
			{
				db.execSQL("ALTER TABLE Tasks add is_ndr_npr BOOLEAN ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		//version 40
		if (oldVersion < 40)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add is_escalation BOOLEAN ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		//version 40
		if (oldVersion < 40)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add is_super_escalation BOOLEAN ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}
		//version 40
		if (oldVersion < 40)
		{
			// Each probe re-queries the table, so the five columns are checked and added
			// independently. Unlike the try-wrapped steps, an ALTER failing for any other reason
			// here is not caught.
			if (!hasVendorIdColumn(db)) {
				Log.d("tasktable", "onUpdate: not has column");
				db.execSQL("ALTER TABLE Tasks add vendor_id TEXT ");
			}
			if (!hasSubStatusColumn(db)) {
				Log.d("tasktable", "onUpdate: not has column");
				db.execSQL("ALTER TABLE Tasks add sub_status TEXT ");
			}
			if (!hasIsNdrOtpColumn(db)) {
				Log.d("tasktable", "onUpdate: not has column");
				db.execSQL("ALTER TABLE Tasks add is_ndr_otp BOOLEAN ");
			}
			if (!hasIsReassignColumn(db)) {
				Log.d("tasktable", "onUpdate: not has column");
				db.execSQL("ALTER TABLE Tasks add is_reassign BOOLEAN ");
			}
			if (!hasPddDateTimeColumn(db)) {
				Log.d("tasktable", "onUpdate: not has column");
				db.execSQL("ALTER TABLE Tasks add pdd_date_time TEXT ");
			}
		}

		// version 41
		if (oldVersion < 41)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add IsPickupPriority BOOLEAN ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		// version 41
		if (oldVersion < 41)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add call_duration TEXT ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		// version 41
		if (oldVersion < 41)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add call_log_time TEXT ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}
		//version 42
		if (oldVersion < 42)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add is_show_kyc BOOLEAN ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}
		
		//version 46
		if (oldVersion < 46)
		{
			try
			{
				db.execSQL("ALTER TABLE Tasks add IsHighValue BOOLEAN ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		//version 47
		if (oldVersion < 47)
			{
			try
			{
				db.execSQL("ALTER TABLE Tasks add OldClientID TEXT ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}

		//Version 62
		if(oldVersion<62){
			// This step sits ahead of the version-55 and version-54 steps. Their order does not
			// matter, because each adds a different column and tests only oldVersion.
			if (!hasDsrIdColumn(db)) {
				db.execSQL("ALTER TABLE Tasks add dsr_id TEXT ");
			}
		}

        //Version 55
        if(oldVersion<55){
			// Upgrades from below 55 add is_close_box. A duplicate column is only logged.
			try
			{
				db.execSQL("ALTER TABLE Tasks add is_close_box Boolean ");
			} catch (SQLiteException e)
			{
				Log.d("tasktable", "SQLITE exception");
			}
		}
        //Version 54
        if(oldVersion<54){
			// Upgrades from below 54 probe each of the four number columns and add only the ones
			// that are missing, so earlier partial upgrades do not cause duplicate-column errors.
			Log.d("tasktable", "version < 54");
			if (!hasVirtualNumberColumn(db)) {
				Log.d("tasktable", "onUpdate: not has column");
				db.execSQL("ALTER TABLE Tasks add virtual_Number TEXT ");
			}
			if (!hasVirtualPinColumn(db)) {
				Log.d("tasktable", "onUpdate: not has column");
				db.execSQL("ALTER TABLE Tasks add virtual_PIN TEXT ");
			}
			if (!hasBelnonorBackupNumberColumn(db)) {
				Log.d("tasktable", "onUpdate: not has column");
				db.execSQL("ALTER TABLE Tasks add belnonor_backup_number TEXT ");
			}
			if (!hasReverseBelnonorNumberColumn(db)) {
				Log.d("tasktable", "onUpdate: not has column");
				db.execSQL("ALTER TABLE Tasks add reverse_belnonor_number TEXT ");
			}
		}
        //Version 61
		if(oldVersion<61){
			// All three ALTERs share one try, so if the first throws, for example because
			// Multipart_group_id already exists, the other two are not attempted. The defaults
			// fill existing rows: '' for the group id and the text 'false' for the two flags.
			try {
				db.execSQL("ALTER TABLE Tasks add Multipart_group_id TEXT default ('') ");
				db.execSQL("ALTER TABLE Tasks add Is_multipart_shipment Boolean default ('false')");
				db.execSQL("ALTER TABLE Tasks add is_Common_MPS_Payment Boolean default ('false')");

			} catch (SQLiteException e) {
				Log.d("tasktable", "SQLITE exception");
			}

		}


	}
	
}
