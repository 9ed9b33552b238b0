/*
 * Carries the state of one trip between Android components as a Parcelable. The state covers where
 * and when the trip started and ended, whether it is active, started or paused, and, for started
 * or closed trips, the vehicle, vendor, odometer and image details. There is no database or
 * network code here, and every setter is a plain assignment; setVehicleVendorId writes the field
 * vendorId. writeToParcel and the Parcel constructor move all 25 fields in one fixed order.
 */
package com.selterix.unified_new_arch.common.extras.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TripModel implements Parcelable {

    public String tripIdentifier;
    public String startLocation;
    public String endLocation;
    /**
     * startTime is a long while endTime is a String, written with writeLong and writeString
     * respectively, so changing either type means changing both parcel methods.
     */
    public long startTime;
    public String endTime;
    public String driverName;
    public String tripNote;
    /**
     * startLatitude and startLongitude have no accessors; they are assigned directly and carried
     * through the parcel as doubles.
     */
    public double startLatitude;
    public double startLongitude;
    /**
     * Has no accessor here. This flag and the next two travel in the parcel as one byte each, in
     * the order active, started, paused.
     */
    public boolean isActive;
    public boolean isStarted;
    public boolean isPaused;
    public String tripRemarks;

    /** Vehicle and state of a started or closed trip (trip start/close screens, TripStateUtils). */
    public String tripId;
    public String status;
    /**
     * Has a getter but no setter, so it is filled by direct assignment or by the Parcel
     * constructor.
     */
    public String tripType;
    public String vehicleNo;
    public String vehicleType;
    /**
     * Reached through getVehicleVendorId and setVehicleVendorId rather than accessors named after
     * the field.
     */
    public String vendorId;
    /**
     * Written by both setVehicleKm and setOpenKm; whichever is called last decides what
     * getVehicleKm returns.
     */
    public long vehicleKm;
    public boolean vehicleReplaced;
    public boolean vehicleUpdated;
    public boolean manualVehicleNo;
    public String imageUrl;
    public String virtualOdometerId;

    public TripModel() {
        super();
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTripNote() {
        return tripNote;
    }

    public String getTripIdentifier() {
        return tripIdentifier;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public String getTripRemarks() {
        return tripRemarks;
    }

    public boolean isStarted() {
        return isStarted;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public void setStarted(boolean started) {
        isStarted = started;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTripNote(String tripNote) {
        this.tripNote = tripNote;
    }

    public void setTripIdentifier(String tripIdentifier) {
        this.tripIdentifier = tripIdentifier;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public void setTripRemarks(String tripRemarks) {
        this.tripRemarks = tripRemarks;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public long getVehicleKm() {
        return vehicleKm;
    }

    public void setVehicleKm(long vehicleKm) {
        this.vehicleKm = vehicleKm;
    }

    public boolean isVehicleReplaced() {
        return vehicleReplaced;
    }

    public void setVehicleReplaced(boolean vehicleReplaced) {
        this.vehicleReplaced = vehicleReplaced;
    }

    public boolean isManualVehicleNo() {
        return manualVehicleNo;
    }

    public void setManualVehicleNo(boolean manualVehicleNo) {
        this.manualVehicleNo = manualVehicleNo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    /** The trip's state as the server gives it (start, close ...): the status. */
    public void setTripState(String tripState) {
        this.status = tripState;
    }

    /** The vehicle's open km: kept as the vehicle km. */
    public void setOpenKm(long openKm) {
        this.vehicleKm = openKm;
    }

    public void setVehicleUpdated(boolean vehicleUpdated) {
        this.vehicleUpdated = vehicleUpdated;
    }

    public void setVehicleVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setVirtualOdometerId(String virtualOdometerId) {
        this.virtualOdometerId = virtualOdometerId;
    }

    public String getTripId() {
        return tripId;
    }

    public String getTripType() {
        return tripType;
    }

    public String getVehicleVendorId() {
        return vendorId;
    }

    public boolean isVehicleUpdated() {
        return vehicleUpdated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tripIdentifier);
        dest.writeString(this.startLocation);
        dest.writeString(this.endLocation);
        dest.writeLong(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.driverName);
        dest.writeString(this.tripNote);
        dest.writeDouble(this.startLatitude);
        dest.writeDouble(this.startLongitude);
        dest.writeByte((byte) (this.isActive ? 1 : 0));
        dest.writeByte((byte) (this.isStarted ? 1 : 0));
        dest.writeByte((byte) (this.isPaused ? 1 : 0));
        dest.writeString(this.tripRemarks);
        dest.writeString(this.tripId);
        dest.writeString(this.status);
        dest.writeString(this.tripType);
        dest.writeString(this.vehicleNo);
        dest.writeString(this.vehicleType);
        dest.writeString(this.vendorId);
        dest.writeLong(this.vehicleKm);
        dest.writeByte((byte) (this.vehicleReplaced ? 1 : 0));
        dest.writeByte((byte) (this.vehicleUpdated ? 1 : 0));
        dest.writeByte((byte) (this.manualVehicleNo ? 1 : 0));
        dest.writeString(this.imageUrl);
        dest.writeString(this.virtualOdometerId);
    }

    /**
     * Reads in writeToParcel's exact order: the 13 trip fields first, then the 12 vehicle and
     * state fields. Any nonzero byte becomes true.
     */
    public TripModel(Parcel in) {
        this.tripIdentifier = in.readString();
        this.startLocation = in.readString();
        this.endLocation = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readString();
        this.driverName = in.readString();
        this.tripNote = in.readString();
        this.startLatitude = in.readDouble();
        this.startLongitude = in.readDouble();
        this.isActive = in.readByte() != 0;
        this.isStarted = in.readByte() != 0;
        this.isPaused = in.readByte() != 0;
        this.tripRemarks = in.readString();
        this.tripId = in.readString();
        this.status = in.readString();
        this.tripType = in.readString();
        this.vehicleNo = in.readString();
        this.vehicleType = in.readString();
        this.vendorId = in.readString();
        this.vehicleKm = in.readLong();
        this.vehicleReplaced = in.readByte() != 0;
        this.vehicleUpdated = in.readByte() != 0;
        this.manualVehicleNo = in.readByte() != 0;
        this.imageUrl = in.readString();
        this.virtualOdometerId = in.readString();
    }

    /**
     * The framework finds this factory by the field name CREATOR; createFromParcel delegates to
     * the Parcel constructor.
     */
    public static final Creator<TripModel> CREATOR = new Creator<TripModel>() {
        @Override
        public TripModel createFromParcel(Parcel source) {
            return new TripModel(source);
        }

        @Override
        public TripModel[] newArray(int size) {
            return new TripModel[size];
        }
    };
}
