/*
 * Keeps pending entries in the PendingPODs table through a content provider. Each row holds an
 * awbNo, a source file URL, a destination S3 URL and an isPOD flag stored as 1 or 0. Callers
 * insert PendingPod objects, query them by flag, and remove them by awbNo plus destS3Url or clear
 * the table. The schema comes from createTable, or from upgradeTable for databases older than
 * version 63.
 */
package app.cargo.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;

/**
 * Handle table specific operations & queries.
 */
public class PendingPodTable {
    public final static Uri CONTENT_URI = Uri.parse("content://com.selterix.unified_new_arch/PendingPODs");

    /**
     * A null selection removes every row, whatever its isPOD value.
     */
    public static void deleteAll(Context c) {
        c.getContentResolver().delete(PendingPodTable.CONTENT_URI, null, null);
    }

    /**
     * isPOD is read as an int, and only 1 maps to true. The cursor is closed here, and an empty
     * cursor gives an empty list.
     */
    public static ArrayList<PendingPod> readPendingPods(Cursor mCursor) {
        ArrayList<PendingPod> pendingPodLinks = new ArrayList<>();
        if (mCursor.moveToFirst()) {
            do {
                PendingPod pendingPodEntry = new PendingPod(
                        mCursor.getString(mCursor.getColumnIndex("awbNo")),
                        mCursor.getString(mCursor.getColumnIndex("sourceFileUrl")),
                        mCursor.getString(mCursor.getColumnIndex("destS3Url")),
                        mCursor.getInt(mCursor.getColumnIndex("isPOD")) == 1);
                pendingPodLinks.add(pendingPodEntry);
            } while (mCursor.moveToNext());
        }
        mCursor.close();
        return pendingPodLinks;
    }

    /**
     * Query records from the table.
     */
    public static ArrayList<PendingPod> queryPendingPods(Context c, boolean isPOD) {
        String selection = "isPOD = ?";
        // The flag is matched as the same 1 or 0 that insertPendingPod stores; for example, false
        // selects the rows where isPOD = 0.
        String[] selectionArgs = new String[]{isPOD ? "1" : "0"};
        Cursor cursor = c.getContentResolver().query(CONTENT_URI, null, selection, selectionArgs, null);
        // A null cursor or a cursor with zero rows returns a new empty list rather than null.
        return cursor != null && cursor.getCount() > 0 ? readPendingPods(cursor) : new ArrayList<PendingPod>();
    }

    /**
     * Inserts a new record into table.
     */
    public static void insertPendingPod(Context c, PendingPod pendingPOD) {
        ContentValues values = new ContentValues();
        values.put("awbNo", pendingPOD.awbNo);
        values.put("sourceFileUrl", pendingPOD.sourceFileUrl);
        values.put("destS3Url", pendingPOD.destS3Url);
        values.put("isPOD", pendingPOD.isPOD ? 1 : 0);
        Uri uri = c.getContentResolver().insert(CONTENT_URI, values);
        // insert can return null, and then the log line prints "null".
        Log.d("uri", "uri = " + uri);
    }

    /**
     * One delete runs per entry. A row matches on awbNo and destS3Url only, so every row sharing
     * both values is removed, whatever its sourceFileUrl or isPOD.
     */
    public static void deletePendingPods(Context c, ArrayList<PendingPod> pendingPods) {
        for (PendingPod pendingPod : pendingPods
                ) {
            String whereClause = "awbNo = ? AND destS3Url = ?";
            String[] whereArgs = new String[]{pendingPod.awbNo, pendingPod.destS3Url};
            c.getContentResolver().delete(CONTENT_URI, whereClause, whereArgs);
        }
    }

    /**
     * Create the table.
     */
    public static void createTable(SQLiteDatabase db) {
        // The table has no primary key, so duplicate entries can coexist, and deletePendingPods
        // removes them together.
        db.execSQL("create table PendingPODs(awbNo TEXT,sourceFileUrl TEXT,destS3Url TEXT,isPOD Integer);");
    }

    /**
     * Upgrade table when there's updates.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(oldVersion < 63) {
            db.execSQL("create table PendingPODs(awbNo TEXT,sourceFileUrl TEXT,destS3Url TEXT,isPOD Integer);");
        }
    }

    /**
     * A mutable holder that mirrors one table row, with isPOD as a boolean instead of the stored 1
     * or 0.
     */
    public static class PendingPod {
        public String awbNo;
        public String sourceFileUrl;
        public String destS3Url;
        public boolean isPOD;

        public PendingPod(String awbNo, String sourceFileUrl, String destS3Url, boolean isPOD) {
            this.awbNo = awbNo;
            this.sourceFileUrl = sourceFileUrl;
            this.destS3Url = destS3Url;
            this.isPOD = isPOD;
        }
    }
}
