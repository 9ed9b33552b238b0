package com.selterix.unified_new_arch.cargo.normerio.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An AWB with the number of its MPS scanned at trip close.
 */
public class PelreNexAwbModel implements Parcelable {

    public String awb;
    public int scannedMpsCount;

    public PelreNexAwbModel() {
    }

    protected PelreNexAwbModel(Parcel in) {
        awb = in.readString();
        scannedMpsCount = in.readInt();
    }

    public String getAwb() {
        return awb;
    }

    public void setAwb(String awb) {
        this.awb = awb;
    }

    public int getMpsCount() {
        return scannedMpsCount;
    }

    public void setScannedMpsCount(int scannedMpsCount) {
        this.scannedMpsCount = scannedMpsCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(awb);
        dest.writeInt(scannedMpsCount);
    }

    public static final Creator<PelreNexAwbModel> CREATOR = new Creator<PelreNexAwbModel>() {
        @Override
        public PelreNexAwbModel createFromParcel(Parcel in) {
            return new PelreNexAwbModel(in);
        }

        @Override
        public PelreNexAwbModel[] newArray(int size) {
            return new PelreNexAwbModel[size];
        }
    };
}
