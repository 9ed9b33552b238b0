/*
 * Parcelable vehicle entry for lists whose display text is vehicleNumber. Its Parcel constructor
 * and writeToParcel share one order that differs from the field declarations, with tripId and
 * status last, so edits must keep the two in step.
 */
package com.selterix.unified_new_arch.veldafen.allocation.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.adapters.LabelProvider;

/**
 * Vehicle entry whose display text, through getLabel() and toString, is just vehicleNumber; that text may
 * be null.
 */
public class VehicleNumberAllocationModel implements Parcelable, LabelProvider {
    public static final Creator<VehicleNumberAllocationModel> CREATOR = new Creator<VehicleNumberAllocationModel>() {
        @Override
        public VehicleNumberAllocationModel createFromParcel(Parcel in) {
            return new VehicleNumberAllocationModel(in);
        }

        @Override
        public VehicleNumberAllocationModel[] newArray(int size) {
            return new VehicleNumberAllocationModel[size];
        }
    };
    public int clientId;
    public String clientName;
    public int deliveryUserId;
    public int tripId;
    public String status;
    public String vehicleNumber;
    public String vehicleType;
    public int vehicleId;

    public VehicleNumberAllocationModel() {
    }

    public String getVehicleNumberText() {
        return vehicleNumber;
    }

    @Override
    public String getLabel() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }


    public int getDeliveryUserId() {
        return deliveryUserId;
    }

    public void setDeliveryUserId(int deliveryUserId) {
        this.deliveryUserId = deliveryUserId;
    }


    @Override
    public String toString() {
        // Same text as getLabel, so views that call toString show the same vehicle number.
        return getVehicleNumberText();
    }

    /**
     * Reads in writeToParcel's order, not the field declaration order.
     */
    public VehicleNumberAllocationModel(Parcel in) {
        clientId = in.readInt();
        clientName = in.readString();
        deliveryUserId = in.readInt();
        vehicleNumber = in.readString();
        vehicleType = in.readString();
        vehicleId = in.readInt();
        tripId=in.readInt();
        status=in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only vehicleNumber and deliveryUserId have accessors here; the other fields travel
        // through the public fields and this parcel.
        dest.writeInt(clientId);
        dest.writeString(clientName);
        dest.writeInt(deliveryUserId);
        dest.writeString(vehicleNumber);
        dest.writeString(vehicleType);
        dest.writeInt(vehicleId);
        dest.writeInt(tripId);
        dest.writeString(status);
    }
}
