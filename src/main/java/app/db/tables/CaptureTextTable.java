/*
 * Defines the CaptureText SQLite table: createTable builds it with every current column, and
 * upgrade brings an older table to the same column set. Each upgrade step is keyed on oldVersion,
 * so a database at version 15 gets only the is_qc_pass step and the two version-55 steps.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class CaptureTextTable {

    public static void createTable(SQLiteDatabase db){
        // Every column that upgrade adds (is_qc_pass, is_non_qc_type, is_mandatory) is already
        // listed here, which is why the create path in upgrade can return early.
        db.execSQL("create table CaptureText(" +
                "_id INTEGER primary key autoincrement, " +
                "shipment_id TEXT , "+
                "text_type TEXT , "+
                "label TEXT , "+
                "value TEXT , "+
                "captured_value TEXT , "+
                "is_qc_pass BOOLEAN , "+
                "capture_id TEXT , "+
                "new_master_id INTEGER , "+
                "old_master_id INTEGER , "+
                "product_details_id INTEGER , "+
                "is_non_qc_type BOOLEAN , "+
                "is_mandatory BOOLEAN "+
                " );"
        );
    }

    /**
     * Content provider URI whose last segment matches the table name.
     */
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.selterix.unified_new_arch/CaptureText");

    /**
     * Steps run in version order; a database older than 14 gets the full table, so the later
     * ALTERs are skipped for it.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(oldVersion < 14){
            createTable(db);
            return;
        }

        if(oldVersion < 16){
            db.execSQL("ALTER TABLE CaptureText add is_qc_pass BOOLEAN ");}

        // Databases from 16 through 54 take this ALTER and the next one; at 55 or later neither
        // runs.
        if(oldVersion < 55){
            db.execSQL("ALTER TABLE CaptureText add is_non_qc_type BOOLEAN ");}

        if(oldVersion < 55)
            db.execSQL("ALTER TABLE CaptureText add is_mandatory BOOLEAN ");
    }
}
