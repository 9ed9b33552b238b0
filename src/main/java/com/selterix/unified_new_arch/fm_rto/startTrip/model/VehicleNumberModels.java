/*
 * Holds one vehicle entry of the number list, carried to the fragment as a Parcelable in a Bundle
 * and shown in pickers by its number. Only vehicleType and number are stored, and they are
 * parceled in that order.
 */
package com.selterix.unified_new_arch.fm_rto.startTrip.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.adapters.LabelProvider;

public class VehicleNumberModels implements Parcelable, LabelProvider {
    public String vehicleType;
    public String number;

    public VehicleNumberModels(){}

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * The picker label is just the number; vehicleType is not shown.
     */
    @Override
    public String getLabel() {
        return number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // vehicleType goes first and number second; the Parcel constructor reads them back in that
        // same order.
        parcel.writeString(this.vehicleType);
        parcel.writeString(this.number);
    }
    public VehicleNumberModels(Parcel in) {
        this.vehicleType = in.readString();
        this.number = in.readString();
    }

    public static final Parcelable.Creator<VehicleNumberModels> CREATOR = new Parcelable.Creator<VehicleNumberModels>() {
        public VehicleNumberModels createFromParcel(Parcel source) {
            return new VehicleNumberModels(source);
        }

        public VehicleNumberModels[] newArray(int size) {
            return new VehicleNumberModels[size];
        }
    };
}
