package com.selterix.unified_new_arch.cargo.normerio.pelreNex.depsPelreNex.shortage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An MPS of the trip close shortage list: remarks the AWB, mpseCode the MPS, quantity 1 once marked short.
 */
public class ShortageMpsePelreNexModel implements Parcelable {

    public String mpseCode;
    public String remarks;
    public int quantity;

    public ShortageMpsePelreNexModel() {
    }

    protected ShortageMpsePelreNexModel(Parcel in) {
        mpseCode = in.readString();
        remarks = in.readString();
        quantity = in.readInt();
    }

    public void setMpseCode(String mpseCode) {
        this.mpseCode = mpseCode;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mpseCode);
        dest.writeString(remarks);
        dest.writeInt(quantity);
    }

    public static final Creator<ShortageMpsePelreNexModel> CREATOR = new Creator<ShortageMpsePelreNexModel>() {
        @Override
        public ShortageMpsePelreNexModel createFromParcel(Parcel in) {
            return new ShortageMpsePelreNexModel(in);
        }

        @Override
        public ShortageMpsePelreNexModel[] newArray(int size) {
            return new ShortageMpsePelreNexModel[size];
        }
    };
}
