/*
 * Maps vendor shipment rows, keyed by shipment_id and grouped under a shipment_task_id, between
 * the ContentResolver, in-memory objects and Android Parcels. The loaders query the shipments
 * table by task id, by task id with unscanned state sorted by priority, or by shipment id. Each of
 * those queries turns rows into objects through fromCursor. loadWithEWayBill and hasEWayBill
 * filter the by-task result in memory, and countScanned counts matching rows without building
 * objects. saveAll and saveByShipmentId write every field back as an update on shipment_id,
 * followed by an insert when no row changed.
 */
package com.selterix.unified_new_arch.firstmile.elvavio.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import app.db.tables.VendorShipmentsContract;

import java.util.ArrayList;

public class VendorShipmentModel implements Parcelable {

    /**
     * Lets Android rebuild shipments from a Parcel through the Parcel constructor; it is also used
     * by PickupModel to read its typed shipment list.
     */
    public final static Creator<VendorShipmentModel> CREATOR = new Creator<VendorShipmentModel>() {
        @Override
        public VendorShipmentModel createFromParcel(Parcel in) {
            return new VendorShipmentModel(in);
        }

        @Override
        public VendorShipmentModel[] newArray(int size) {
            return new VendorShipmentModel[size];
        }
    };
    public String shipmentTaskId;
    public String shipmentId;
    public boolean scanned = false;
    public boolean excessScannedItem = false;
    public String eWayBillNo;
    public String bagColor;
    public String bagZone;
    public String scannedDateTime;
    public String scanType;
    /**
     * Serves as the sort column in loadUnscannedByTaskId; it stays 0 when fromCursor finds no
     * priority column.
     */
    public int priority;
    public boolean scanAfterUpdate;
    public boolean locallyComplete;
    public boolean scanOffline;
    public String currentStatus;


    public VendorShipmentModel() {
    }

    /**
     * Reads values in the same order writeToParcel writes them, so both methods must change
     * together. Each of the four booleans is one byte, and any nonzero byte means true.
     */
    public VendorShipmentModel(Parcel in) {
        shipmentTaskId = in.readString();
        shipmentId = in.readString();
        scanned = in.readByte() != 0;
        excessScannedItem = in.readByte() != 0;
        eWayBillNo = in.readString();
        bagColor = in.readString();
        bagZone = in.readString();
        scannedDateTime = in.readString();
        scanType = in.readString();
        priority = in.readInt();
        scanAfterUpdate = in.readByte() != 0;
        locallyComplete = in.readByte() != 0;
        scanOffline = in.readByte() != 0;
        currentStatus = in.readString();
    }

    /**
     * Returns every row for the task in the provider's default order, or an empty list when
     * nothing matches or the cursor is null, so the result is never null. PickupModel.loadPickup
     * calls this with the pickup id.
     */
    public static ArrayList<VendorShipmentModel> loadByTaskId(Context ct, String shipmentTaskId) {
        Cursor cursor = ct.getContentResolver().query(VendorShipmentsContract.CONTENT_URI,
                null,
                "shipment_task_id=?",
                new String[]{shipmentTaskId},
                null);
        ArrayList<VendorShipmentModel> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Keeps rows of the task whose isScanned text is "0" and orders them by the priority column
     * ascending, since SQL sorts ascending when no direction is given. For example, priorities 3,
     * 1 and 2 come back as 1, 2, 3.
     */
    public static ArrayList<VendorShipmentModel> loadUnscannedByTaskId(Context ct,
                                                                       String shipmentTaskId) {
        Cursor cursor = ct.getContentResolver().query(VendorShipmentsContract.CONTENT_URI,
                null,
                "shipment_task_id = ? AND isScanned = ? ",
                new String[]{shipmentTaskId, "0"},
                "priority");
        ArrayList<VendorShipmentModel> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
            cursor.close();
        }
        return list;
    }

