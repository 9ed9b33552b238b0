/*
 * Maps a pickup between three forms: rows of the pickup table reached through the ContentResolver,
 * an in-memory object with public fields plus getters and setters, and an Android Parcel.
 * loadPickup reads the first row that matches a pickup id through fromCursor. It then attaches
 * that pickup's shipments, which are the shipment rows whose shipment_task_id equals the pickup
 * id. loadAll builds models from every row but leaves their shipment lists empty. save writes the
 * scalar fields back as an update-then-insert on pickup_id and does not store shipments.
 */
package com.selterix.unified_new_arch.firstmile.elvavio.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.db.tables.PickupTable;

import java.util.ArrayList;

public class PickupModel implements Parcelable {

    /**
     * Lets Android rebuild pickups from a Parcel through the Parcel constructor; newArray only
     * allocates an array of nulls of the requested size.
     */
    public final static Creator<PickupModel> CREATOR = new Creator<PickupModel>() {
        @Override
        public PickupModel createFromParcel(Parcel in) {
            return new PickupModel(in);
        }

        @Override
        public PickupModel[] newArray(int size) {
            return new PickupModel[size];
        }
    };

    public String pickupId;
    public String signUri;
    public String nprReason;
    public String awbPrefix;
    public String pickupType;

    /**
     * Stored in the is_excess_allowed column, read back as true only when that column's text is
     * "1", and parcelled as a single byte.
     */
    public boolean excessAllowed;
    /**
     * Starts as an empty list, so models from the no-argument constructor, fromCursor and loadAll
     * hold no shipments until loadPickup, setShipments or the Parcel constructor replaces the
     * list.
     */
    public ArrayList<VendorShipmentModel> shipments = new ArrayList<>();

    public int status;
    public int uniqueStatusCode;
    public double latitude;
    public double longitude;
    public boolean manifestInscanAvailable;
    public String vendorId;

    public String subReason;
    public String subreasonStatusCode;
    public String nprImageUri;


    public PickupModel() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, so every String, byte, list,
     * int and double must line up; adding a field means adding it at the same position in both
     * methods. Any nonzero byte becomes true.
     */
    public PickupModel(Parcel in) {
        pickupId = in.readString();
        signUri = in.readString();
        nprReason = in.readString();
        awbPrefix = in.readString();
        pickupType = in.readString();
        excessAllowed = in.readByte() != 0;
        // Pairs with writeTypedList in writeToParcel; the list size comes first, then each element
        // is rebuilt through VendorShipmentModel.CREATOR.
        shipments = in.createTypedArrayList(VendorShipmentModel.CREATOR);
        status = in.readInt();
        uniqueStatusCode = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
        manifestInscanAvailable = in.readByte() != 0;
        vendorId = in.readString();
        subReason = in.readString();
        subreasonStatusCode = in.readString();
        nprImageUri = in.readString();
    }

