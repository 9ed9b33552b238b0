/*
 * Describes one vehicle as a selectable list item. getLabel and toString return the vehicle
 * number, and the Parcelable methods copy all five fields through a Parcel in one fixed order.
 */
package com.selterix.unified_new_arch.common.extras.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.adapters.LabelProvider;

public class VehicleNumberModel implements Parcelable, LabelProvider {
    public int vehicleRowId;
    public String vehicleType;
    public int vehicleCapacity;
    public String vehicleNumber;
    public String vehicleNote;

    public VehicleNumberModel() {
    }

    @Override
    public String getLabel() {
        return vehicleNumber;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    /**
     * Returns the vehicle number as is, so an entry with no number yields null.
     */
    @Override
    public String toString() {
        return this.getVehicleNumber();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence int, string, int, string, string is what the Parcel constructor expects.
        dest.writeInt(this.vehicleRowId);
        dest.writeString(this.vehicleType);
        dest.writeInt(this.vehicleCapacity);
        dest.writeString(this.vehicleNumber);
        dest.writeString(this.vehicleNote);
    }

    /**
     * Reads in writeToParcel's exact order. vehicleType, vehicleNumber and vehicleNote are all
     * strings, so reordering them would swap their values without any error.
     */
    public VehicleNumberModel(Parcel in) {
        this.vehicleRowId = in.readInt();
        this.vehicleType = in.readString();
        this.vehicleCapacity = in.readInt();
        this.vehicleNumber = in.readString();
        this.vehicleNote = in.readString();
    }

    public static final Creator<VehicleNumberModel> CREATOR = new Creator<VehicleNumberModel>() {
        @Override
        public VehicleNumberModel createFromParcel(Parcel in) {
            return new VehicleNumberModel(in);
        }

        @Override
        public VehicleNumberModel[] newArray(int size) {
            return new VehicleNumberModel[size];
        }
    };
}
