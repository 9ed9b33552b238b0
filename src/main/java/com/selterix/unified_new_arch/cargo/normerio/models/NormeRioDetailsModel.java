package com.selterix.unified_new_arch.cargo.normerio.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One cargo trip of an SR, as listed by getsrtrip. The screens read the same values under several
 * names (getTripName()/getTripNo() the cargo trip id, getVehicleNo()/getVehicleNumber() the vehicle).
 */
public class NormeRioDetailsModel implements Parcelable {

    /** cargotripid */
    public String normeRioId;
    public String tripStatus;
    public String vehicleNumber;
    public int deliveryCount;
    public int pickupCount;
    /** Closing odometer reading; empty or "null" until the trip close reading is saved. */
    public String closekm;
    public String closekmImage;
    /** 1 once the first and last mile processes of the trip are done. */
    public int isTripCompleted;
    /** 1 for an ad hoc trip, which needs no odometer reading. */
    public int isAdhoc;
    public int stopCount;

    public NormeRioDetailsModel() {
    }

    protected NormeRioDetailsModel(Parcel in) {
        normeRioId = in.readString();
        tripStatus = in.readString();
        vehicleNumber = in.readString();
        deliveryCount = in.readInt();
        pickupCount = in.readInt();
        closekm = in.readString();
        closekmImage = in.readString();
        isTripCompleted = in.readInt();
        isAdhoc = in.readInt();
        stopCount = in.readInt();
    }

    public String getTripName() {
        return normeRioId;
    }

    public String getTripNo() {
        return normeRioId;
    }

    public void setNormeRioId(String normeRioId) {
        this.normeRioId = normeRioId;
    }

    public void setTripStatus(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    public String getVehicleNo() {
        return vehicleNumber;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public int getDeliveries() {
        return deliveryCount;
    }

    public int getDeliveryCount() {
        return deliveryCount;
    }

    public int getDeliveriesCount() {
        return deliveryCount;
    }

    public void setDeliveryCount(int deliveryCount) {
        this.deliveryCount = deliveryCount;
    }

    public int getPickups() {
        return pickupCount;
    }

    public int getPickupCount() {
        return pickupCount;
    }

    public void setPickupCount(int pickupCount) {
        this.pickupCount = pickupCount;
    }

    public String getClosekm() {
        return closekm;
    }

    public void setClosekm(String closekm) {
        this.closekm = closekm;
    }

    public void setClosekmImage(String closekmImage) {
        this.closekmImage = closekmImage;
    }

    public int getIsTripCompleted() {
        return isTripCompleted;
    }

    public void setIsTripCompleted(int isTripCompleted) {
        this.isTripCompleted = isTripCompleted;
    }

    public int getIsAdhoc() {
        return isAdhoc;
    }

    public void setIsAdhoc(int isAdhoc) {
        this.isAdhoc = isAdhoc;
    }

    public int getStopCount() {
        return stopCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(normeRioId);
        dest.writeString(tripStatus);
        dest.writeString(vehicleNumber);
        dest.writeInt(deliveryCount);
        dest.writeInt(pickupCount);
        dest.writeString(closekm);
        dest.writeString(closekmImage);
        dest.writeInt(isTripCompleted);
        dest.writeInt(isAdhoc);
        dest.writeInt(stopCount);
    }

    public static final Creator<NormeRioDetailsModel> CREATOR = new Creator<NormeRioDetailsModel>() {
        @Override
        public NormeRioDetailsModel createFromParcel(Parcel in) {
            return new NormeRioDetailsModel(in);
        }

        @Override
        public NormeRioDetailsModel[] newArray(int size) {
            return new NormeRioDetailsModel[size];
        }
    };
}
