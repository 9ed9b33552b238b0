/*
 * Holds the outcome captured for one shipment task and stores it in the table behind
 * CollectionContract.CONTENT_URI. The outcome is the reason, remark, signature URI, an optional
 * future date, whether cash was collected, and the collection type. save upserts by
 * shipment_task_id. loadByShipmentTask queries that table by the task's unique shipment id and
 * builds the record with fromCursor. All three methods share the same column names, so a rename
 * must touch each of them.
 */
package app.attendance.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.db.tables.CollectionContract;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;

public class ShipmentDeliveryRecord {

    public String shipmentTaskId;

    public String futureDate;

    public String reason;

    public String remark;

    public String signUri;

    public boolean cashCollected;

    public String collectionType;

    public String getCollectionType() {
        return collectionType;
    }

    public String getFutureDate() {
        return futureDate;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    public String getShipmentTaskId() {
        return shipmentTaskId;
    }

    public String getSignUri() {
        return signUri;
    }

    public boolean isCashCollected() {
        return cashCollected;
    }

    public void setCashCollected(boolean cashCollected) {
        this.cashCollected = cashCollected;
    }

    public void setCollectionType(String collectionType) {
        this.collectionType = collectionType;
    }

    public void setFutureDate(String futureDate) {
        this.futureDate = futureDate;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShipmentTaskId(String shipmentTaskId) {
        this.shipmentTaskId = shipmentTaskId;
    }

    public void setSignUri(String signUri) {
        this.signUri = signUri;
    }

    /**
     * Update-then-insert: it updates the rows with this shipment_task_id and inserts a new row
     * only when the update changed none.
     */
    public static void save(Context context, ShipmentDeliveryRecord value) {

        final ContentValues values = new ContentValues();

        values.put("shipment_task_id", value.getShipmentTaskId());

        // A null or empty future date is not written, so an update keeps the stored date and a
        // later load still returns it.
        String futureDate = value.getFutureDate();

        if (futureDate == null) {
            futureDate = "";
        }

        if (!futureDate.isEmpty()) {
            values.put("future_date", futureDate);
        }

        values.put("reason", value.getReason());

        values.put("remark", value.getRemark());

        values.put("sign_uri", value.getSignUri());

        // Stored as a Boolean; fromCursor treats only the text "1" as true.
        values.put("is_cash_collected", value.isCashCollected());

        values.put("collection_type", value.getCollectionType());


        // update or create

        int affected = context.getContentResolver().update(CollectionContract.CONTENT_URI, values, "shipment_task_id = ? ", new String[]{String.valueOf(value.getShipmentTaskId())});

        if (affected == 0) {

            context.getContentResolver().insert(CollectionContract.CONTENT_URI, values);

        }

    }


    /**
     * Returns the first row whose shipment_task_id equals the task's unique shipment id, or null
     * when the query gives no cursor or no rows. The loop breaks after one row, so any further
     * rows for the same id are ignored. The cursor is closed before returning.
     */
    public static ShipmentDeliveryRecord loadByShipmentTask(Context context, ShipmentTaskModel shipment) {

        ShipmentDeliveryRecord record = null;

        String shipmentTaskId = shipment.getUniqueShipmentId();

        Cursor cursor = context.getContentResolver().query(CollectionContract.CONTENT_URI, null, "shipment_task_id = ? ", new String[]{shipmentTaskId}, null);

        if (cursor != null) {

            while (cursor.moveToNext()) {

                record = ShipmentDeliveryRecord.fromCursor(cursor, shipment);

                break;

            }

            cursor.close();

        }

        return record;
    }

    public static ShipmentDeliveryRecord fromCursor(Cursor cursor, ShipmentTaskModel model) {

        ShipmentDeliveryRecord info = new ShipmentDeliveryRecord();

        info.setReason(cursor.getString(cursor.getColumnIndex("reason")));

        info.setRemark(cursor.getString(cursor.getColumnIndex("remark")));

        // Copies the date only when it is non-empty, so an empty stored value leaves futureDate
        // null, the same way save skips it.
        if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("future_date")))) {

            info.setFutureDate(cursor.getString(cursor.getColumnIndex("future_date")));

        }

        info.setShipmentTaskId(cursor.getString(cursor.getColumnIndex("shipment_task_id")));

        info.setSignUri(cursor.getString(cursor.getColumnIndex("sign_uri")));

        info.setCollectionType(cursor.getString(cursor.getColumnIndex("collection_type")));

        // is_cash_collected must not be null, and only "1", ignoring case, reads as true.
        info.setCashCollected(cursor.getString(cursor.getColumnIndex("is_cash_collected")).equalsIgnoreCase("1"));

        return info;

    }


}
