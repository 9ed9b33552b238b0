/*
 * ShipmentModel holds one shipment's scan, bagging, NDR, undo and return-reason state as it moves
 * between the local shipments table and Android components. fromCursor builds an instance from one
 * provider row, the Parcel constructor and writeToParcel carry it between components, and the
 * static helpers delete rows or write the undo flag back through the ContentResolver. Two
 * instances count as the same shipment when their shippingId values are equal, because both equals
 * and hashCode use only that id. The Parcel constructor and writeToParcel must keep the same field
 * order.
 */
package com.selterix.unified_new_arch.fm_rto.taskList.model;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import app.vendor.shipment.db.VendorsShipmentsTable;

import java.util.ArrayList;
import java.util.Objects;

public class ShipmentModel implements Parcelable {
    /**
     * Android looks up this public static CREATOR field to rebuild instances; createFromParcel
     * hands the Parcel to the Parcel constructor, which reads fields in writeToParcel order.
     */
    public static final Creator<ShipmentModel> CREATOR = new Creator<ShipmentModel>() {
        @Override
        public ShipmentModel createFromParcel(Parcel in) {
            return new ShipmentModel(in);
        }

        @Override
        public ShipmentModel[] newArray(int size) {
            return new ShipmentModel[size];
        }
    };
    /**
     * Filled from the shipment_task_id column in fromCursor and also by setVendorGroupNo, so both
     * paths write the same field.
     */
    public String pickupId;
    /**
     * Sole identity of the model: equals and hashCode read only this value, so it must be set
     * before instances go into hash-based collections.
     */
    public String shippingId;
    public boolean isScanned = false;
    public boolean excessScannedItem = false;
    public String eWayBillNo;
    public String bagColor;
    public String bagZone;
    public String scannedDateTime;
    public String scanType;
    public int priority;
    public boolean scanAfterUpdate;
    public boolean locallyComplete;
    /**
     * Filled from the current_status column or through setShipmentStatus.
     */
    public String currentStatusOnServer;
    public boolean excessPickup;
    public boolean scanOffline;
    /**
     * fromCursor never sets checked; it changes only through the public field or a parcel round
     * trip.
     */
    public boolean checked;
    public String ndr;
    public String ndrId;
    public String ndrSub;
    public String ndrSubId;
    public boolean undo;
    public boolean menifestedInScanAvailable;
    public String undoReason;
    public String undoReasonId;
    public String undoSubreason;
    public String undoSubreasonId;
    public String dsrId;
    /**
     * rtoReasonCode and dtoReasonCode have no setters here and fromCursor never fills them; they
     * travel only through the public fields and the parcel.
     */
    public String rtoReasonCode;
    public String dtoReasonCode;
    public boolean rtoNotified;

    /**
     * Leaves every boolean false, priority 0 and every string null; fromCursor starts from this
     * state and only overwrites columns it reads.
     */
    public ShipmentModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; each boolean is one byte, and
     * any non-zero byte is read as true. A new field must be added at the same position in both
     * methods, or every later field shifts.
     */
    public ShipmentModel(Parcel in) {
        pickupId = in.readString();
        shippingId = in.readString();
        isScanned = in.readByte() != 0;
        excessScannedItem = in.readByte() != 0;
        eWayBillNo = in.readString();
        bagColor = in.readString();
        bagZone = in.readString();
        scannedDateTime = in.readString();
        scanType = in.readString();
        priority = in.readInt();
        scanAfterUpdate = in.readByte() != 0;
        locallyComplete = in.readByte() != 0;
        currentStatusOnServer = in.readString();
        excessPickup = in.readByte() != 0;
        scanOffline = in.readByte() != 0;
        checked = in.readByte() != 0;
        ndr = in.readString();
        ndrId = in.readString();
        ndrSub = in.readString();
        ndrSubId = in.readString();
        undo = in.readByte() != 0;
        menifestedInScanAvailable = in.readByte() != 0;
        undoReason = in.readString();
        undoReasonId = in.readString();
        undoSubreason = in.readString();
        undoSubreasonId = in.readString();
        dsrId = in.readString();
        rtoReasonCode = in.readString();
        dtoReasonCode = in.readString();
        rtoNotified = in.readByte() != 0;
    }

