/*
 * Keeps one row per AWB in ParentAwbTable and reaches it through the ContentResolver at
 * contentUri, while createTable and upgradeTable build the table on a raw SQLiteDatabase.
 * insertChild writes a row from a CargoPickupChildModel with empty outcome fields and an intstatus
 * derived by statusToCode. markDelivered, markUndelivered, markPaid and updateFloorRise then
 * change that row in place by awbNo. The needsSync and waitingPOD flags drive syncing: outcome
 * writes set needsSync, getUnsyncedChildren picks flagged rows not waiting for a POD, and
 * syncCompleted clears the flags for a list of AWBs. The parse methods turn cursors into parent or
 * child models, and loaderAll and loaderByBatch return CursorLoaders over the same URI.
 */
package app.cargo.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.selterix.unified_new_arch.cargo.models.CargoPickupChildModel;
import com.selterix.unified_new_arch.cargo.models.CargoPickupParentModel;

import java.util.ArrayList;

public class ParentAwbDao {

    /**
     * Every query, insert, update and delete in this class goes to this URI; its last path segment
     * equals the table name that createTable uses.
     */
    public static final Uri contentUri = Uri.parse("content://com.selterix.unified_new_arch/ParentAwbTable");

    /**
     * Carries the arguments of markDelivered in one object; context supplies the ContentResolver,
     * awbNo selects the row, and the other fields are copied into their columns as given.
     */
    public static class DeliveryUpdate {
        public Context context;
        public String awbNo;
        public String receiverName;
        public String receiverMobile;
        public String proofName;
        public String proofNo;
        public String proofUrl;
        public String podUrl;
        public String deliveryDatetime;

        public DeliveryUpdate(Context context, String awbNo, String receiverName, String receiverMobile, String proofName, String proofNo, String proofUrl, String podUrl, String deliveryDatetime) {
            this.context = context;
            this.awbNo = awbNo;
            this.receiverName = receiverName;
            this.receiverMobile = receiverMobile;
            this.proofName = proofName;
            this.proofNo = proofNo;
            this.proofUrl = proofUrl;
            this.podUrl = podUrl;
            this.deliveryDatetime = deliveryDatetime;
        }
    }

