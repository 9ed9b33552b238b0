package com.selterix.unified_new_arch.veldafen.cargopickup.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One parent MPS of a print list: MPS number, origin, destination and shipping id.
 */
public class PrintParentMPSDetailModel implements Parcelable {

    public String mpsNo;
    public String originId;
    public String destinationId;
    public String shippingId;

    public PrintParentMPSDetailModel() {
    }

    public String getMpsNo() {
        return mpsNo;
    }

    public void setMpsNo(String mpsNo) {
        this.mpsNo = mpsNo;
    }

    public String getOriginId() {
        return originId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public String getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public String getShippingId() {
        return shippingId;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    /** Reads the fields in the order writeToParcel writes them. */
    protected PrintParentMPSDetailModel(Parcel in) {
        mpsNo = in.readString();
        originId = in.readString();
        destinationId = in.readString();
        shippingId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mpsNo);
        dest.writeString(originId);
        dest.writeString(destinationId);
        dest.writeString(shippingId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PrintParentMPSDetailModel> CREATOR = new Creator<PrintParentMPSDetailModel>() {
        @Override
        public PrintParentMPSDetailModel createFromParcel(Parcel in) {
            return new PrintParentMPSDetailModel(in);
        }

        @Override
        public PrintParentMPSDetailModel[] newArray(int size) {
            return new PrintParentMPSDetailModel[size];
        }
    };
}
