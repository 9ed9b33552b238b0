/*
 * Keeps one row per MPS piece, tied to its AWB, in PendingMPSTable through the ContentResolver at
 * contentUri, while createTable and upgradeTable build the table on a raw SQLiteDatabase. The
 * status column carries scan state: insertMps stores NULL for a piece still to scan or 1 for a
 * delivered one, and markMpsScanned turns NULL into 1. resetMps puts status back to NULL,
 * resetMpsStatus sets 0, and markUndeliveredMps stores the text "undelivered" with NDR details.
 * The query helpers select one AWB's pieces by status, NDR code or needsSync, and splitMpsByStatus
 * and the parse methods turn cursors into lists.
 */
package app.cargo.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.model.ScanRecordModel;

import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;
import com.selterix.unified_new_arch.cargo.models.ScannedMpsListModel;
import com.selterix.unified_new_arch.cargo.models.UnScannedMpsListModel;

import java.util.ArrayList;

public class PendingMpsDao {

    /**
     * Every resolver call here uses this URI; its last path segment equals the table name in
     * createTable.
     */
    public static final Uri contentUri = Uri.parse("content://com.selterix.unified_new_arch/PendingMPSTable");

    /**
     * Removes every MPS row of every AWB.
     */
    public static void deleteAll(Context context) {
        context.getContentResolver().delete(contentUri, null, null);
    }

    /**
     * Loader over all MPS rows of one AWB, with no sort order.
     */
    public static androidx.loader.content.Loader<Cursor> loaderByAwb(Context context, String awbNo) {
        return new androidx.loader.content.CursorLoader(context, contentUri, null, KEY_AWB_NO + " = ? ", new String[]{awbNo}, null);
    }

    /**
     * Returns the pieces of one AWB with needsSync = 1, which only markMpsScanned (when asked) and
     * markUndeliveredMps set. The result is an empty list when none match.
     */
    public static ArrayList<ScannedMpsListModel> getScannedMps(Context context, String awb) {
        Cursor cursor = context.getContentResolver().query(
                contentUri,
                null,
                KEY_AWB_NO + " = ? AND " + KEY_NEEDS_SYNC + " = ?",
                new String[]{awb, "1"},
                null);

        if (cursor != null && cursor.getCount() > 0)
            return parseScannedMps(cursor);
        else return new ArrayList<>();
    }

    /**
     * Returns the MPS numbers of one AWB whose status is not the empty string. In SQL a NULL
     * status fails the != test, so unscanned pieces stored with NULL are left out, while any set
     * status, such as 1 or 0, is included.
     */
    public static ArrayList<String> getMpsWithStatus(Context context, String awb) {
        Cursor cursor = context.getContentResolver().query(contentUri, null, KEY_AWB_NO + " = ? AND " + KEY_STATUS + " != ?", new String[]{awb, ""}, null);

        if (cursor != null && cursor.getCount() > 0)
            return parseMpsNumbers(cursor);
        else return new ArrayList<>();
    }

    /**
     * insertMps and resetMps store "" as the NDR code, so only pieces given a non-empty, non-null
     * code by markUndeliveredMps match here.
     */
    public static ArrayList<String> getMpsWithNdr(Context context, String awb) {
        Cursor cursor = context.getContentResolver().query(contentUri, null, KEY_AWB_NO + " = ? AND " + KEY_NDR_CODE + " != ?", new String[]{awb, ""}, null);
        if (cursor != null && cursor.getCount() > 0)
            return parseMpsNumbers(cursor);
        else return new ArrayList<>();
    }

    /**
     * Returns NDR details for an AWB taken from its pieces that carry an NDR code, or an empty
     * ScanRecordModel when there are none.
     */
    public static ScanRecordModel getNdrDetails(Context context, String awb) {
        Cursor cursor = context.getContentResolver().query(contentUri, null, KEY_AWB_NO + " = ? AND " + KEY_NDR_CODE + " != ?", new String[]{awb, ""}, null);

        if (cursor != null && cursor.getCount() > 0)
            return parseNdrDetails(cursor);
        else return new ScanRecordModel();
    }