    /**
     * Writes floorRise into the row for awbNo and returns true when a row changed. With
     * checkExisting, a stored value above 0 blocks the write and returns false, while a NULL or 0
     * value lets it through. Example: stored 2 with checkExisting true gives false and no update;
     * stored 0 gives an update. Since awbNo is the primary key, at most one row matches.
     */
    public static boolean updateFloorRise(Context context, String awbNo, int floorRise, boolean checkExisting) {

        if (checkExisting) {
            Cursor cursor = context.getContentResolver().query(
                    contentUri,
                    new String[]{KEY_FLOOR_RISE},
                    KEY_AWB_NO + " = ?",
                    new String[]{awbNo},
                    null);

            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0) && cursor.getInt(0) > 0) {
                cursor.close();
                return false;
            }
        }

        ContentValues values = new ContentValues();
        values.put(KEY_FLOOR_RISE, floorRise);

        return context.getContentResolver().update(contentUri, values, KEY_AWB_NO + " = ? ", new String[]{awbNo}) > 0;
    }

    /**
     * Records a delivery on the AWB row: receiver and proof details, POD URL and time, status and
     * statusCode "delivered" with intstatus 2 (the code statusToCode gives "Delivered"). Returns
     * the number of rows updated, which is 0 when the AWB has no row.
     */
    public static int markDelivered(DeliveryUpdate deliveryUpdate) {

        ContentValues values = new ContentValues();
        values.put(KEY_RECEIVER_NAME, deliveryUpdate.receiverName);
        values.put(KEY_RECEIVER_MOBILE, deliveryUpdate.receiverMobile);

        values.put(KEY_PROOF_NAME, deliveryUpdate.proofName);
        values.put(KEY_PROOF_NO, deliveryUpdate.proofNo);
        values.put(KEY_PROOF_URL, deliveryUpdate.proofUrl);
        values.put(KEY_POD_URL, deliveryUpdate.podUrl);
        values.put(KEY_DELIVERY_DATETIME, deliveryUpdate.deliveryDatetime);

        values.put(KEY_STATUS, "delivered");
        values.put(KEY_INT_STATUS, 2);
        values.put(KEY_STATUS_CODE, "delivered");

        // waitingPOD 1 keeps this row out of getUnsyncedChildren, even though needsSync is set,
        // until syncCompleted clears waitingPOD.
        values.put(KEY_NEEDS_SYNC, 1);
        values.put(KEY_WAITING_POD, 1);

        return deliveryUpdate.context.getContentResolver().update(contentUri, values, KEY_AWB_NO + " = ? ", new String[]{deliveryUpdate.awbNo});
    }

    /**
     * Marks the FTC charge of one AWB as paid: FTCFlag goes to 0, paymentStatus to "PAID", and
     * isCashPayment to 1 for cash or 0 otherwise. Returns the rows updated.
     */
    public static int markPaid(Context context, String awbNo, boolean isCash) {
        ContentValues values = new ContentValues();
        values.put(KEY_FTC_FLAG, 0);
        values.put(KEY_PAYMENT_STATUS, "PAID");
        values.put(KEY_IS_CASH_PAYMENT, isCash ? 1 : 0);
        return context.getContentResolver().update(contentUri, values, KEY_AWB_NO + " = ? ", new String[]{awbNo});
    }

    /**
     * Records a failed delivery from the model's NDR fields on the row for the model's awbNo;
     * intstatus 3 matches statusToCode("Undelivered").
     */
    public static int markUndelivered(Context context, CargoPickupChildModel cargoPickupChildModel) {
        ContentValues values = new ContentValues();
        values.put(KEY_NDR_CODE, cargoPickupChildModel.getNdrCode());
        values.put(KEY_NDR, cargoPickupChildModel.getNdr());
        values.put(KEY_NDR_SUB_REASON_CODE, cargoPickupChildModel.getNdrSubReasonCode());
        values.put(KEY_NDR_SUB_REASON, cargoPickupChildModel.getNdrSubReason());
        // The future date is kept only when hasNdrFutureDate() is true. Otherwise an empty string overwrites any
        // earlier value.
        values.put(KEY_NDR_FUTURE_DATE, cargoPickupChildModel.hasNdrFutureDate() ? cargoPickupChildModel.getNdrFutureDate() : "");

        values.put(KEY_STATUS, "undelivered");
        values.put(KEY_INT_STATUS, 3);
        values.put(KEY_STATUS_CODE, "undelivered");

        values.put(KEY_NEEDS_SYNC, 1);
        // With needsSync 1 and waitingPOD 0, the row qualifies for getUnsyncedChildren at once,
        // unlike a delivered row.
        values.put(KEY_WAITING_POD, 0);

        return context.getContentResolver().update(contentUri, values, KEY_AWB_NO + " = ? ", new String[]{cargoPickupChildModel.getAwbNo()});
    }

    /**
     * Clears sync flags for each AWB in awbList. waitingPOD is always set to 0, and needsSync is
     * set to 0 only when isPickup is false. With isPickup true, a delivered row keeps needsSync 1
     * but loses waitingPOD, so getUnsyncedChildren then returns it.
     */
    public static void syncCompleted(Context context, ArrayList<String> awbList, boolean isPickup) {
        ContentValues values = new ContentValues();

        if (!isPickup) values.put(KEY_NEEDS_SYNC, 0);
        values.put(KEY_WAITING_POD, 0);

        // Single quotes are doubled so each AWB stays inside its SQL literal
        ArrayList<String> escapedAwbs = new ArrayList<>();
        // String.valueOf turns a null entry into the text "null". Example: ["A1", "O'B"] becomes
        // awbNo IN ('A1','O''B'). An empty list gives IN (''), which matches only a row whose
        // awbNo is empty.
        for (String awb : awbList) escapedAwbs.add(String.valueOf(awb).replace("'", "''"));

        context.getContentResolver().update(contentUri, values, KEY_AWB_NO + " IN ('" + TextUtils.join("','", escapedAwbs) + "')" , null);
    }

    /**
     * Returns rows with needsSync = 1 whose waitingPOD is not 1, parsed by parseChildModels, which
     * closes the cursor. The result is an empty list when nothing matches or no cursor comes back.
     * A NULL waitingPOD fails the != test in SQL, so that row is left out.
     */
    public static ArrayList<CargoPickupChildModel> getUnsyncedChildren(Context context) {
        Cursor cursor = context.getContentResolver().query(
                contentUri,
                null,
                KEY_NEEDS_SYNC + " = ? AND " + KEY_WAITING_POD + " != ?",
                new String[]{"1", "1"},
                null);

        if (cursor != null && cursor.getCount() > 0)
            return parseChildModels(cursor);
        else return new ArrayList<>();
    }

    /**
     * True when any row still needs sync or has a status other than exactly "delivered" or
     * "undelivered" in lowercase. The SQL comparison is case-sensitive, so a row inserted with
     * "Delivered" counts as pending until markDelivered rewrites it. A NULL status does not
     * satisfy NOT IN, so such a row counts only through needsSync.
     */
    public static boolean hasPendingDeliveries(Context context) {
        Cursor cursor = context.getContentResolver().query(
                contentUri,
                null,
                KEY_NEEDS_SYNC + " = ? OR " + KEY_STATUS + " NOT IN ('delivered', 'undelivered')",
                new String[]{"1"},
                null);

        boolean pending = false;
        if (cursor != null) {
            if (cursor.getCount() > 0)
                pending = true;
            cursor.close();
        }
        return pending;
    }

    /**
     * Loader over every row of the table, with no selection and no sort order.
     */
    public static androidx.loader.content.Loader<Cursor> loaderAll(Context context) {
        return new androidx.loader.content.CursorLoader(context, contentUri, null, null, null , null);
    }

    /**
     * Maps a status name to the intstatus sort key, ignoring case: OFD 0, Allocsr 1, Delivered 2,
     * Undelivered 3, anything else 4. Example: "delivered" gives 2. status must not be null,
     * because equalsIgnoreCase is called on it.
     */
    public static int statusToCode(String status) {
        if (status.equalsIgnoreCase("OFD"))
            return 0;
        else if (status.equalsIgnoreCase("Allocsr"))
            return 1;
        else if (status.equalsIgnoreCase("Delivered"))
            return 2;
        else if (status.equalsIgnoreCase("Undelivered"))
            return 3;
        else
            return 4;
    }

    /**
     * Inserts a new AWB row from the model. Receiver, proof, POD, NDR and delivery-time fields
     * start as empty strings, and isCashPayment, needsSync and waitingPOD start at 0. intstatus is
     * derived from the status text, so "OFD" stores 0.
     */
    public static void insertChild(Context context, CargoPickupChildModel cargoPickupChildModel) {
        ContentValues values = new ContentValues();

        values.put(KEY_AWB_NO, cargoPickupChildModel.getAwbNo());
        values.put(KEY_BOOKING_MODE, cargoPickupChildModel.getBookingMode());
        values.put(KEY_BATCH_ID, cargoPickupChildModel.getBatchId());
        values.put(KEY_CLIENT_ID, cargoPickupChildModel.getClientId());
        values.put(KEY_CLIENT_B_ID, cargoPickupChildModel.getClientBusinessAccountId());
        values.put(KEY_CLIENT_NAME, cargoPickupChildModel.getClientName());
        values.put(KEY_CLIENT_ADDRESS, cargoPickupChildModel.getAddress());
        values.put(KEY_DELIVERY_COUNT, cargoPickupChildModel.getDeliveryCount());
        values.put(KEY_DELIVERY_DATETIME, "");
        values.put(KEY_DEST_PINCODE, cargoPickupChildModel.getDestinationPincode());
        values.put(KEY_FLOOR_RISE, cargoPickupChildModel.getFloorRise());
        values.put(KEY_FTC_AMT, cargoPickupChildModel.getFtcAmount());
        values.put(KEY_FTC_FLAG, cargoPickupChildModel.getFtcFlag());
        values.put(KEY_PAYMENT_STATUS, cargoPickupChildModel.getFtcPaymentStatus());
        values.put(KEY_FTC_CONSIGNEE_EMAIL, cargoPickupChildModel.getFtcConsigneeEmail());
        values.put(KEY_FTC_CONSIGNEE_PHONE, cargoPickupChildModel.getFtcConsigneePhone());
        values.put(KEY_IS_CASH_PAYMENT, 0);
        values.put(KEY_PROOF_NAME, "");
        values.put(KEY_PROOF_NO, "");
        values.put(KEY_PROOF_URL, "");
        values.put(KEY_IS_MALL_DEL, cargoPickupChildModel.getMallDelivery());
        values.put(KEY_VTC_AMT, cargoPickupChildModel.getCollectionAmount());
        values.put(KEY_PICKUP_PINCODE, cargoPickupChildModel.getPickupPincode());
        values.put(KEY_STATUS, cargoPickupChildModel.getStatus());
        values.put(KEY_INT_STATUS, statusToCode(cargoPickupChildModel.getStatus()));
        values.put(KEY_STATUS_CODE, cargoPickupChildModel.getStatusCode());
        values.put(KEY_NDR_CODE, "");
        values.put(KEY_NDR, "");
        values.put(KEY_NDR_SUB_REASON, "");
        values.put(KEY_NDR_SUB_REASON_CODE, "");
        values.put(KEY_NDR_FUTURE_DATE, "");
        values.put(KEY_POD_URL, "");
        values.put(KEY_RECEIVER_NAME, "");
        values.put(KEY_RECEIVER_MOBILE, "");
        values.put(KEY_TOTAL_MPS_COUNT, cargoPickupChildModel.getMpsCount());
        values.put(KEY_NEEDS_SYNC, 0);
        values.put(KEY_WAITING_POD, 0);
        values.put(KEY_IS_BULK_DELIVERY, cargoPickupChildModel.getBulkDelivery());
        Log.d("TAG", "insertInDb: "+cargoPickupChildModel.getBulkDelivery());
        context.getContentResolver().insert(contentUri, values);
    }

    /**
     * Returns the rows of one batch sorted by intstatus ascending, so they come out in
     * statusToCode order: OFD, Allocsr, Delivered, Undelivered, then others.
     */
    public static androidx.loader.content.Loader<Cursor> loaderByBatch(Context context, String batchId) {
        return new androidx.loader.content.CursorLoader(context, contentUri, null, KEY_BATCH_ID + " = ?", new String[]{batchId}, KEY_INT_STATUS);
    }

    /**
     * Collapses child rows into one parent per batchId. The first row seen for a batch fills the
     * parent, and later rows whose batchId matches it, ignoring case through containsAwb, are
     * skipped. Row order therefore decides which client and address a batch shows. The cursor is
     * closed at the end.
     */
    public static ArrayList<CargoPickupParentModel> parseParentModels(Cursor cursor) {
        ArrayList<CargoPickupParentModel> list = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                CargoPickupParentModel cargoPickupParentModel = new CargoPickupParentModel();
                if (!containsAwb(list, cursor.getString(cursor.getColumnIndex(KEY_BATCH_ID)))) {
                    cargoPickupParentModel.setBatchId(cursor.getString(cursor.getColumnIndex(KEY_BATCH_ID)));
                    cargoPickupParentModel.setClientId(cursor.getInt(cursor.getColumnIndex(KEY_CLIENT_ID)));
                    cargoPickupParentModel.setClientBusinessAccountId(cursor.getInt(cursor.getColumnIndex(KEY_CLIENT_B_ID)));
                    cargoPickupParentModel.setClientName(cursor.getString(cursor.getColumnIndex(KEY_CLIENT_NAME)));
                    cargoPickupParentModel.setAddress(cursor.getString(cursor.getColumnIndex(KEY_CLIENT_ADDRESS)));

                    cargoPickupParentModel.setDeliveryCount(cursor.getInt(cursor.getColumnIndex(KEY_DELIVERY_COUNT)));
                    cargoPickupParentModel.setStatus(cursor.getString(cursor.getColumnIndex(KEY_NDR)));

                    list.add(cargoPickupParentModel);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        return list;
    }

    /**
     * Builds one entry per row holding only batchId and needsSync, which is true only for the
     * value 1. Unlike parseParentModels, it does not merge batches, and it leaves the cursor open
     * for the caller to close.
     */
    public static ArrayList<CargoPickupParentModel> parseSyncParents(Cursor cursor) {
        ArrayList<CargoPickupParentModel> list = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                CargoPickupParentModel cargoPickupParentModel = new CargoPickupParentModel();
                cargoPickupParentModel.setBatchId(cursor.getString(cursor.getColumnIndex(KEY_BATCH_ID)));
                cargoPickupParentModel.setNeedsSync(cursor.getInt(cursor.getColumnIndex(KEY_NEEDS_SYNC)) == 1);
                list.add(cargoPickupParentModel);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Maps each row to a CargoPickupChildModel holding every stored column; isCashPayment and
     * needsSync become true only for the value 1. The cursor is closed here, so the caller must
     * not use it afterwards.
     */
    public static ArrayList<CargoPickupChildModel> parseChildModels(Cursor cursor) {
        ArrayList<CargoPickupChildModel> list = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                CargoPickupChildModel cargoPickupChildModel = new CargoPickupChildModel();
                cargoPickupChildModel.setAwbNo(cursor.getString(cursor.getColumnIndex(KEY_AWB_NO)));
                cargoPickupChildModel.setBookingMode(cursor.getString(cursor.getColumnIndex(KEY_BOOKING_MODE)));
                cargoPickupChildModel.setBatchId(cursor.getString(cursor.getColumnIndex(KEY_BATCH_ID)));
                cargoPickupChildModel.setClientId(cursor.getInt(cursor.getColumnIndex(KEY_CLIENT_ID)));
                cargoPickupChildModel.setClientBusinessAccountId(cursor.getInt(cursor.getColumnIndex(KEY_CLIENT_B_ID)));
                cargoPickupChildModel.setClientName(cursor.getString(cursor.getColumnIndex(KEY_CLIENT_NAME)));
                cargoPickupChildModel.setAddress(cursor.getString(cursor.getColumnIndex(KEY_CLIENT_ADDRESS)));

                cargoPickupChildModel.setDeliveryCount(cursor.getInt(cursor.getColumnIndex(KEY_DELIVERY_COUNT)));
                cargoPickupChildModel.setDeliveryDateTime(cursor.getString(cursor.getColumnIndex(KEY_DELIVERY_DATETIME)));
                cargoPickupChildModel.setDestinationPincode(cursor.getString(cursor.getColumnIndex(KEY_DEST_PINCODE)));
                cargoPickupChildModel.setFloorRise(cursor.getInt(cursor.getColumnIndex(KEY_FLOOR_RISE)));
                cargoPickupChildModel.setFtcFlag(cursor.getInt(cursor.getColumnIndex(KEY_FTC_FLAG)));
                cargoPickupChildModel.setFtcAmount(cursor.getString(cursor.getColumnIndex(KEY_FTC_AMT)));

                cargoPickupChildModel.setFtcPaymentStatus(cursor.getString(cursor.getColumnIndex(KEY_PAYMENT_STATUS)));
                cargoPickupChildModel.setFtcConsigneeEmail(cursor.getString(cursor.getColumnIndex(KEY_FTC_CONSIGNEE_EMAIL)));
                cargoPickupChildModel.setFtcConsigneePhone(cursor.getString(cursor.getColumnIndex(KEY_FTC_CONSIGNEE_PHONE)));
                cargoPickupChildModel.setCashPayment(cursor.getInt(cursor.getColumnIndex(KEY_IS_CASH_PAYMENT)) == 1);
                cargoPickupChildModel.setProofName(cursor.getString(cursor.getColumnIndex(KEY_PROOF_NAME)));
                cargoPickupChildModel.setProofNo(cursor.getString(cursor.getColumnIndex(KEY_PROOF_NO)));
                cargoPickupChildModel.setProofUrl(cursor.getString(cursor.getColumnIndex(KEY_PROOF_URL)));
                cargoPickupChildModel.setMallDelivery(cursor.getString(cursor.getColumnIndex(KEY_IS_MALL_DEL)));
                cargoPickupChildModel.setCollectionAmount(cursor.getString(cursor.getColumnIndex(KEY_VTC_AMT)));
                cargoPickupChildModel.setPodUrl(cursor.getString(cursor.getColumnIndex(KEY_POD_URL)));

                cargoPickupChildModel.setMpsCount(cursor.getInt(cursor.getColumnIndex(KEY_TOTAL_MPS_COUNT)));
                cargoPickupChildModel.setPickupPincode(cursor.getString(cursor.getColumnIndex(KEY_PICKUP_PINCODE)));
                cargoPickupChildModel.setStatus(cursor.getString(cursor.getColumnIndex(KEY_STATUS)));
                cargoPickupChildModel.setStatusCode(cursor.getString(cursor.getColumnIndex(KEY_STATUS_CODE)));
                cargoPickupChildModel.setNdr(cursor.getString(cursor.getColumnIndex(KEY_NDR)));
                cargoPickupChildModel.setNdrCode(cursor.getString(cursor.getColumnIndex(KEY_NDR_CODE)));
                cargoPickupChildModel.setNdrSubReason(cursor.getString(cursor.getColumnIndex(KEY_NDR_SUB_REASON)));
                cargoPickupChildModel.setNdrSubReasonCode(cursor.getString(cursor.getColumnIndex(KEY_NDR_SUB_REASON_CODE)));
                cargoPickupChildModel.setNdrFutureDate(cursor.getString(cursor.getColumnIndex(KEY_NDR_FUTURE_DATE)));
                cargoPickupChildModel.setReceiverName(cursor.getString(cursor.getColumnIndex(KEY_RECEIVER_NAME)));
                cargoPickupChildModel.setReceiverMobile(cursor.getString(cursor.getColumnIndex(KEY_RECEIVER_MOBILE)));
                cargoPickupChildModel.setBulkDelivery(cursor.getInt(cursor.getColumnIndex(KEY_IS_BULK_DELIVERY)));
                cargoPickupChildModel.setNeedsSync(cursor.getInt(cursor.getColumnIndex(KEY_NEEDS_SYNC)) == 1);
                // Every model built from this table is tagged as a delivery shipment, whatever the
                // row holds.
                cargoPickupChildModel.setShipmentType("delivery");

                list.add(cargoPickupChildModel);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return list;
    }

    /**
     * Removes every AWB row; the MPS rows kept by PendingMpsDao live at a different URI and are
     * not touched.
     */
    public static void deleteAll(Context context) {
        context.getContentResolver().delete(contentUri, null, null);
    }

    /**
     * awbNo is the primary key, so this removes at most one row.
     */
    public static void deleteByAwb(Context context, String awb) {
        context.getContentResolver().delete(contentUri, KEY_AWB_NO + " = ?", new String[]{awb});
    }

    /**
     * Compares each parent's getBatchId() against batchId, ignoring case.
     */
    public static boolean containsAwb(ArrayList<CargoPickupParentModel> list, String batchId) {
        // Returns on the first match; an empty list gives false.
        for (CargoPickupParentModel cargoPickupParentModel : list) {

            if (cargoPickupParentModel.getBatchId().equalsIgnoreCase(batchId))
                return true;
        }
        return false;
    }

    /**
     * Column names used in selections, ContentValues and cursor lookups. Each one must equal a
     * column declared in createTable and upgradeTable, or getColumnIndex lookups in the parse
     * methods return -1.
     */
    public static final String KEY_INT_STATUS = "intstatus";

    public static final String KEY_PICKUP_PINCODE = "pickupPinCode";
    public static final String KEY_STATUS = "status";
    public static final String KEY_STATUS_CODE = "statusCode";

    public static final String KEY_DELIVERY_DATETIME = "deliverydatetime";
    public static final String KEY_RECEIVER_NAME = "receiverName";
    public static final String KEY_RECEIVER_MOBILE = "receiverMobile";
    public static final String KEY_NEEDS_SYNC = "needsSync";
    public static final String KEY_IS_CASH_PAYMENT = "isCashPayment";

    public static final String KEY_POD_URL = "podUrl";
    public static final String KEY_PROOF_NAME = "proofName";
    public static final String KEY_PROOF_NO = "proofNo";
    public static final String KEY_PROOF_URL = "proofUrl";

    public static final String KEY_WAITING_POD = "waitingPOD";
    public static final String KEY_IS_BULK_DELIVERY = "isBulkDelivery";

    public static final String KEY_AWB_NO = "awbNo";
    public static final String KEY_BOOKING_MODE = "bookingmode";
    public static final String KEY_BATCH_ID = "batchId";
    public static final String KEY_CLIENT_NAME = "clientName";
    public static final String KEY_CLIENT_ADDRESS = "clientAddress";

    public static final String KEY_NDR_CODE = "ndrCode";
    public static final String KEY_NDR = "ndr";
    public static final String KEY_NDR_SUB_REASON = "ndrSubReason";
    public static final String KEY_NDR_SUB_REASON_CODE = "ndrSubReasonCode";
    public static final String KEY_NDR_FUTURE_DATE = "ndrFutureDate";

    public static final String KEY_CLIENT_B_ID = "clientBId";
    public static final String KEY_CLIENT_ID = "clientId";
    public static final String KEY_DEST_PINCODE = "destPincode";
    public static final String KEY_TOTAL_MPS_COUNT = "totalMPSCount";
    public static final String KEY_DELIVERY_COUNT = "deliveryCount";
    public static final String KEY_FTC_FLAG = "FTCFlag";
    public static final String KEY_FTC_AMT = "FTCAmount";
    public static final String KEY_PAYMENT_STATUS = "paymentStatus";
    public static final String KEY_FLOOR_RISE = "floorRise";
    public static final String KEY_FTC_CONSIGNEE_EMAIL = "ftcconsigneeemail";
    public static final String KEY_FTC_CONSIGNEE_PHONE = "ftcconsigneephone";
    public static final String KEY_IS_MALL_DEL = "isMallDel";
    public static final String KEY_VTC_AMT = "vtcAmount";

    /**
     * Builds the current schema. awbNo is the primary key, so each AWB has one row and every
     * update keyed by awbNo touches at most one row.
     */
    public static void createTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("create table ParentAwbTable(awbNo TEXT primary key, bookingmode TEXT, batchId TEXT, clientId INTEGER, clientBId INTEGER, clientName TEXT, clientAddress TEXT, deliveryCount INTEGER, deliverydatetime TEXT, destPincode TEXT, " +
                " floorRise INTEGER, FTCFlag INTEGER, FTCAmount TEXT, " +
                " paymentStatus TEXT, ftcconsigneeemail TEXT, ftcconsigneephone TEXT, isCashPayment INTEGER, proofName TEXT, proofNo TEXT, proofUrl TEXT, isMallDel TEXT, vtcAmount TEXT, " +
                "totalMPSCount INTEGER, needsSync INTEGER, " +
                "pickupPinCode TEXT, status TEXT, statusCode TEXT, intstatus INTEGER, ndrCode TEXT, ndr TEXT, ndrSubReason TEXT, ndrSubReasonCode TEXT, ndrFutureDate TEXT, " +
                "podUrl TEXT, receiverName TEXT, receiverMobile TEXT, " +
                "waitingPOD INTEGER,isBulkDelivery INTEGER);");
    }

    /**
     * Brings an older database to the createTable schema in steps: below 63 the table is created
     * without isBulkDelivery, and below 65 that column is added. Example: from version 60 both
     * steps run; from 64 only the ALTER runs; from 65 on nothing changes.
     */
    public static void upgradeTable(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        if (oldVersion < 63) {
            sqLiteDatabase.execSQL("create table ParentAwbTable(awbNo TEXT primary key, bookingmode TEXT, batchId TEXT, clientId INTEGER, clientBId INTEGER, clientName TEXT, clientAddress TEXT, deliveryCount INTEGER, deliverydatetime TEXT, destPincode TEXT, " +
                    " floorRise INTEGER, FTCFlag INTEGER, FTCAmount TEXT, " +
                    " paymentStatus TEXT, ftcconsigneeemail TEXT, ftcconsigneephone TEXT, isCashPayment INTEGER, proofName TEXT, proofNo TEXT, proofUrl TEXT, isMallDel TEXT, vtcAmount TEXT, " +
                    "totalMPSCount INTEGER, needsSync INTEGER, " +
                    "pickupPinCode TEXT, status TEXT, statusCode TEXT, intstatus INTEGER, ndrCode TEXT, ndr TEXT, ndrSubReason TEXT, ndrSubReasonCode TEXT, ndrFutureDate TEXT, " +
                    "podUrl TEXT, receiverName TEXT, receiverMobile TEXT, " +
                    "waitingPOD INTEGER);");
        }

        if (oldVersion < 65) {
            sqLiteDatabase.execSQL("ALTER TABLE ParentAwbTable add " + KEY_IS_BULK_DELIVERY + " INTEGER ");
        }
    }

    /** Same as contentUri, under the name the pickup list adapter uses. */
    public static final Uri CONTENT_URI = contentUri;

    /** Cargo work still to be synced or finished (the logout check); same as hasPendingDeliveries. */
    public static boolean hasPendingSync(Context context) {
        return hasPendingDeliveries(context);
    }
}
