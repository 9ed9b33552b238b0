package com.selterix.unified_new_arch.veldafen.bagout.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a bag's in-scan or pending summary (BagShipmentListRequest), and the bag number and
 * status that the summary is asked for.
 */
public class BagoutModel implements Parcelable {

    private String bagNumber;
    private String status;
    private String shipmentId;
    private String shipmentStatus;
    private double volWt;
    private double phyWt;
    private double chgWt;
    private String originHubName;
    private String destinationHubName;

    public BagoutModel() {
    }

    protected BagoutModel(Parcel in) {
        bagNumber = in.readString();
        status = in.readString();
        shipmentId = in.readString();
        shipmentStatus = in.readString();
        volWt = in.readDouble();
        phyWt = in.readDouble();
        chgWt = in.readDouble();
        originHubName = in.readString();
        destinationHubName = in.readString();
    }

    public static final Creator<BagoutModel> CREATOR = new Creator<BagoutModel>() {
        @Override
        public BagoutModel createFromParcel(Parcel in) {
            return new BagoutModel(in);
        }

        @Override
        public BagoutModel[] newArray(int size) {
            return new BagoutModel[size];
        }
    };

    public String getBagNumber() {
        return bagNumber;
    }

    public void setBagNumber(String bagNumber) {
        this.bagNumber = bagNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShipmentId() {
        return shipmentId;
    }

    public void setShipmentId(String shipmentId) {
        this.shipmentId = shipmentId;
    }

    public String getShipmentStatus() {
        return shipmentStatus;
    }

    public void setShipmentStatus(String shipmentStatus) {
        this.shipmentStatus = shipmentStatus;
    }

    public double getVolWt() {
        return volWt;
    }

    public void setVolWt(double volWt) {
        this.volWt = volWt;
    }

    public double getPhyWt() {
        return phyWt;
    }

    public void setPhyWt(double phyWt) {
        this.phyWt = phyWt;
    }

    public double getChgWt() {
        return chgWt;
    }

    public void setChgWt(double chgWt) {
        this.chgWt = chgWt;
    }

    public String getOriginHubName() {
        return originHubName;
    }

    public void setOriginHubName(String originHubName) {
        this.originHubName = originHubName;
    }

    public String getDestinationHubName() {
        return destinationHubName;
    }

    public void setDestinationHubName(String destinationHubName) {
        this.destinationHubName = destinationHubName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bagNumber);
        dest.writeString(status);
        dest.writeString(shipmentId);
        dest.writeString(shipmentStatus);
        dest.writeDouble(volWt);
        dest.writeDouble(phyWt);
        dest.writeDouble(chgWt);
        dest.writeString(originHubName);
        dest.writeString(destinationHubName);
    }
}
