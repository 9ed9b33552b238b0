/*
 * Defines the DTOShipment SQLite table and its upgrade steps. For databases older than 24, upgrade
 * creates the table; for those older than 31, it adds process_code and is_marked_damaged. Each
 * step catches SQLiteException, so a step whose table or column already exists fails quietly and
 * the next step still runs.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

public class DtoShipmentTable {

    public static void createTable(SQLiteDatabase db){
        // This already contains process_code and is_marked_damaged. After a create from below 24,
        // the version-31 ALTERs therefore hit duplicate-column errors, which upgrade catches and
        // logs.
        db.execSQL("create table DTOShipment(" +
                "_id INTEGER primary key autoincrement , "+
                "shipping_id TEXT , "+
                "drs_id TEXT , "+
                "pd_id TEXT , "+
                "client_id TEXT , "+
                "client_name TEXT , "+
                "status_code Integer , "+
                "need_image Boolean , "+
                "is_marked Boolean , "+
                "is_marked_damaged Boolean , "+
                "process_code TEXT , "+
                "dispute_code TEXT , "+
                "status_label TEXT "+
                " );"
        );
    }

    /**
     * Content provider URI for DTOShipment rows.
     */
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.selterix.unified_new_arch/DTOShipment");

    /**
     * Log tag for the exceptions caught in upgrade.
     */
    public static final String TAG ="e";

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(oldVersion < 24){
            try {
                // A failed create is dropped with no log entry, unlike the ALTER failures below,
                // which are logged.
                createTable(db);
            }catch(SQLiteException e){}
        }
        if(oldVersion < 31){
            try {
                db.execSQL("ALTER TABLE DTOShipment add process_code TEXT ");
            }catch (SQLiteException e){
                Log.d(TAG, "SQLITE exception");
            }}

        if(oldVersion < 31){
            try {
                db.execSQL("ALTER TABLE DTOShipment add is_marked_damaged Boolean ");
            }catch (SQLiteException e){
                Log.d(TAG, "SQLITE exception");
            }}
    }
}
