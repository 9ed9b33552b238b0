/*
 * Parcelable record tying a trip to a delivery user, hub, shipment, status, vehicle and date. The
 * Parcel constructor and writeToParcel move all the fields in one matching order, with one byte
 * per boolean. A field added to one must be added to the other at the same place. clientName and
 * vehicleName are parcelled but have no getter here, and clientName has no setter either, so it is
 * set only through the public field or a parcel.
 */
package com.selterix.unified_new_arch.veldafen.allocation.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TripAllocationModel implements Parcelable {



    /**
     * Android finds this field by name and rebuilds objects through the Parcel constructor.
     */
    public static final Creator<TripAllocationModel> CREATOR = new Creator<TripAllocationModel>() {
        @Override
        public TripAllocationModel createFromParcel(Parcel in) {
            return new TripAllocationModel(in);
        }

        @Override
        public TripAllocationModel[] newArray(int size) {
            return new TripAllocationModel[size];
        }
    };
    public int tripId;
    public int deliveryUserId;
    public String clientName;
    public int hubId;
    public String shippingId;
    public String status;
    public String tripType;
    public String vehicleNo;
    public String date;
    public boolean isVehicleUpdated;
    public boolean isVehicleReplaced;
    public String vehicleName;
    public int vehicleId;

    /**
     * Reads in writeToParcel's order; a nonzero byte reads as true.
     */
    public TripAllocationModel(Parcel in) {
        tripId = in.readInt();
        deliveryUserId = in.readInt();
        clientName = in.readString();
        hubId = in.readInt();
        shippingId = in.readString();
        status = in.readString();
        tripType = in.readString();
        vehicleNo=in.readString();
        date=in.readString();
        isVehicleUpdated=in.readByte()!=0;
        isVehicleReplaced =in.readByte()!=0;
        vehicleName =in.readString();
        vehicleId =in.readInt();


    }

    /**
     * Empty trip with ints 0, flags false and strings null.
     */
    public TripAllocationModel() {
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public int getTripId() {
        return tripId;
    }

    public String getDate() {
        return date;
    }

    public int getDeliveryUserId() {
        return deliveryUserId;
    }

    public int getHubId() {
        return hubId;
    }

    public String getTripType() {
        return tripType;
    }

    public String getShippingId() {
        return shippingId;
    }

    public String getStatus() {
        return status;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public boolean isVehicleReplaced() {
        return isVehicleReplaced;
    }

    public boolean isVehicleUpdated() {
        return isVehicleUpdated;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo= vehicleNo;
    }

    public void setTripId(int tripId) {
        this.tripId= tripId;
    }

    public void setDate(String date) {
        this.date=date;
    }

    public void setDeliveryUserId(int deliveryUserId) {
        this.deliveryUserId=deliveryUserId;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName =vehicleName;
    }

    public void setHubId(int hubId) {
        this.hubId=hubId;
    }

    public void setTripType(String tripType) {
        this.tripType=tripType;
    }

    public void setShippingId(String shippingId) {
        this.shippingId=shippingId;
    }

    public void setVehicleReplaced(boolean vehicleReplaced) {
        isVehicleReplaced =vehicleReplaced;
    }

    public void setStatus(String status) {
        this.status=status;
    }

    public void setVehicleUpdated(boolean vehicleUpdated) {
        isVehicleUpdated =vehicleUpdated;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId =vehicleId;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format and matches the constructor line by line.
        dest.writeInt(tripId);
        dest.writeInt(deliveryUserId);
        dest.writeString(clientName);
        dest.writeInt(hubId);
        dest.writeString(shippingId);
        dest.writeString(status);
        dest.writeString(tripType);
        dest.writeString(vehicleNo);
        dest.writeString(date);
        // One byte per flag, 1 for true and 0 for false.
        dest.writeByte((byte) (isVehicleUpdated ? 1 : 0));
        dest.writeByte((byte) (isVehicleReplaced ? 1 : 0));
        dest.writeString(vehicleName);
        dest.writeInt(vehicleId);

    }
}