    /**
     * Returns the first row whose pickup_id matches. When no row matches, or the query returns a
     * null cursor, it returns a fresh model with null strings and zero numbers instead. Callers
     * therefore always get an object and can spot a miss by its null pickup id.
     */
    public static PickupModel loadPickup(Context ct, String pickupId) {
        Cursor cursor = ct.getContentResolver().query(PickupTable.CONTENT_URI,
                null,
                "pickup_id = ? ",
                new String[]{pickupId},
                null);
        PickupModel pickupModel = new PickupModel();
        if (cursor != null) {
            if (cursor.moveToNext()) {
                pickupModel = fromCursor(cursor);
                // Shipments are attached only when the pickup row exists, and they are found by
                // using this pickup id as the shipment_task_id.
                pickupModel.setShipments(VendorShipmentModel.loadByTaskId(ct, pickupId));
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return pickupModel;
    }

    /**
     * Works as an upsert keyed by pickup_id: the update runs first, and the same values are
     * inserted only when it changes no row. The shipments list is not part of the values, so
     * shipment rows have to be saved separately through VendorShipmentModel.
     */
    public static void save(PickupModel pickupModel, Context ct) {
        final ContentValues values = new ContentValues();
        values.put("pickup_id", pickupModel.getPickupId());
        values.put("awb_prefix", pickupModel.getAwbPrefix());
        // Booleans are put as Boolean values; fromCursor later treats such a column as true only
        // when its text equals "1".
        values.put("is_excess_allowed", pickupModel.isExcessAllowed());
        values.put("sign_uri", pickupModel.getSignUri());
        values.put("npr_reason", pickupModel.getNprReason());
        values.put("unique_status_code", pickupModel.getUniqueStatusCode());
        values.put("latitude", pickupModel.getLatitude());
        values.put("longitude", pickupModel.getLongitude());
        values.put("pickup_type", pickupModel.getPickupType());
        values.put("status", pickupModel.getStatus());
        values.put("manifest_inscan_available", pickupModel.isManifestInscanAvailable());
        values.put("vendor_id", pickupModel.getVendorId());
        values.put("sub_reason", pickupModel.getSubReason());
        values.put("subreason_status_code", pickupModel.getSubreasonStatusCode());
        values.put("npr_image_uri", pickupModel.getNprImageUri());
        int count = ct.getContentResolver().update(PickupTable.CONTENT_URI, values, "pickup_id = ? ", new String[]{pickupModel.getPickupId()});
        // count is the number of rows the update touched, so zero means no row had this pickup_id
        // yet.
        if (count == 0)
            ct.getContentResolver().insert(PickupTable.CONTENT_URI, values);
    }

    /**
     * Builds one model per row in the provider's order with no filter. Shipments are not loaded,
     * so each returned model keeps an empty list, and a null cursor yields an empty result.
     */
    public static ArrayList<PickupModel> loadAll(Context ct) {
        Cursor cursor = ct.getContentResolver().query(PickupTable.CONTENT_URI,
                null,
                null,
                null,
                null);
        ArrayList<PickupModel> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Reads only the cursor's current row and never moves the cursor, so callers position it
     * first. The first group of columns is read without checking that it exists, so the cursor
     * must contain all of those columns.
     */
    public static PickupModel fromCursor(Cursor cursor) {
        PickupModel model = new PickupModel();
        model.setPickupId(cursor.getString(cursor.getColumnIndex("pickup_id")));
        model.setNprReason(cursor.getString(cursor.getColumnIndex("npr_reason")));
        model.setSignUri(cursor.getString(cursor.getColumnIndex("sign_uri")));
        model.setAwbPrefix(cursor.getString(cursor.getColumnIndex("awb_prefix")));
        // True only when the column text is "1", ignoring case; for example "0" or "true" both
        // give false. The same test applies to manifest_inscan_available below.
        model.setExcessAllowed(cursor.getString(cursor.getColumnIndex("is_excess_allowed")).equalsIgnoreCase("1"));

        model.setUniqueStatusCode(cursor.getInt(cursor.getColumnIndex("unique_status_code")));
        model.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
        model.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
        model.setPickupType(cursor.getString(cursor.getColumnIndex("pickup_type")));
        model.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        model.setManifestInscanAvailable(cursor.getString(cursor.getColumnIndex("manifest_inscan_available")).equalsIgnoreCase("1"));
        model.setVendorId(cursor.getString(cursor.getColumnIndex("vendor_id")));

        // Optional columns, only read when present in the cursor.
        if (cursor.getColumnIndex("sub_reason") != -1)
            model.setSubReason(cursor.getString(cursor.getColumnIndex("sub_reason")));
        if (cursor.getColumnIndex("subreason_status_code") != -1)
            model.setSubreasonStatusCode(cursor.getString(cursor.getColumnIndex("subreason_status_code")));
        if (cursor.getColumnIndex("npr_image_uri") != -1)
            model.setNprImageUri(cursor.getString(cursor.getColumnIndex("npr_image_uri")));

        return model;
    }

    public void setNprImageUri(String nprImageUri) {
        this.nprImageUri = nprImageUri;
    }

    public void setNprReason(String nprReason) {
        this.nprReason = nprReason;
    }

    public void setPickupId(String pickupId) {
        this.pickupId = pickupId;
    }

    public void setPickupType(String pickupType) {
        this.pickupType = pickupType;
    }

    public void setSignUri(String signUri) {
        this.signUri = signUri;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubReason(String subReason) {
        this.subReason = subReason;
    }

    public void setSubreasonStatusCode(String subreasonStatusCode) {
        this.subreasonStatusCode = subreasonStatusCode;
    }

    public void setUniqueStatusCode(int uniqueStatusCode) {
        this.uniqueStatusCode = uniqueStatusCode;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setShipments(ArrayList<VendorShipmentModel> shipments) {
        this.shipments = shipments;
    }

    public String getAwbPrefix() {
        return awbPrefix;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNprImageUri() {
        return nprImageUri;
    }

    public String getNprReason() {
        return nprReason;
    }

    public String getPickupId() {
        return pickupId;
    }

    public String getPickupType() {
        return pickupType;
    }

    public String getSignUri() {
        return signUri;
    }

    public int getStatus() {
        return status;
    }

    public String getSubReason() {
        return subReason;
    }

    public String getSubreasonStatusCode() {
        return subreasonStatusCode;
    }

    public int getUniqueStatusCode() {
        return uniqueStatusCode;
    }

    public String getVendorId() {
        return vendorId;
    }

    public ArrayList<VendorShipmentModel> getShipments() {
        return shipments;
    }

    public boolean isExcessAllowed() {
        return excessAllowed;
    }

    public boolean isManifestInscanAvailable() {
        return manifestInscanAvailable;
    }

    public void setAwbPrefix(String awbPrefix) {
        this.awbPrefix = awbPrefix;
    }

    public void setExcessAllowed(boolean excessAllowed) {
        this.excessAllowed = excessAllowed;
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
        dest.writeString(pickupId);
        dest.writeString(signUri);
        dest.writeString(nprReason);
        dest.writeString(awbPrefix);
        dest.writeString(pickupType);
        dest.writeByte((byte) (excessAllowed ? 1 : 0));
        // Writes the list size followed by each shipment through its own writeToParcel, matching
        // createTypedArrayList on the reading side.
        dest.writeTypedList(shipments);
        dest.writeInt(status);
        dest.writeInt(uniqueStatusCode);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeByte((byte) (manifestInscanAvailable ? 1 : 0));
        dest.writeString(vendorId);
        dest.writeString(subReason);
        dest.writeString(subreasonStatusCode);
        dest.writeString(nprImageUri);
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setManifestInscanAvailable(boolean manifestInscanAvailable) {
        this.manifestInscanAvailable = manifestInscanAvailable;
    }
}
