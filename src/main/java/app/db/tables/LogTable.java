/*
 * Defines the log SQLite table of per-user device events, with status, timing, value, position and
 * distance fields, and exposes its content URI.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class LogTable {

    public static void createTable(SQLiteDatabase db){
        // Event times and duration are stored as TEXT and distance as REAL, so readers parse the
        // time fields themselves.
        db.execSQL("create table log(" +
                "_id INTEGER primary key autoincrement, "+
                "user_id TEXT , "+
                "device_ius TEXT , "+
                "status TEXT , "+
                "event_date_time TEXT"+
                ",  duration TEXT"+
                ",  event_value TEXT"+
                ",  event_from_time TEXT"+
                ",  event_to_time TEXT"+
                ",  lat_long TEXT"+
                ",  distance REAL"+

                "  );"
        );
    }

    public static final Uri CONTENT_URI =
            Uri.parse("content://com.selterix.unified_new_arch/log");

    /**
     * This has no steps, so a version change leaves an existing log table untouched.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