    /**
     * Builds one delete operation per task id against the shipment_task_id column and sends them
     * as a single batch. An empty list adds no operations, and a repeated id adds a second delete
     * for rows the first one already removed.
     */
    public static void deleteByShipmentTaskIds(Context context, ArrayList<String> taskIds) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        for (String id : taskIds) {
            operations.add(ContentProviderOperation.newDelete(VendorsShipmentsTable.CONTENT_URI)
                    .withSelection("shipment_task_id = ?",
                            new String[]{
                                    id
                            })
                    .build());
        }
        // The batch goes to the provider registered under this authority string; RemoteException
        // and OperationApplicationException are caught and dropped, so the caller gets no signal
        // that the deletes failed.
        try {
            context.getContentResolver().applyBatch("com.selterix.unified_new_arch", operations);
        } catch (RemoteException | OperationApplicationException e) {
        }
    }

    /**
     * Same batch delete as deleteByShipmentTaskIds, but matching the shipment_id column, so it
     * removes rows for individual shipments instead of whole tasks.
     */
    public static void deleteByShipmentIds(Context context, ArrayList<String> shipIds) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        for (String id : shipIds) {
            operations.add(ContentProviderOperation.newDelete(VendorsShipmentsTable.CONTENT_URI)
                    .withSelection("shipment_id = ?",
                            new String[]{
                                    id
                            })
                    .build());
        }
        try {
            context.getContentResolver().applyBatch("com.selterix.unified_new_arch", operations);
        } catch (RemoteException | OperationApplicationException e) {
        }
    }

    /**
     * Reads the row the cursor is on now; the caller must have moved the cursor to a valid row
     * first. The columns read here before the optional block are assumed present, and isScanned
     * and isExcessScannedItem must hold non-null text, because equals is called straight on their
     * values.
     */
    public static ShipmentModel fromCursor(Cursor cursorTask) {
        ShipmentModel shipmentModel = new ShipmentModel();
        shipmentModel.setScanned(cursorTask.getString(cursorTask.getColumnIndex("isScanned")).equals("1") ? true : false);
        shipmentModel.setExcessScannedItem(cursorTask.getString(cursorTask.getColumnIndex("isExcessScannedItem")).equals("1") ? true : false);
        shipmentModel.setShippingId(cursorTask.getString(cursorTask.getColumnIndex("shipment_id")));
        shipmentModel.setPickupId(cursorTask.getString(cursorTask.getColumnIndex("shipment_task_id")));
        shipmentModel.setBagColor(cursorTask.getString(cursorTask.getColumnIndex("bag_color")));
        shipmentModel.setBagZone(cursorTask.getString(cursorTask.getColumnIndex("bag_zone")));

        shipmentModel.setScannedDateTime(cursorTask.getString(cursorTask.getColumnIndex("scanned_date_time")));
        // The NDR fields come from the npr, nprid, subnpr and subnprid columns.
        shipmentModel.setNdr(cursorTask.getString(cursorTask.getColumnIndex("npr")));
        shipmentModel.setNdrId(cursorTask.getString(cursorTask.getColumnIndex("nprid")));
        shipmentModel.setNdrSub(cursorTask.getString(cursorTask.getColumnIndex("subnpr")));
        shipmentModel.setNdrSubId(cursorTask.getString(cursorTask.getColumnIndex("subnprid")));
        shipmentModel.setDsrId(cursorTask.getString(cursorTask.getColumnIndex("dsr_id")));


        // Each optional column is read only when getColumnIndex finds it (not -1) and its text is
        // not empty; otherwise the field keeps its default from the no-arg constructor, so a
        // cursor from a narrower query still works.
        if (cursorTask.getColumnIndex("e_way_bill_no") != -1) {
            if (!TextUtils.isEmpty(cursorTask.getString(cursorTask.getColumnIndex("e_way_bill_no"))))
                shipmentModel.setEWayBillNo(cursorTask.getString(cursorTask.getColumnIndex("e_way_bill_no")));
        }

        // scanned_date_time was already copied above; this second read overwrites it only with a
        // non-empty value, so the result is the same value.
        if (cursorTask.getColumnIndex("scanned_date_time") != -1) {
            if (!TextUtils.isEmpty(cursorTask.getString(cursorTask.getColumnIndex("scanned_date_time"))))
                shipmentModel.setScannedDateTime(cursorTask.getString(cursorTask.getColumnIndex("scanned_date_time")));
        }

        if (cursorTask.getColumnIndex("scan_type") != -1) {
            if (!TextUtils.isEmpty(cursorTask.getString(cursorTask.getColumnIndex("scan_type"))))
                shipmentModel.setScanType(cursorTask.getString(cursorTask.getColumnIndex("scan_type")));
        }

        // priority skips the emptiness check and is read as an int straight away whenever the
        // column exists.
        if (cursorTask.getColumnIndex("priority") != -1) {
            shipmentModel.setPriority(cursorTask.getInt(cursorTask.getColumnIndex("priority")));
        }

        // Flag columns are stored as text and compared to "1" with equalsIgnoreCase: "1" gives
        // true, "0" or any other text gives false, and an empty value leaves the default false.
        if (cursorTask.getColumnIndex("is_locally_complete") != -1) {
            if (!TextUtils.isEmpty(cursorTask.getString(cursorTask.getColumnIndex("is_locally_complete"))))
                shipmentModel.setLocallyComplete(cursorTask.getString(cursorTask.getColumnIndex("is_locally_complete")).equalsIgnoreCase("1"));
        }

        if (cursorTask.getColumnIndex("is_scan_after_update") != -1) {
            if (!TextUtils.isEmpty(cursorTask.getString(cursorTask.getColumnIndex("is_scan_after_update"))))
                shipmentModel.setScanAfterUpdate(cursorTask.getString(cursorTask.getColumnIndex("is_scan_after_update")).equalsIgnoreCase("1"));
        }

        if (cursorTask.getColumnIndex("current_status") != -1) {
            if (!TextUtils.isEmpty(cursorTask.getString(cursorTask.getColumnIndex("current_status"))))
                shipmentModel.setCurrentStatusOnServer(cursorTask.getString(cursorTask.getColumnIndex("current_status")));
        }

        if (cursorTask.getColumnIndex("is_scan_offline") != -1) {
            if (!TextUtils.isEmpty(cursorTask.getString(cursorTask.getColumnIndex("is_scan_offline"))))
                shipmentModel.setScanOffline(cursorTask.getString(cursorTask.getColumnIndex("is_scan_offline")).equalsIgnoreCase("1"));
        }

        if (cursorTask.getColumnIndex("is_undo") != -1) {
            if (!TextUtils.isEmpty(cursorTask.getString(cursorTask.getColumnIndex("is_undo"))))
                shipmentModel.setUndo(cursorTask.getString(cursorTask.getColumnIndex("is_undo")).equalsIgnoreCase("1"));
        }

        // The four undo reason columns are read without the -1 guard, so every query fed to
        // fromCursor must include them.
        shipmentModel.setUndoReason(cursorTask.getString(cursorTask.getColumnIndex("undo_reason")));
        shipmentModel.setUndoReasonId(cursorTask.getString(cursorTask.getColumnIndex("undo_reason_id")));
        shipmentModel.setUndoSubreason(cursorTask.getString(cursorTask.getColumnIndex("undo_subreason")));
        shipmentModel.setUndoSubreasonId(cursorTask.getString(cursorTask.getColumnIndex("undo_subreason_id")));

        // isrtonotified follows the same rule as the other flags: only the text "1" sets
        // rtoNotified to true.
        if (cursorTask.getColumnIndex("isrtonotified") != -1) {
            if (!TextUtils.isEmpty(cursorTask.getString(cursorTask.getColumnIndex("isrtonotified"))))
                shipmentModel.setRtoNotified(cursorTask.getString(cursorTask.getColumnIndex("isrtonotified")).equalsIgnoreCase("1"));
        }

        return shipmentModel;
    }

    /**
     * Writes only the is_undo flag into every row whose shipment_id matches; ContentValues stores
     * the boolean as given and the provider decides its column form. String.valueOf turns a null
     * shipping id into the text "null", which then becomes the selection argument.
     */
    public static void saveUndo(Context context, ShipmentModel undoShipment) {
        ContentValues values = new ContentValues();
        values.put("is_undo", undoShipment.isUndo());
        int numRows = context.getContentResolver().update(VendorsShipmentsTable.CONTENT_URI, values,
                "shipment_id = ? ", new String[]{String.valueOf(undoShipment.getShippingId())});
        // When no row matched, the same values are inserted as a new row; that row carries only
        // is_undo and no shipment_id.
        if (numRows < 1) {
            context.getContentResolver().insert(VendorsShipmentsTable.CONTENT_URI, values);
        }
    }

    public boolean isRtoNotified() {
        return rtoNotified;
    }

    public void setRtoNotified(boolean rtoNotified) {
        this.rtoNotified = rtoNotified;
    }

    public boolean isScanAfterUpdate() {
        return scanAfterUpdate;
    }

    public void setScanAfterUpdate(boolean scanAfterUpdate) {
        this.scanAfterUpdate = scanAfterUpdate;
    }

    public boolean isScanned() {
        return isScanned;
    }

    public boolean isUndo() {
        return undo;
    }

    public void setBagColor(String bagColor) {
        this.bagColor = bagColor;
    }

    public void setCurrentStatusOnServer(String currentStatusOnServer) {
        this.currentStatusOnServer = currentStatusOnServer;
    }

    /** The downloaded ShipmentStatus is the shipment's current status on the server. */
    public void setShipmentStatus(String shipmentStatus) {
        this.currentStatusOnServer = shipmentStatus;
    }

    /** The server's VendorGroupNo is the pickup id of the shipment's task. */
    public void setVendorGroupNo(String vendorGroupNo) {
        this.pickupId = vendorGroupNo;
    }

    public void setScannedDateTime(String scannedDateTime) {
        this.scannedDateTime = scannedDateTime;
    }

    public void setDsrId(String dsrId) {
        this.dsrId = dsrId;
    }

    public void setExcessScannedItem(boolean excessScannedItem) {
        this.excessScannedItem = excessScannedItem;
    }

    public void setMenifestedInScanAvailable(boolean menifestedInScanAvailable) {
        this.menifestedInScanAvailable = menifestedInScanAvailable;
    }

    public void setNdr(String ndr) {
        this.ndr = ndr;
    }

    public void setNdrSub(String ndrSub) {
        this.ndrSub = ndrSub;
    }

    public void setNdrSubId(String ndrSubId) {
        this.ndrSubId = ndrSubId;
    }

    public void setNdrId(String ndrId) {
        this.ndrId = ndrId;
    }

    public void setScanOffline(boolean scanOffline) {
        this.scanOffline = scanOffline;
    }

    public void setLocallyComplete(boolean locallyComplete) {
        this.locallyComplete = locallyComplete;
    }

    public void setPickupId(String pickupId) {
        this.pickupId = pickupId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** IsPickupPriority from the download is the shipment's priority. */
    public void setPickupPriority(int pickupPriority) {
        this.priority = pickupPriority;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    public void setScanned(boolean scanned) {
        isScanned = scanned;
    }

    public void setBagZone(String bagZone) {
        this.bagZone = bagZone;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    public void setUndo(boolean undo) {
        this.undo = undo;
    }

    public void setUndoReason(String undoReason) {
        this.undoReason = undoReason;
    }

    public String getBagColor() {
        return bagColor;
    }

    public void setUndoReasonId(String undoReasonId) {
        this.undoReasonId = undoReasonId;
    }

    public String getCurrentStatusOnServer() {
        return currentStatusOnServer;
    }

    public void setUndoSubreason(String undoSubreason) {
        this.undoSubreason = undoSubreason;
    }

    public String getScannedDateTime() {
        return scannedDateTime;
    }

    public void setUndoSubreasonId(String undoSubreasonId) {
        this.undoSubreasonId = undoSubreasonId;
    }

    public String getDsrId() {
        return dsrId;
    }

    public void setEWayBillNo(String eWayBillNo) {
        this.eWayBillNo = eWayBillNo;
    }

    public String getNdr() {
        return ndr;
    }

    /**
     * Equality ignores every field except shippingId, so two models for the same shipment with
     * different scan states compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The exact class check means an instance of a subclass never equals a plain
        // ShipmentModel.
        if (o == null || ShipmentModel.class != o.getClass()) {
            return false;
        }

        ShipmentModel thatShipment = (ShipmentModel) o;

        // Calls equals on this instance's shippingId, so a null id on the left-hand model throws
        // NullPointerException, while a null id only on the other model gives false.
        return this.getShippingId().equals(thatShipment.getShippingId());

    }

    public String getNdrSub() {
        return ndrSub;
    }

    public String getNdrSubId() {
        return ndrSubId;
    }

    public String getNdrId() {
        return ndrId;
    }

    public String getPickupId() {
        return pickupId;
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

    public String getShippingId() {
        return shippingId;
    }

    public String getUndoReason() {
        return undoReason;
    }

    public String getUndoReasonId() {
        return undoReasonId;
    }

    public String getUndoSubreasonId() {
        return undoSubreasonId;
    }

    /**
     * Hashes only shippingId so it agrees with equals. The two branches give different numbers for
     * the same id: with id hash h, Objects.hash returns 31 + h on KitKat and later, while the
     * older branch returns h; a single device always takes the same branch.
     */
    @Override
    public int hashCode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(this.getShippingId());
        } else {
            // On this branch a null shippingId throws NullPointerException, whereas Objects.hash
            // above would return 31 for it.
            return this.getShippingId().hashCode();
        }
    }

    @Override
    public String toString() {
        // The string covers identity, server status, the excess, offline and checked flags, NDR,
        // undo, reason codes, dsrId and the two notification flags. Bag color and zone, e-way
        // bill, scan time, scan type, priority and the locally-complete and scan-after-update
        // flags are left out.
        return "ShipmentModel{" +
                "pickupId='" + pickupId + '\'' +
                ", shippingId='" + shippingId + '\'' +
                ", isScanned=" + isScanned +
                ", currentStatusOnServer='" + currentStatusOnServer + '\'' +
                ", isExcessPickup=" + excessPickup +
                ", isOfflineScan=" + scanOffline +
                ", isChecked=" + checked +
                ", ndr='" + ndr + '\'' +
                ", ndr_Id='" + ndrId + '\'' +
                ", ndrSub='" + ndrSub + '\'' +
                ", ndrSub_Id='" + ndrSubId + '\'' +
                ", isUndo=" + undo +
                ", undoReason='" + undoReason + '\'' +
                ", undoReasonId='" + undoReasonId + '\'' +
                ", undosubReason='" + undoSubreason + '\'' +
                ", undosubReasonId='" + undoSubreasonId + '\'' +
                ", rtoReasonCode='" + rtoReasonCode + '\'' +
                ", dtoReasonCode='" + dtoReasonCode + '\'' +
                ", dsrId='" + dsrId + '\'' +
                ", isRTONotified=" + rtoNotified +
                ", isMenifestedInScanAvailable=" + menifestedInScanAvailable +
                '}';
    }

    public String getEWayBillNo() {
        return eWayBillNo;
    }

    public boolean isExcessPickup() {
        return excessPickup;
    }

    public boolean isExcessScannedItem() {
        return excessScannedItem;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings, an int and flag bytes, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pickupId);
        dest.writeString(shippingId);
        dest.writeByte((byte) (isScanned ? 1 : 0));
        dest.writeByte((byte) (excessScannedItem ? 1 : 0));
        dest.writeString(eWayBillNo);
        dest.writeString(bagColor);
        dest.writeString(bagZone);
        dest.writeString(scannedDateTime);
        dest.writeString(scanType);
        dest.writeInt(priority);
        dest.writeByte((byte) (scanAfterUpdate ? 1 : 0));
        dest.writeByte((byte) (locallyComplete ? 1 : 0));
        dest.writeString(currentStatusOnServer);
        dest.writeByte((byte) (excessPickup ? 1 : 0));
        dest.writeByte((byte) (scanOffline ? 1 : 0));
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeString(ndr);
        dest.writeString(ndrId);
        dest.writeString(ndrSub);
        dest.writeString(ndrSubId);
        dest.writeByte((byte) (undo ? 1 : 0));
        dest.writeByte((byte) (menifestedInScanAvailable ? 1 : 0));
        dest.writeString(undoReason);
        dest.writeString(undoReasonId);
        dest.writeString(undoSubreason);
        dest.writeString(undoSubreasonId);
        dest.writeString(dsrId);
        dest.writeString(rtoReasonCode);
        dest.writeString(dtoReasonCode);
        dest.writeByte((byte) (rtoNotified ? 1 : 0));
    }

    /**
     * fromCursor never sets this flag; it changes only through setMenifestedInScanAvailable, the
     * public field or a parcel.
     */
    public boolean isMenifestedInScanAvailable() {
        return menifestedInScanAvailable;
    }

    /**
     * True after fromCursor only when the is_scan_offline column holds "1".
     */
    public boolean isScanOffline() {
        return scanOffline;
    }

    /**
     * True after fromCursor only when the is_locally_complete column holds "1".
     */
    public boolean isLocallyComplete() {
        return locallyComplete;
    }

}
