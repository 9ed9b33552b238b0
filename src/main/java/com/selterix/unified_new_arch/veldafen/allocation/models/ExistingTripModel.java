/*
 * Parcelable record of an existing trip: its km readings and their image urls, closure and
 * vehicle-replacement flags, SR, vehicle and trip state. writeToParcel and the Parcel constructor
 * carry every field in the same fixed order, with booleans as ints 1 or 0, so both must change
 * together. Fields are public, and setters and getters cover only part of them; hubId, tripType
 * and deliveryUserId have neither.
 */
package com.selterix.unified_new_arch.veldafen.allocation.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ExistingTripModel implements Parcelable {
    /**
     * Android finds this field by name to unparcel; it delegates to the Parcel constructor.
     */
    public static final Creator<ExistingTripModel> CREATOR = new Creator<ExistingTripModel>() {
        @Override
        public ExistingTripModel createFromParcel(Parcel in) {
            return new ExistingTripModel(in);
        }

        @Override
        public ExistingTripModel[] newArray(int size) {
            return new ExistingTripModel[size];
        }
    };
    public int tripId;
    public int openKm;
    public int closeKm;
    public String hubId;
    /**
     * Parcelled as an int, and only 1 reads back as true.
     */
    public boolean isTripClosed;
    public boolean isVehicleReplaced;
    public String openKmImageUrl;
    public String closeKmImageUrl;
    public int deliveryUserId;
    public String srId;
    public String srName;
    public  String vehicleNo;
    public String vehicleType;
    public String tripType;
    public String tripState;
    /**
     * Stored and parcelled as a plain int; this class gives its values no meaning.
     */
    public int tripDayFlag;
    /**
     * Parcelled like the other flags, as int 1 or 0, last in the order.
     */
    public boolean isExistingButtonClick;

    public ExistingTripModel() {
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public int getCloseKm(){
        return closeKm;
    }

    public String getCloseKmImageUrl() {
        return closeKmImageUrl;
    }

    public int getOpenKm(){
        return openKm;
    }

    public String getOpenKmImageUrl() {
        return openKmImageUrl;
    }

    public String getSrId() {
        return srId;
    }

    public String getSrName() {
        return srName;
    }

    public int getTripId() {
        return tripId;
    }

    public int getTripDayFlag() {
        return tripDayFlag;
    }

    public String getTripState() {
        return tripState;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public boolean isExistingButtonClick() {
        return isExistingButtonClick;
    }

    public boolean isVehicleReplaced() {
        return isVehicleReplaced;
    }

    public boolean isTripClosed() {
        return isTripClosed;
    }

    public void setCloseKm(int kM) {
        this.closeKm = kM;
    }

    public void setCloseKmImageUrl(String closeKMImageUrl) {
        this.closeKmImageUrl = closeKMImageUrl;
    }

    public void setExistingButtonClick(boolean existingButtonClick) {
        isExistingButtonClick = existingButtonClick;
    }

    public void setVehicleReplaced(boolean vehicleReplaced) {
        isVehicleReplaced = vehicleReplaced;
    }

    public void setOpenKm(int openKM) {
        this.openKm = openKM;
    }

    public void setOpenKmImageUrl(String openKMImageUrl) {
        this.openKmImageUrl = openKMImageUrl;
    }

    public void setSrId(String srId) {
        this.srId= srId;
    }

    public void setSrName(String srName) {
        this.srName= srName;
    }


    @Override
    public String toString() {
        // Output begins with RTODTOModel rather than the class name, so searches in logs must use
        // that prefix.
        return "RTODTOModel{" +
                "tripId=" + tripId +
                ", openKM=" + openKm +
                "', closeKM='" + closeKm + '\'' +
                ", hubId=" + hubId +
                ", isTripClosed=" + isTripClosed +
                "', isvehiclereplaced=" + isVehicleReplaced +
                "', openKMImageUrl='" + openKmImageUrl + '\'' +
                ", closeKMImagUrl='" + closeKmImageUrl + '\'' +
                ", deliveryUserId=" + deliveryUserId +
                "', srid=" + srId +
                "', srname=" + srName +
                "', vehicleno=" + vehicleNo +
                "', vehicletype=" + vehicleType +
                "', triptype=" + tripType +
                "', tripstate=" + tripState +
                "', tripdayflag=" + tripDayFlag +
                "', isExistingButtonClick=" + isExistingButtonClick +
                '\'' +
                '}';
    }

    public void setTripClosed(boolean tripClosed) {
        isTripClosed = tripClosed;
    }

    /**
     * Reads in the order writeToParcel writes. Booleans come back true only for the int 1, so any
     * other int reads as false.
     */
    public ExistingTripModel(Parcel in) {
        tripId = in.readInt();
        openKm = in.readInt();
        closeKm = in.readInt();
        hubId = in.readString();
        isTripClosed = in.readInt()==1;
        isVehicleReplaced = in.readInt()==1;
        openKmImageUrl = in.readString();
        closeKmImageUrl = in.readString();
        deliveryUserId = in.readInt();
        srId = in.readString();
        srName = in.readString();
        vehicleNo = in.readString();
        vehicleType = in.readString();
        tripType = in.readString();
        tripState = in.readString();
        tripDayFlag = in.readInt();
        isExistingButtonClick = in.readInt()==1;

    }

    @Override
    public int describeContents() {
        // 0 means nothing special, such as a file descriptor, is written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tripId);
        dest.writeInt(openKm);
        dest.writeInt(closeKm);
        dest.writeString(hubId);
        // Booleans go out as ints, 1 for true and 0 for false, matching the constructor's
        // comparison with 1.
        dest.writeInt(isTripClosed ? 1 : 0);
        dest.writeInt(isVehicleReplaced ? 1 : 0);
        dest.writeString(openKmImageUrl);
        dest.writeString(closeKmImageUrl);
        dest.writeInt(deliveryUserId);
        dest.writeString(srId);
        dest.writeString(srName);
        dest.writeString(vehicleNo);
        dest.writeString(vehicleType);
        dest.writeString(tripType);
        dest.writeString(tripState);
        dest.writeInt(tripDayFlag);
        dest.writeInt(isExistingButtonClick ? 1 : 0);
    }

    public void setTripId(int tripId) {
        this.tripId = tripId;
    }

    public void setTripDayFlag(int tripDayFlag) {
        this.tripDayFlag = tripDayFlag;
    }

    public void setTripState(String tripState) {
        this.tripState = tripState;
    }

    public String getVehicleType() {
        return vehicleType;
    }
}