    /**
     * The id passed in is used as the shipment_task_id. The result holds those of the task's
     * shipments whose eWayBillNo is neither null nor empty, in their original order; for example,
     * numbers null, "" and "X1" leave only the "X1" shipment.
     */
    public static ArrayList<VendorShipmentModel> loadWithEWayBill(Context ct, String shipmentId) {
        Log.d("shpId", shipmentId);
        ArrayList<VendorShipmentModel> list = loadByTaskId(ct, shipmentId);
        ArrayList<VendorShipmentModel> tempList = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                VendorShipmentModel shpModel = list.get(i);
                if (!TextUtils.isEmpty(shpModel.getEWayBillNo()))
                    tempList.add(shpModel);
            }
        }
        return tempList;
    }

    /**
     * Reads the cursor's current row. isScanned, isExcessScannedItem, shipment_id,
     * shipment_task_id, bag_color and bag_zone are read without checking that they exist. The
     * later columns are applied only when present, and most also only when non-empty. A missing or
     * blank value leaves the field at its default, which is null for strings and false for
     * booleans.
     */
    public static VendorShipmentModel fromCursor(Cursor c) {
        VendorShipmentModel shipmentModel = new VendorShipmentModel();
        // An exact, case-sensitive match with "1"; "0" or any other text gives false.
        shipmentModel.setScanned(c.getString(c.getColumnIndex("isScanned")).equals("1"));
        shipmentModel.setExcessScannedItem(c.getString(c.getColumnIndex("isExcessScannedItem")).equals("1"));
        shipmentModel.setShipmentId(c.getString(c.getColumnIndex("shipment_id")));
        shipmentModel.setShipmentTaskId(c.getString(c.getColumnIndex("shipment_task_id")));
        shipmentModel.setBagColor(c.getString(c.getColumnIndex("bag_color")));
        shipmentModel.setBagZone(c.getString(c.getColumnIndex("bag_zone")));
        if (c.getColumnIndex("e_way_bill_no") != -1 &&
                !TextUtils.isEmpty(c.getString(c.getColumnIndex("e_way_bill_no"))))
            shipmentModel.setEWayBillNo(c.getString(c.getColumnIndex("e_way_bill_no")));
        if (c.getColumnIndex("scanned_date_time") != -1 &&
                !TextUtils.isEmpty(c.getString(c.getColumnIndex("scanned_date_time"))))
            shipmentModel.setScannedDateTime(c.getString(c.getColumnIndex("scanned_date_time")));
        if (c.getColumnIndex("scan_type") != -1 &&
                !TextUtils.isEmpty(c.getString(c.getColumnIndex("scan_type"))))
            shipmentModel.setScanType(c.getString(c.getColumnIndex("scan_type")));
        // Only checks that the column exists, not that it is non-empty, before reading it as an
        // int.
        if (c.getColumnIndex("priority") != -1)
            shipmentModel.setPriority(c.getInt(c.getColumnIndex("priority")));
        if (c.getColumnIndex("is_locally_complete") != -1 &&
                !TextUtils.isEmpty(c.getString(c.getColumnIndex("is_locally_complete"))))
            shipmentModel.setLocallyComplete(c.getString(c.getColumnIndex("is_locally_complete")).equalsIgnoreCase("1"));
        if (c.getColumnIndex("is_scan_after_update") != -1 &&
                !TextUtils.isEmpty(c.getString(c.getColumnIndex("is_scan_after_update"))))
            shipmentModel.setScanAfterUpdate(c.getString(c.getColumnIndex("is_scan_after_update")).equalsIgnoreCase("1"));
        if (c.getColumnIndex("current_status") != -1 &&
                !TextUtils.isEmpty(c.getString(c.getColumnIndex("current_status"))))
            shipmentModel.setCurrentStatus(c.getString(c.getColumnIndex("current_status")));
        if (c.getColumnIndex("is_scan_offline") != -1 &&
                !TextUtils.isEmpty(c.getString(c.getColumnIndex("is_scan_offline"))))
            shipmentModel.setScanOffline(c.getString(c.getColumnIndex("is_scan_offline")).equalsIgnoreCase("1"));
        return shipmentModel;
    }

    /**
     * Counts the task's rows whose isScanned text is "1" using getCount, without building models,
     * and returns 0 when the cursor is null.
     */
    public static int countScanned(Context ct, String pickId) {
        Cursor cursor = ct.getContentResolver().query(VendorShipmentsContract.CONTENT_URI,
                null,
                "shipment_task_id = ? AND isScanned = ?",
                new String[]{pickId, "1"},
                null);
        int total = 0;
        if (cursor != null) {
            total = cursor.getCount();
            cursor.close();
        }
        return total;
    }

    /**
     * Returns the first row with this shipment_id, or an empty model when none matches or the
     * cursor is null. A miss therefore shows as a null shipmentId rather than a null result.
     */
    public static VendorShipmentModel loadByShipmentId(Context ct, String shipmentId) {
        VendorShipmentModel shipmentModel = new VendorShipmentModel();
        Cursor cursor = ct.getContentResolver().query(VendorShipmentsContract.CONTENT_URI,
                null,
                "shipment_id = ? ",
                new String[]{shipmentId},
                null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                shipmentModel = fromCursor(cursor);
            }
            cursor.close();
        }
        return shipmentModel;
    }

    /**
     * True when loadWithEWayBill finds at least one shipment with a non-empty e-way bill number
     * under the given task id; the full filtered list is built just to test its size.
     */
    public static boolean hasEWayBill(Context ct, String pickId) {
        ArrayList<VendorShipmentModel> eWayBillModelArrayList = loadWithEWayBill(ct, pickId);

        if (eWayBillModelArrayList.size() > 0) {
            return true;
        }
        return false;
    }

    public void setExcessScannedItem(boolean excessScannedItem) {
        this.excessScannedItem = excessScannedItem;
    }

    public void setScanOffline(boolean scanOffline) {
        this.scanOffline = scanOffline;
    }

    public void setLocallyComplete(boolean locallyComplete) {
        this.locallyComplete = locallyComplete;
    }

    public void setShipmentTaskId(String shipmentTaskId) {
        this.shipmentTaskId = shipmentTaskId;
    }

    public void setPendingFlag(boolean pending) {
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setReservedFlag(boolean reserved) {
    }

    public void setScanAfterUpdate(boolean scanAfterUpdate) {
        this.scanAfterUpdate = scanAfterUpdate;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    public void setScanned(boolean scanned) {
        this.scanned = scanned;
    }

    public void setBagZone(String shipmmentZone) {
        this.bagZone = shipmmentZone;
    }

    public void setShipmentId(String shippingId) {
        this.shipmentId = shippingId;
    }

    public void setEWayBillNo(String eWayBillNo) {
        this.eWayBillNo = eWayBillNo;
    }

    /**
     * Works as an upsert keyed only on shipment_id: an existing row for this shipment is
     * overwritten, shipment_task_id included, and a new row is inserted only when the update
     * changes none. String.valueOf turns a null id into the text "null" for the selection, while
     * the values still carry null.
     */
    public void saveAll(Context ct) {
        final ContentValues values = new ContentValues();
        values.put("shipment_task_id", getShipmentTaskId());
        values.put("shipment_id", getShipmentId());
        // Booleans are put as Boolean values; fromCursor treats them as true only when the column
        // text is "1".
        values.put("isScanned", isScanned());
        values.put("isExcessScannedItem", isExcessScannedItem());
        values.put("e_way_bill_no", getEWayBillNo());
        values.put("bag_zone", getBagZone());
        values.put("bag_color", getBagColor());
        values.put("scanned_date_time", getScannedDateTime());
        values.put("scan_type", getScanType());
        values.put("priority", getPriority());
        values.put("is_locally_complete", isLocallyComplete());
        values.put("is_scan_after_update", isScanAfterUpdate());
        values.put("current_status", getCurrentStatus());
        values.put("is_scan_offline", isScanOffline());
        int count = ct.getContentResolver().update(VendorShipmentsContract.CONTENT_URI,
                values,
                "shipment_id = ? ",
                new String[]{String.valueOf(getShipmentId())});
        // count below 1 means no row had this shipment_id, so the same values are inserted as a
        // new row.
        if (count < 1) {
            ct.getContentResolver().insert(VendorShipmentsContract.CONTENT_URI, values);
        }
    }

    public String getBagColor() {
        return bagColor;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public String getScannedDateTime() {
        return scannedDateTime;
    }

    public String getShipmentTaskId() {
        return shipmentTaskId;
    }

    public int getPriority() {
        return priority;
    }

    public String getScanType() {
        return scanType;
    }

    public String getBagZone() {
        return bagZone;
    }

    public String getShipmentId() {
        return shipmentId;
    }

    public String getEWayBillNo() {
        return eWayBillNo;
    }

    /**
     * Writes the same fourteen columns as saveAll with the same update-then-insert on shipment_id.
     * The difference is that it passes getShipmentId() to the selection unchanged rather than
     * through String.valueOf.
     */
    public void saveByShipmentId(Context ct) {
        final ContentValues values = new ContentValues();
        values.put("shipment_task_id", getShipmentTaskId());
        values.put("shipment_id", getShipmentId());
        values.put("isScanned", isScanned());
        values.put("isExcessScannedItem", isExcessScannedItem());
        values.put("e_way_bill_no", getEWayBillNo());
        values.put("bag_zone", getBagZone());
        values.put("bag_color", getBagColor());
        values.put("scanned_date_time", getScannedDateTime());
        values.put("scan_type", getScanType());
        values.put("priority", getPriority());
        values.put("is_scan_after_update", isScanAfterUpdate());
        values.put("is_locally_complete", isLocallyComplete());
        values.put("current_status", getCurrentStatus());
        values.put("is_scan_offline", isScanOffline());
        int count = ct.getContentResolver().update(VendorShipmentsContract.CONTENT_URI,
                values,
                "shipment_id = ? ",
                new String[]{getShipmentId()});
        if (count < 1) {
            ct.getContentResolver().insert(VendorShipmentsContract.CONTENT_URI, values);
        }
    }

    public boolean isExcessScannedItem() {
        return excessScannedItem;
    }

    public boolean isScanOffline() {
        return scanOffline;
    }

    public boolean isLocallyComplete() {
        return locallyComplete;
    }

    /**
     * Uses some labels that differ from the field names, such as pickupId for shipmentTaskId and
     * shippingId for shipmentId. It leaves out scanAfterUpdate, locallyComplete and currentStatus.
     */
    @Override
    public String toString() {
        return "VendorShipmentModel{" +
                "pickupId='" + shipmentTaskId + '\'' +
                ", shippingId='" + shipmentId + '\'' +
                ", isScanned=" + scanned +
                ", isExcessScannedItem=" + excessScannedItem +
                ", eWayBillNo='" + eWayBillNo + '\'' +
                ", bagColor='" + bagColor + '\'' +
                ", shipmentZone='" + bagZone + '\'' +
                ", dateTime='" + scannedDateTime + '\'' +
                ", scanType='" + scanType + '\'' +
                ", priority=" + priority +
                ", isOfflineScan=" + scanOffline +
                '}';
    }

    public boolean isScanAfterUpdate() {
        return scanAfterUpdate;
    }

    public boolean isScanned() {
        return scanned;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them, with each boolean as one byte
     * holding 1 or 0; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shipmentTaskId);
        dest.writeString(shipmentId);
        dest.writeByte((byte) (scanned ? 1 : 0));
        dest.writeByte((byte) (excessScannedItem ? 1 : 0));
        dest.writeString(eWayBillNo);
        dest.writeString(bagColor);
        dest.writeString(bagZone);
        dest.writeString(scannedDateTime);
        dest.writeString(scanType);
        dest.writeInt(priority);
        dest.writeByte((byte) (scanAfterUpdate ? 1 : 0));
        dest.writeByte((byte) (locallyComplete ? 1 : 0));
        dest.writeByte((byte) (scanOffline ? 1 : 0));
        dest.writeString(currentStatus);
    }

    public void setBagColor(String bagColor) {
        this.bagColor = bagColor;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setScannedDateTime(String scannedDateTime) {
        this.scannedDateTime = scannedDateTime;
    }
}
