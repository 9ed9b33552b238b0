/*
 * Carries the data sent to start a trip: the fragment fills branch code, delivery type, flags,
 * remark, number and type, the timestamp and action, then passes it to TripRequester. It is
 * Parcelable, so writeToParcel and the Parcel constructor must keep the same field order and
 * types. latitude, longitude and isValid have no setters here, so only direct field access sets
 * them, and on a fresh model they stay at 0, 0.0 and false.
 */
package com.selterix.unified_new_arch.fm_rto.startTrip.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StartTripModel implements Parcelable {

    public String branchCode;
    /**
     * Holds "bike" or "vehicle" as set by the fragment, matching where vehicleNumber came from.
     */
    public String numberType;
    public String vehicleNumber;
    /**
     * Parceled as a long; the fragment stores the presenter's opening-km value here.
     */
    public long timestamp;
    public String action;
    public String deliveryType;
    public String vehicleName;
    public double latitude;
    public double longitude;
    /**
     * Parceled like the other flags but has no getter or setter here.
     */
    public boolean isValid;
    public boolean active;
    public boolean enabled;

    public String remark;

    public long getTimestamp() {
        return timestamp;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public String getAction() {
        return action;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getNumberType() {
        return numberType;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public void setNumberType(String numberType) {
        this.numberType = numberType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public StartTripModel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Strings, a long, two doubles, three flag bytes and a final string, in this order;
        // inserting or moving a field without the same change in the Parcel constructor shifts
        // every later read.
        parcel.writeString(this.branchCode);
        parcel.writeString(this.numberType);
        parcel.writeString(this.vehicleNumber);
        parcel.writeLong(this.timestamp);
        parcel.writeString(this.action);
        parcel.writeString(this.deliveryType);
        parcel.writeString(this.vehicleName);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
        // Parcel has no boolean writer in this form, so each flag goes as one byte, 1 for true and
        // 0 for false.
        parcel.writeByte((byte) (this.isValid ? 1 : 0));
        parcel.writeByte((byte) (this.active ? 1 : 0));
        parcel.writeByte((byte) (this.enabled ? 1 : 0));
        parcel.writeString(this.remark);
    }

    public StartTripModel(Parcel in) {
        this.branchCode = in.readString();
        this.numberType = in.readString();
        this.vehicleNumber = in.readString();
        this.timestamp = in.readLong();
        this.action = in.readString();
        this.deliveryType = in.readString();
        this.vehicleName = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        // Any nonzero byte reads back as true, so a flag written as 1 returns true.
        this.isValid = in.readByte() != 0;
        this.active = in.readByte() != 0;
        this.enabled = in.readByte() != 0;
        this.remark = in.readString();
    }

    /**
     * Android uses this creator to rebuild models from a Parcel and to size arrays of them.
     */
    public static final Creator<StartTripModel> CREATOR = new Creator<StartTripModel>() {
        public StartTripModel createFromParcel(Parcel source) {
            return new StartTripModel(source);
        }

        public StartTripModel[] newArray(int size) {
            return new StartTripModel[size];
        }
    };
}
