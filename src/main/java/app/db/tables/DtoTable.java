/*
 * Defines the DTO SQLite table, holding receiver name, reason, signature URI and remark per
 * shipment task. upgrade only creates the table, and only for databases older than 24.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

    public class DtoTable {

    public static void createTable(SQLiteDatabase db){
        db.execSQL("create table DTO(" +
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
            Uri.parse("content://com.selterix.unified_new_arch/DTO");

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any SQLiteException from the create, such as one raised because the table already
        // exists, is caught and dropped without logging.
        if(oldVersion < 24)
            try {
                createTable(db);
            }catch(SQLiteException e){}
    }
}
