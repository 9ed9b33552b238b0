package com.selterix.unified_new_arch.veldafen.bagout.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bag found by the bag-out lookup (BagDetailsTask). The task stores the destination hub name in
 * the shipment-id slot and the origin hub name in the shipment-status slot; the bag-out screen reads
 * them back as destination and origin.
 */
public class BagNumberSearchModel implements Parcelable {

    private String bagNo;
    private String status;
    private String shipmentId;
    private String shipmentStatus;
    private String bagType;
    private int count;

    public BagNumberSearchModel() {
    }

    protected BagNumberSearchModel(Parcel in) {
        bagNo = in.readString();
        status = in.readString();
        shipmentId = in.readString();
        shipmentStatus = in.readString();
        bagType = in.readString();
        count = in.readInt();
    }

    public static final Creator<BagNumberSearchModel> CREATOR = new Creator<BagNumberSearchModel>() {
        @Override
        public BagNumberSearchModel createFromParcel(Parcel in) {
            return new BagNumberSearchModel(in);
        }

        @Override
        public BagNumberSearchModel[] newArray(int size) {
            return new BagNumberSearchModel[size];
        }
    };

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    /** The bag number, as the bag-out screen names it. */
    public String getBagNumber() {
        return bagNo;
    }

    public void setBagNumber(String bagNumber) {
        this.bagNo = bagNumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBagStatus() {
        return status;
    }

    public void setDestination(String shipmentId) {
        this.shipmentId = shipmentId;
    }

    /** The destination hub name, kept in the shipment-id slot. */
    public String getDestination() {
        return shipmentId;
    }

    public void setOrigin(String shipmentStatus) {
        this.shipmentStatus = shipmentStatus;
    }

    /** The origin hub name, kept in the shipment-status slot. */
    public String getOrigin() {
        return shipmentStatus;
    }

    public String getBagType() {
        return bagType;
    }

    public void setBagType(String bagType) {
        this.bagType = bagType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** The number of shipments in the bag. */
    public Integer getTotalShipments() {
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bagNo);
        dest.writeString(status);
        dest.writeString(shipmentId);
        dest.writeString(shipmentStatus);
        dest.writeString(bagType);
        dest.writeInt(count);
    }
}
