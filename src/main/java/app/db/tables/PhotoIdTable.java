/*
 * Defines the PhotoID SQLite table, which records photo-ID images per shipment task with a local
 * URI, a server URL, a number and sync and submission flags.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class PhotoIdTable {

    public static void createTable(SQLiteDatabase db){
        db.execSQL("create table PhotoID(" +
                "_id INTEGER primary key autoincrement, "+
                "shipment_task_id TEXT , "+
                "type TEXT , "+
                "tag TEXT , "+
                "client_id TEXT , "+
                "local_uri TEXT , "+
                "server_url TEXT , "+
                "no INTEGER , "+
                "sync BOOLEAN , "+
                "is_submitted BOOLEAN "+
                " );"
        );
    }

    public static final Uri CONTENT_URI =
            Uri.parse("content://com.selterix.unified_new_arch/PhotoID");

    /**
     * There are no upgrade steps, so the table's columns stay as created across version changes.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
