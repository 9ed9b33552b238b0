package com.selterix.unified_new_arch.cargo.normerio.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An AWB (document) scan of a trip, and the trip filter of the DEPS list.
 */
public class CargoAwbScanTripModel implements Parcelable {

    /** "FM" or "LM". */
    public String allocationType;
    public String parentAwb;
    public String shipmentStatus;
    /** "start" or "close". */
    public String tripStatus;

    public CargoAwbScanTripModel() {
    }

    protected CargoAwbScanTripModel(Parcel in) {
        allocationType = in.readString();
        parentAwb = in.readString();
        shipmentStatus = in.readString();
        tripStatus = in.readString();
    }

    public String getAllocationType() {
        return allocationType;
    }

    public void setModeType(String allocationType) {
        this.allocationType = allocationType;
    }

    public void setMileType(String allocationType) {
        this.allocationType = allocationType;
    }

    public void setTripType(String allocationType) {
        this.allocationType = allocationType;
    }

    public String getParentAwb() {
        return parentAwb;
    }

    public void setAwbNo(String parentAwb) {
        this.parentAwb = parentAwb;
    }

    public void setAwbNumber(String parentAwb) {
        this.parentAwb = parentAwb;
    }

    public String getShipmentStatus() {
        return shipmentStatus;
    }

    public void setReqType(String shipmentStatus) {
        this.shipmentStatus = shipmentStatus;
    }

    public void setStatus(String shipmentStatus) {
        this.shipmentStatus = shipmentStatus;
    }

    public String getTripStatus() {
        return tripStatus;
    }

    public void setAction(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    public void setTripAction(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    public void setTripStage(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(allocationType);
        dest.writeString(parentAwb);
        dest.writeString(shipmentStatus);
        dest.writeString(tripStatus);
    }

    public static final Creator<CargoAwbScanTripModel> CREATOR = new Creator<CargoAwbScanTripModel>() {
        @Override
        public CargoAwbScanTripModel createFromParcel(Parcel in) {
            return new CargoAwbScanTripModel(in);
        }

        @Override
        public CargoAwbScanTripModel[] newArray(int size) {
            return new CargoAwbScanTripModel[size];
        }
    };
}