    /**
     * Copies the NDR columns of each row into one ScanRecordModel. Each row overwrites the
     * previous one, so the last row of the cursor wins, and the cursor is left open.
     */
    public static ScanRecordModel parseNdrDetails(Cursor cursor) {
        ScanRecordModel scanRecordModel = new ScanRecordModel();

        if (cursor.moveToFirst()) {
            do {

                scanRecordModel.setHubCode(cursor.getString(cursor.getColumnIndex(KEY_NDR_CODE)));
                scanRecordModel.setAwbNumber(cursor.getString(cursor.getColumnIndex(KEY_NDR)));
                scanRecordModel.setRouteCode(cursor.getString(cursor.getColumnIndex(KEY_NDR_SUB_REASON_CODE)));
                scanRecordModel.setClientCode(cursor.getString(cursor.getColumnIndex(KEY_NDR_SUB_REASON)));
                scanRecordModel.setStatusCode(cursor.getString(cursor.getColumnIndex(KEY_NDR_FUTURE_DATE)));

            } while (cursor.moveToNext());
        }

        return scanRecordModel;
    }

    /**
     * Sorts one AWB's pieces into two lists supplied by the caller: a NULL status goes to
     * pendingMps and status 1 goes to scannedMps. Any other value, such as the 0 from
     * resetMpsStatus, goes to neither list. The lists are appended to, not cleared, and the cursor
     * is closed.
     */
    public static void splitMpsByStatus(Cursor cursor, ArrayList<UnScannedMpsListModel> pendingMps, ArrayList<ScannedMpsListModel> scannedMps) {

        if (cursor.moveToFirst()) {
            do {
                if (cursor.isNull(cursor.getColumnIndex(KEY_STATUS))) {
                    UnScannedMpsListModel unScannedMpsListModel = new UnScannedMpsListModel();
                    unScannedMpsListModel.setAwbNo(cursor.getString(cursor.getColumnIndex(KEY_AWB_NO)));
                    unScannedMpsListModel.setMpsNo(cursor.getString(cursor.getColumnIndex(KEY_MPS_NO)));
                    pendingMps.add(unScannedMpsListModel);
                } else {
                    if (cursor.getInt(cursor.getColumnIndex(KEY_STATUS)) == 1) {
                        ScannedMpsListModel scannedMpsListModel = new ScannedMpsListModel();
                        scannedMpsListModel.setAwbNo(cursor.getString(cursor.getColumnIndex(KEY_AWB_NO)));
                        scannedMpsListModel.setMpsNo(cursor.getString(cursor.getColumnIndex(KEY_MPS_NO)));
                        scannedMps.add(scannedMpsListModel);
                    }
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
    }

    /**
     * Collects the mps column of every row and leaves the cursor open.
     */
    public static ArrayList<String> parseMpsNumbers(Cursor cursor) {
        ArrayList<String> list = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(cursor.getColumnIndex(KEY_MPS_NO)));
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Builds one AWB and MPS pair per row without checking status, and leaves the cursor open.
     */
    public static ArrayList<ScannedMpsListModel> parseScannedMps(Cursor cursor) {
        ArrayList<ScannedMpsListModel> list = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                ScannedMpsListModel scannedMpsListModel = new ScannedMpsListModel();
                scannedMpsListModel.setAwbNo(cursor.getString(cursor.getColumnIndex(KEY_AWB_NO)));
                scannedMpsListModel.setMpsNo(cursor.getString(cursor.getColumnIndex(KEY_MPS_NO)));
                list.add(scannedMpsListModel);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Marks one piece of one AWB as scanned and returns a code. It returns 2 when the piece was
     * unscanned (NULL) and is now set to 1, the stored status when one was already set, and -1
     * when no such piece exists for that AWB. Example: the first scan of a new piece returns 2,
     * and a repeat scan returns 1.
     */
    public static int markMpsScanned(Context context, String awb, String barCode, boolean needsSync) {
        Cursor cursor = context.getContentResolver().query(contentUri, new String[]{KEY_STATUS}, KEY_MPS_NO + " = ? AND " + KEY_AWB_NO + " = ?", new String[]{barCode, awb}, null);
        // 2 survives only on the NULL branch, where the row is updated.
        int status = 2;

        if (cursor != null && cursor.moveToFirst()) {
            if (cursor.isNull(0)) {
                ContentValues values = new ContentValues();
                values.put(KEY_STATUS, 1);

                // needsSync is written only when the caller asks; otherwise the existing flag is
                // kept.
                if (needsSync) values.put(KEY_NEEDS_SYNC, 1);

                context.getContentResolver().update(contentUri, values, KEY_AWB_NO + " = ? AND " + KEY_MPS_NO + " = ? ", new String[]{awb, barCode});
            } else status = cursor.getInt(0);

            cursor.close();
        } else
            status = -1; // MPS not found for this AWB

        return status;
    }

    /**
     * Writes the model's NDR fields, status "undelivered" and needsSync 1 to the listed pieces of
     * the model's AWB. Returns true when at least as many rows changed as the list has entries.
     * Example: ["M1","M2"] both under that AWB update 2 rows, giving true; if M2 belongs to
     * another AWB only 1 changes, giving false. An empty list always gives true, since any count
     * is at least 0.
     */
    public static boolean markUndeliveredMps(Context context, CargoPickupChildModel cargoPickupChildModel, ArrayList<String> stringArrayList) {
        ContentValues values = new ContentValues();
        values.put(KEY_NDR_CODE, cargoPickupChildModel.getNdrCode());
        values.put(KEY_NDR, cargoPickupChildModel.getNdr());
        values.put(KEY_NDR_SUB_REASON_CODE, cargoPickupChildModel.getNdrSubReasonCode());
        values.put(KEY_NDR_SUB_REASON, cargoPickupChildModel.getNdrSubReason());
        // As in ParentAwbDao, the future date is kept only when hasNdrFutureDate() is true; otherwise it is
        // cleared to an empty string.
        values.put(KEY_NDR_FUTURE_DATE, cargoPickupChildModel.hasNdrFutureDate() ? cargoPickupChildModel.getNdrFutureDate() : "");

        values.put(KEY_STATUS, "undelivered");

        values.put(KEY_NEEDS_SYNC, 1);

        // Single quotes are doubled so each MPS stays inside its SQL literal
        ArrayList<String> escapedMps = new ArrayList<>();
        for (String mps : stringArrayList) escapedMps.add(String.valueOf(mps).replace("'", "''"));

        return context.getContentResolver().update(contentUri, values, KEY_MPS_NO + " IN ('" + TextUtils.join("','", escapedMps) + "') AND " + KEY_AWB_NO + " = ?", new String[]{cargoPickupChildModel.getAwbNo()}) >= stringArrayList.size();
    }

    /**
     * Returns a piece to its unscanned state, matched by mps number alone rather than by AWB.
     * Status becomes NULL, so splitMpsByStatus lists it as pending again, needsSync becomes 0 and
     * all NDR fields become "". mps is the primary key, so the returned count is 0 or 1.
     */
    public static int resetMps(Context context, String mps) {
        ContentValues values = new ContentValues();
        values.putNull(KEY_STATUS);
        values.put(KEY_NEEDS_SYNC, 0);

        values.put(KEY_NDR_CODE, "");
        values.put(KEY_NDR, "");
        values.put(KEY_NDR_SUB_REASON_CODE, "");
        values.put(KEY_NDR_SUB_REASON, "");
        values.put(KEY_NDR_FUTURE_DATE, "");

        return context.getContentResolver().update(contentUri, values, KEY_MPS_NO + " = ? ", new String[]{mps});
    }

    /**
     * Sets status 0 on the listed pieces of one AWB and returns true if any row changed. Status 0
     * is neither the NULL of an unscanned piece nor the 1 of a scanned one.
     */
    public static boolean resetMpsStatus(Context context, String awbNo, ArrayList<String> stringArrayList) {
        ContentValues values = new ContentValues();
        values.put(KEY_STATUS, 0);

        // Single quotes are doubled so each MPS stays inside its SQL literal
        ArrayList<String> escapedMps = new ArrayList<>();
        for (String mps : stringArrayList) escapedMps.add(String.valueOf(mps).replace("'", "''"));

        return context.getContentResolver().update(contentUri, values, KEY_MPS_NO + " IN ('" + TextUtils.join("','", escapedMps) + "') AND " + KEY_AWB_NO + " = ?", new String[]{awbNo}) > 0;
    }

    /**
     * Adds one piece of an AWB with needsSync 0 and empty NDR fields. When delivered is true,
     * status 1 makes splitMpsByStatus show the piece as scanned; otherwise NULL keeps it pending.
     */
    public static void insertMps(Context context, UnScannedMpsListModel unScannedMpsListModel, boolean delivered) {
        ContentValues values = new ContentValues();
        values.put(KEY_AWB_NO, unScannedMpsListModel.getAwbNo());
        values.put(KEY_MPS_NO, unScannedMpsListModel.getMpsNo());
        values.put(KEY_NEEDS_SYNC, 0);

        if (delivered)
        values.put(KEY_STATUS, 1);
        else values.putNull(KEY_STATUS);

        values.put(KEY_NDR_CODE, "");
        values.put(KEY_NDR, "");
        values.put(KEY_NDR_SUB_REASON, "");
        values.put(KEY_NDR_SUB_REASON_CODE, "");
        values.put(KEY_NDR_FUTURE_DATE, "");
        Uri uri = context.getContentResolver().insert(contentUri, values);

        Log.d("uri", "uri = "+(uri.toString()));
    }

    /**
     * Column names that must match createTable; KEY_MPS_NO names the mps column.
     */
    private static final String KEY_AWB_NO = "awbNo";
    private static final String KEY_MPS_NO = "mps";
    private static final String KEY_STATUS = "status";
    private static final String KEY_NEEDS_SYNC = "needsSync";

    private static final String KEY_NDR_CODE = "ndrCode";
    private static final String KEY_NDR = "ndr";
    private static final String KEY_NDR_SUB_REASON = "ndrSubReason";
    private static final String KEY_NDR_SUB_REASON_CODE = "ndrSubReasonCode";
    private static final String KEY_NDR_FUTURE_DATE = "ndrFutureDate";

    /**
     * mps is the primary key, so an MPS number has one row across all AWBs, while awbNo repeats
     * for each piece of an AWB.
     */
    public static void createTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table PendingMPSTable(awbNo TEXT, mps TEXT primary key, status Integer,needsSync Integer," +
                "ndrCode TEXT,ndr TEXT,ndrSubReason TEXT,ndrSubReasonCode TEXT,ndrFutureDate TEXT" +
                ");");
    }

    /**
     * Upgrades in steps: below 63 the table is created without the NDR columns, and below 65 the
     * five NDR columns are added. Example: from version 62 both steps run and the result matches
     * createTable; from 64 only the ALTERs run.
     */
    public static void upgradeTable(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        if (oldVersion < 63) {
            sqLiteDatabase.execSQL("create table PendingMPSTable(awbNo TEXT, mps TEXT primary key, status Integer,needsSync Integer" +
                    ");");
        }

        if (oldVersion < 65) {
            sqLiteDatabase.execSQL("ALTER TABLE PendingMPSTable add " + KEY_NDR_CODE + " TEXT ");
            sqLiteDatabase.execSQL("ALTER TABLE PendingMPSTable add " + KEY_NDR + " TEXT ");
            sqLiteDatabase.execSQL("ALTER TABLE PendingMPSTable add " + KEY_NDR_SUB_REASON + " TEXT ");
            sqLiteDatabase.execSQL("ALTER TABLE PendingMPSTable add " + KEY_NDR_SUB_REASON_CODE + " TEXT ");
            sqLiteDatabase.execSQL("ALTER TABLE PendingMPSTable add " + KEY_NDR_FUTURE_DATE + " TEXT ");
        }

    }
}
