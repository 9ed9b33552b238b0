/*
 * Defines the RTOShipment SQLite table, whose columns match DTOShipment's. For databases older
 * than 31, upgrade adds process_code and is_marked_damaged. Each ALTER has its own catch, so one
 * failing still lets the other run, and failures are only logged under TAG.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

public class RtoShipmentTable {

    public static void createTable(SQLiteDatabase db){
        db.execSQL("create table RTOShipment(" +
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
     * Content provider URI for RTOShipment rows.
     */
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.selterix.unified_new_arch/RTOShipment");

    /**
     * Log tag for caught upgrade failures.
     */
    public static final String TAG ="o";

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Unlike DtoShipmentTable, this has no create step, so both ALTERs succeed only if the
        // table already exists; otherwise each failure is logged and skipped.
        if(oldVersion < 31){
            try {
                db.execSQL("ALTER TABLE RTOShipment add process_code TEXT ");
            }catch (SQLiteException e){
                Log.d(TAG, "SQLITE exception");
            }}

        if(oldVersion < 31){
            try {
                db.execSQL("ALTER TABLE RTOShipment add is_marked_damaged Boolean ");
            }catch (SQLiteException e){
                Log.d(TAG, "SQLITE exception");
            }}
    }
}
