/*
 * Defines the location SQLite table, with one row per recorded position holding lat_lon, accuracy,
 * provider and network, plus distance, sync, geofencing and address-type fields. For databases
 * older than 28, upgrade adds the four later columns. Each ALTER sits in its own try block, so a
 * column that already exists only logs under TAG and the remaining columns are still attempted.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

public class LocationTable {

    public static void createTable(SQLiteDatabase db){
        // This includes all four columns that upgrade adds, so both the create path and the
        // upgrade path end with the same column names.
        db.execSQL("create table location(" +
                "_id INTEGER primary key autoincrement, "+
                "shipping_id TEXT , "+
                "lat_lon TEXT , "+
                "accuracy TEXT , "+
                "provider TEXT , "+
                " network TEXT, "+
                "Distance REAL , "+
                " is_sync BOOLEAN , "+
                " is_geofencing_enabled BOOLEAN , "+
                " AddressType TEXT "+
        " );"
        );
    }

    public static final Uri CONTENT_URI =
            Uri.parse("content://com.selterix.unified_new_arch/location");

    /**
     * Log tag used when an upgrade ALTER throws.
     */
    public static final String TAG ="j";

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Separate try blocks per column keep one failure from stopping the rest. With a single
        // block, a duplicate Distance column would prevent is_sync, is_geofencing_enabled and
        // AddressType from being added.
        if(oldVersion < 28){
            try {
                db.execSQL("ALTER TABLE location add Distance REAL ;");
            }catch(SQLiteException e){
                Log.d(TAG, "SQLITE exception");
            }}
        if(oldVersion < 28){
            try {
                db.execSQL("ALTER TABLE location add is_sync BOOLEAN ;");
            }catch(SQLiteException e){
                Log.d(TAG, "SQLITE exception");
            }}
        if(oldVersion < 28){
            try {
                db.execSQL("ALTER TABLE location add is_geofencing_enabled BOOLEAN ;");
            }catch (SQLiteException e){
                Log.d(TAG, "SQLITE exception");
            }}
        if(oldVersion < 28){
            try {
                db.execSQL("ALTER TABLE location add AddressType TEXT ;");
            }catch(SQLiteException e){
                Log.d(TAG, "SQLITE exception");
            }}
    }
}
