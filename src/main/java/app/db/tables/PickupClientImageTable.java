/*
 * Defines the PickupClientImage SQLite table of data and text values keyed by shipment_id; upgrade
 * creates the table for databases older than 14.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class PickupClientImageTable {

    public static void createTable(SQLiteDatabase db){

        db.execSQL("create table PickupClientImage(" +
                "_id INTEGER primary key autoincrement, "+
                "shipment_id TEXT , "+
                "data TEXT , "+
                "text TEXT "+
                " );"
        );
    }

    public static final Uri CONTENT_URI =
            Uri.parse("content://com.selterix.unified_new_arch/PickupClientImage");

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No exception is caught here, so a failed create propagates to the caller of upgrade.
        if(oldVersion < 14)
            createTable(db);

    }
}
