/*
 * Stores GPS points of trips in the TripLatLngTable provider and returns those not yet marked as
 * synced. insertLocation writes one point with its sync flag, and loadUnsynced returns every row
 * whose is_synced matches "0", oldest capture first. deleteUnsynced removes rows by that same
 * selection, so a point inserted after loadUnsynced but before deleteUnsynced is deleted without
 * ever having been returned. Instances also travel through Parcels with the same five fields.
 */
package com.selterix.unified_new_arch.common.extras.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.db.tables.TripLatLngTable;

import java.util.ArrayList;

public class TripLatLngModel implements Parcelable {

    public String tripId;
    public double latitude;
    public double longitude;
    public long captureTime;
    public boolean synced;

    public TripLatLngModel() {
    }

    public static void deleteUnsynced(Context context) {

        // Uses the same selection and argument as loadUnsynced, so both calls address the same set
        // of rows.
        context.getContentResolver().delete(TripLatLngTable.contentUri, "is_synced = ? ", new String[]{"0"});
    }

    /**
     * Returns an empty list, never null, when the provider gives no cursor or no row matches.
     */
    public static ArrayList<TripLatLngModel> loadUnsynced(Context mContext) {

        // A null projection asks for all columns, which covers the five read below, and the sort
        // keeps points in capture order.
        Cursor cursorLocations = mContext.getContentResolver().query(TripLatLngTable.contentUri, null, "is_synced = ? ", new String[]{"0"}, "captureTime ASC");
        ArrayList<TripLatLngModel> tripLatLngModelArrayList = new ArrayList<>();

        if (cursorLocations != null) {
            while (cursorLocations.moveToNext()) {

                TripLatLngModel tripLatLngModel = new TripLatLngModel();
                tripLatLngModel.setTripId(cursorLocations.getString(cursorLocations.getColumnIndex("trip_id")));
                tripLatLngModel.setLatitude(cursorLocations.getDouble(cursorLocations.getColumnIndex("latitude")));
                tripLatLngModel.setLongitude(cursorLocations.getDouble(cursorLocations.getColumnIndex("longitude")));
                tripLatLngModel.setCaptureTime(cursorLocations.getLong(cursorLocations.getColumnIndex("captureTime")));
                // is_synced is read as text and compared with "1", so any other stored value
                // yields false. A NULL there would make getString return null and the
                // equalsIgnoreCase call fail.
                tripLatLngModel.setSynced(cursorLocations.getString(cursorLocations.getColumnIndex("is_synced")).equalsIgnoreCase("1"));
                tripLatLngModelArrayList.add(tripLatLngModel);
            }
            // The list holds values copied out of the cursor, so it stays usable after the close.
            cursorLocations.close();
        }

        return tripLatLngModelArrayList;
    }

    /**
     * Performs no duplicate check, so calling it twice with the same point stores two rows.
     */
    public static void insertLocation(Context context, TripLatLngModel tripLatLngModel) {

        ContentValues values = new ContentValues();
        values.put("latitude", tripLatLngModel.getLatitude());
        values.put("longitude", tripLatLngModel.getLongitude());
        values.put("captureTime", tripLatLngModel.getCaptureTime());
        values.put("trip_id", tripLatLngModel.getTripId());
        values.put("is_synced", tripLatLngModel.isSynced());

        context.getContentResolver().insert(TripLatLngTable.contentUri, values);
    }

    public long getCaptureTime() {
        return captureTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTripId() {
        return tripId;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setCaptureTime(long captureTime) {
        this.captureTime = captureTime;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tripId);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeLong(this.captureTime);
        // The flag travels as one byte, 1 or 0, and the Parcel constructor treats any nonzero byte
        // as true.
        dest.writeByte(this.synced ? (byte) 1 : (byte) 0);
    }

    public TripLatLngModel(Parcel in) {
        this.tripId = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.captureTime = in.readLong();
        this.synced = in.readByte() != 0;
    }

    public static final Creator<TripLatLngModel> CREATOR = new Creator<TripLatLngModel>() {
        @Override
        public TripLatLngModel createFromParcel(Parcel source) {
            return new TripLatLngModel(source);
        }

        @Override
        public TripLatLngModel[] newArray(int size) {
            return new TripLatLngModel[size];
        }
    };
}
