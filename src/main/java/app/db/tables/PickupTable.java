/*
 * Defines the Pickup SQLite table, holding status, location, type, NPR reason and image fields per
 * pickup_id. upgrade either creates the table, when upgrading from exactly 30, or adds the
 * sub-reason and NPR image columns. A database at 29 or 31 takes the ALTER path for both blocks,
 * and one at 48 or 49 adds only npr_image_uri.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class PickupTable {

    public static void createTable(SQLiteDatabase db){

        // This contains sub_reason, subreason_status_code and npr_image_uri, which is why the
        // create path in upgrade returns before the ALTERs.
        db.execSQL("create table Pickup(" +
                "_id INTEGER primary key autoincrement, "+
                "pickup_id TEXT , "+
                "awb_prefix INTEGER , "+
                "is_excess_allowed BOOLEAN"+
                ",  sign_uri TEXT"+
                ",  status INTEGER"+
                ",  unique_status_code INTEGER"+
                ",  latitude REAL"+
                ",  longitude REAL"+
                ",  pickup_type TEXT"+
                ",  manifest_inscan_available BOOLEAN"+
                ",  npr_reason TEXT"+
                ",  vendor_id Text"+
                ",  sub_reason TEXT"+
                ",  subreason_status_code TEXT"+
                ", npr_image_uri TEXT"+
                " );"
        );
    }

    public static final Uri CONTENT_URI =
            Uri.parse("content://com.selterix.unified_new_arch/Pickup");

    /**
     * The table is created only when upgrading exactly from version 30; it then already has every
     * column, so the ALTERs below are skipped.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(oldVersion == 30) {
            createTable(db);
            return;
        }

        if(oldVersion < 48){
            // Both columns are added together; if one already exists, execSQL throws and nothing
            // here catches it.
            db.execSQL("ALTER TABLE Pickup add sub_reason TEXT ");
            db.execSQL("ALTER TABLE Pickup add subreason_status_code TEXT ");
        }
        if(oldVersion < 50){
            db.execSQL("ALTER TABLE Pickup add npr_image_uri TEXT ");
        }

    }
}
