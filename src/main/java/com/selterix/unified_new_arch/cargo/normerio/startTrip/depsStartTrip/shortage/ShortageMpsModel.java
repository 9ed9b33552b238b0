package com.selterix.unified_new_arch.cargo.normerio.startTrip.depsStartTrip.shortage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An MPS of the trip start shortage list: mpsName the AWB, mpsCode the MPS, quantity 1 once marked short.
 */
public class ShortageMpsModel implements Parcelable {

    public String mpsCode;
    public String mpsName;
    public int quantity;

    public ShortageMpsModel() {
    }

    protected ShortageMpsModel(Parcel in) {
        mpsCode = in.readString();
        mpsName = in.readString();
        quantity = in.readInt();
    }

    public void setMpsCode(String mpsCode) {
        this.mpsCode = mpsCode;
    }

    public void setMpsName(String mpsName) {
        this.mpsName = mpsName;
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
        dest.writeString(mpsCode);
        dest.writeString(mpsName);
        dest.writeInt(quantity);
    }

    public static final Creator<ShortageMpsModel> CREATOR = new Creator<ShortageMpsModel>() {
        @Override
        public ShortageMpsModel createFromParcel(Parcel in) {
            return new ShortageMpsModel(in);
        }

        @Override
        public ShortageMpsModel[] newArray(int size) {
            return new ShortageMpsModel[size];
        }
    };
}
