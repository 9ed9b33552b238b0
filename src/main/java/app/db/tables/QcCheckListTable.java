/*
 * Defines the QcCheckList SQLite table, with one checklist item per row holding title, mandatory
 * flag, expected and captured values and QC pass state, linked to shipment and master IDs. For
 * databases older than 14, upgrade builds the whole table; otherwise it adds is_qc_pass below 16
 * and is_non_qc_type below 55.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class QcCheckListTable {

    public static void createTable(SQLiteDatabase db){
        // Here value_to_check and captured_value are BOOLEAN, unlike CaptureText, where the
        // matching value and captured_value columns are TEXT.
        db.execSQL("create table QcCheckList(" +
                "_id INTEGER primary key autoincrement, "+
                "shipment_id TEXT , "+
                "title TEXT , "+
                "is_mandatory BOOLEAN , "+
                "value_to_check BOOLEAN , "+
                "captured_value BOOLEAN , "+
                "is_qc_pass BOOLEAN , "+
                "capture_id TEXT , "+
                "new_master_id INTEGER , "+
                "old_master_id INTEGER , "+
                "product_details_id INTEGER , "+
                "is_non_qc_type BOOLEAN "+
                ");"
        );
    }

    public static final Uri CONTENT_URI =
            Uri.parse("content://com.selterix.unified_new_arch/QcCheckList");

    /**
     * A database older than 14 gets the full table, so the later ALTERs are skipped for it.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(oldVersion < 14) {
            createTable(db);
            return;
        }

        if(oldVersion < 16){
            db.execSQL("ALTER TABLE QcCheckList add is_qc_pass BOOLEAN ");}
        // A database at 15 runs both ALTERs, while one at 16 through 54 runs only this one.
        if(oldVersion < 55){
            db.execSQL("ALTER TABLE QcCheckList add is_non_qc_type BOOLEAN ");}

    }
}
