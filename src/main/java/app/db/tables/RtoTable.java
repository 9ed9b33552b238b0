/*
 * Defines the RTO SQLite table of receiver name, reason, signature URI and remark per shipment
 * task, with the same columns as DTO.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class RtoTable {

    public static void createTable(SQLiteDatabase db){
        db.execSQL("create table RTO(" +
                "_id INTEGER primary key autoincrement, "+
                "shipment_task_id TEXT , "+
                "reciver_name TEXT , "+
                "reason TEXT , "+
                "sign_uri TEXT , "+
                "remark TEXT "+
                " );"
        );
    }

    public static final Uri CONTENT_URI =
            Uri.parse("content://com.selterix.unified_new_arch/RTO");

    /**
     * This is empty, so version changes never alter this table.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
