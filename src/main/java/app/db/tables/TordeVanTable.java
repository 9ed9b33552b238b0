/*
 * Manages the TordeVan SQLite table, which TABLE_NAME labels as the reverse pickup table in logs.
 * createTable builds the full schema, and upgrade adds columns in version steps from 15 to 64. Two
 * probe methods query the table and look up a column name, so the version-40 step adds
 * not_allowed_ndr_codes and dispute_comment only when they are missing. Other ALTERs run without
 * such a check, so an existing column makes them throw out of upgrade.
 */
package app.db.tables;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

/**
 * Schema, column checks and upgrade steps for the TordeVan table.
 */
public class TordeVanTable {

    // Returns false only when the query succeeds and the column is missing
    public static boolean hasNotAllowedNdrCodesColumn(SQLiteDatabase db) {
        boolean isColumn;

        // Only the cursor's column names are used, and the cursor is closed without reading any
        // rows.
        Cursor cursor = db.query("TordeVan", null, null, null, null, null, null);
        if (cursor != null) {
            int cBelnonor = cursor.getColumnIndex("not_allowed_ndr_codes");
            // getColumnIndex returns -1 when not_allowed_ndr_codes is absent, giving false; any
            // other index gives true.
            isColumn = ((cBelnonor == -1)) ? false : true;
            cursor.close();
        } else {
            // A null cursor is treated as the column existing, so upgrade skips the ALTER.
            isColumn = true;
        }
        return isColumn;
    }

    // Returns false only when the query succeeds and the column is missing
    public static boolean hasDisputeCommentColumn(SQLiteDatabase db) {
        boolean isColumn;

        // This repeats the same probe as a second full query, this time for dispute_comment.
        Cursor cursor = db.query("TordeVan", null, null, null, null, null, null);
        if (cursor != null) {
            int cBelnonor = cursor.getColumnIndex("dispute_comment");
            isColumn = ((cBelnonor == -1)) ? false : true;
            cursor.close();
        } else {
            isColumn = true;
        }
        return isColumn;
    }

    public static void createTable(SQLiteDatabase db) {
        // This lists every column that upgrade adds, from rp_reason through is_temporary_otp, so
        // the early return in upgrade leaves no column missing.
        db.execSQL("create table TordeVan(" +
                "_id INTEGER primary key autoincrement, " +
                "shipment_task_id TEXT , " +
                "reason TEXT , " +
                "remark TEXT , " +
                "sign_uri TEXT , " +
                "min_image INTEGER , " +
                "max_image INTEGER , " +
                "help_url BOOLEAN , " +
                "helo_type TEXT , " +
                "help_data TEXT , " +
                "product_details TEXT , " +
                "barcode TEXT , " +
                "rp_reason TEXT , " +
                "show_help BOOLEAN , " +
                "pickup_done BOOLEAN , " +
                "is_qc_initiated BOOLEAN , " +
                "is_qc_pass BOOLEAN , " +
                "future_date DateTime "+
                " ,sibilingAWBs TEXT "+
                ", not_allowed_ndr_codes TEXT "+
                ", dispute_comment TEXT "+
                ", poid TEXT "+
                ", acknowledgement_link TEXT "+
                ", product_qty TEXT "+
                ",is_non_qc_type BOOLEAN "+
                " ,otp INTEGER "+
                ",Is_Code_Resend Boolean "+
                ",NPR_Code_Comments TEXT "+
                ",Is_Authentic_NPR Boolean "+
                ",is_temporary_otp Boolean "+
                ");"
        );
    }

    /**
     * Content provider URI for TordeVan rows.
     */
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.selterix.unified_new_arch/TordeVan");
	
	/**
	 * Used as the log tag in upgrade, not as a SQL name; the SQL table is TordeVan.
	 */
	public static String TABLE_NAME="Reverse Pickup Table";
	
    /**
     * Steps run in version order; a database older than 14 gets the full table and skips the
     * ALTERs that follow, since its columns already exist.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 14) {
            createTable(db);
            return;
        }
        // A database at exactly 14 takes every step from here down, while one at 15 starts at the
        // QC columns.
        if (oldVersion < 15)
            db.execSQL("ALTER TABLE TordeVan add rp_reason TEXT ");

        if (oldVersion < 16) {
            db.execSQL("ALTER TABLE TordeVan add is_qc_initiated BOOLEAN ");
            db.execSQL("ALTER TABLE TordeVan add is_qc_pass BOOLEAN ");
        }
        if (oldVersion < 29) {
            db.execSQL("ALTER TABLE TordeVan add sibilingAWBs TEXT ");
        }
        // Worked case: from 35, sibilingAWBs was already added below 29 and is skipped, and each
        // of these two columns is added only if its probe returns false.
        if (oldVersion < 40) {
            if (!hasNotAllowedNdrCodesColumn(db)) {
                Log.d(TABLE_NAME, "onUpdate: not has column");
                db.execSQL("ALTER TABLE TordeVan add not_allowed_ndr_codes TEXT ");
            }
            if (!hasDisputeCommentColumn(db)) {
                Log.d(TABLE_NAME, "onUpdate: not has column");
                db.execSQL("ALTER TABLE TordeVan add dispute_comment TEXT ");
            }
        }
        if (oldVersion < 44) {
            db.execSQL("ALTER TABLE TordeVan add poid TEXT ");
            db.execSQL("ALTER TABLE TordeVan add acknowledgement_link TEXT ");
        }
        // This shares the version-44 check with the block above, so below 44 all three columns are
        // added, with poid and acknowledgement_link first.
        if (oldVersion < 44)
            db.execSQL("ALTER TABLE TordeVan add product_qty TEXT ");

        if (oldVersion < 57)
            db.execSQL("ALTER TABLE TordeVan add is_non_qc_type BOOLEAN ");

        // Three of the five new columns default to the text 'false', so existing rows read that
        // string, while otp and NPR_Code_Comments start as null.
        if (oldVersion < 64) {
            db.execSQL("ALTER TABLE TordeVan add otp INTEGER ");
            db.execSQL("ALTER TABLE TordeVan add Is_Code_Resend Boolean  default ('false') ");
            db.execSQL("ALTER TABLE TordeVan add NPR_Code_Comments TEXT ");
            db.execSQL("ALTER TABLE TordeVan add Is_Authentic_NPR Boolean  default ('false') ");
            db.execSQL("ALTER TABLE TordeVan add is_temporary_otp Boolean  default ('false') ");
        }
    }
}
