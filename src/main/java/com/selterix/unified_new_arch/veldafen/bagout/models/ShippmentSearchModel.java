package com.selterix.unified_new_arch.veldafen.bagout.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shipment scanned during bag out and the parent bag it is scanned into (BagOutShipmentTask,
 * AutoBagOutTask). The shipping id is read and written under both spellings.
 */
public class ShippmentSearchModel implements Parcelable {

    private String bagNo;
    private String shippingId;

    public ShippmentSearchModel() {
    }

    protected ShippmentSearchModel(Parcel in) {
        bagNo = in.readString();
        shippingId = in.readString();
    }

    public static final Creator<ShippmentSearchModel> CREATOR = new Creator<ShippmentSearchModel>() {
        @Override
        public ShippmentSearchModel createFromParcel(Parcel in) {
            return new ShippmentSearchModel(in);
        }

        @Override
        public ShippmentSearchModel[] newArray(int size) {
            return new ShippmentSearchModel[size];
        }
    };

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNumber(String bagNumber) {
        this.bagNo = bagNumber;
    }

    public String getShippingId() {
        return shippingId;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    public String getShippmentId() {
        return shippingId;
    }

    public void setShippmentId(String shippmentId) {
        this.shippingId = shippmentId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bagNo);
        dest.writeString(shippingId);
    }
}
