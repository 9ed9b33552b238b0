package com.selterix.unified_new_arch.cargo.normerio.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A scan sent to the cargo trip services (document, pallet, MPS and DEPS scans).
 */
public class CargoRequestModel implements Parcelable {

    /** "FM" or "LM". */
    public String allocationType;
    public String shipmentStatus;
    /** "start" or "close". */
    public String tripStatus;
    public String scanType;
    public String shipmentId;
    public String mps;
    public String pallet;
    /** List row the reply refers to. */
    public int position;

    public CargoRequestModel() {
    }

    protected CargoRequestModel(Parcel in) {
        allocationType = in.readString();
        shipmentStatus = in.readString();
        tripStatus = in.readString();
        scanType = in.readString();
        shipmentId = in.readString();
        mps = in.readString();
        pallet = in.readString();
        position = in.readInt();
    }

    public String getAllocationType() {
        return allocationType;
    }

    public void setModeType(String allocationType) {
        this.allocationType = allocationType;
    }

    public void setTripType(String allocationType) {
        this.allocationType = allocationType;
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

    public void setScanStatus(String shipmentStatus) {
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

    public String getScanType() {
        return scanType;
    }

    public void setShipmentType(String scanType) {
        this.scanType = scanType;
    }

    public String getShipmentId() {
        return shipmentId;
    }

    public String getMpsOrShipmentId() {
        return shipmentId;
    }

    public void setShipmentId(String shipmentId) {
        this.shipmentId = shipmentId;
    }

    public void setScanNo(String shipmentId) {
        this.shipmentId = shipmentId;
    }

    public void setScanNumber(String shipmentId) {
        this.shipmentId = shipmentId;
    }

    public String getMps() {
        return mps;
    }

    public void setMps(String mps) {
        this.mps = mps;
    }

    public String getPallet() {
        return pallet;
    }

    public void setPalletId(String pallet) {
        this.pallet = pallet;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(allocationType);
        dest.writeString(shipmentStatus);
        dest.writeString(tripStatus);
        dest.writeString(scanType);
        dest.writeString(shipmentId);
        dest.writeString(mps);
        dest.writeString(pallet);
        dest.writeInt(position);
    }

    public static final Creator<CargoRequestModel> CREATOR = new Creator<CargoRequestModel>() {
        @Override
        public CargoRequestModel createFromParcel(Parcel in) {
            return new CargoRequestModel(in);
        }

        @Override
        public CargoRequestModel[] newArray(int size) {
            return new CargoRequestModel[size];
        }
    };
}
