/*
 * Holds one MPS number with its AWB number and an offset. toString lists all three values, but
 * only the two strings are parcelled.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ScannedMpsListModel implements Parcelable {
    /**
     * offset has a setter but no getter and is left out of the Parcel. An instance rebuilt from a
     * Parcel therefore has offset 0, whatever the sender held.
     */
    public int offset;
    public String mpsNo;
    public String awbNo;

    public String getAwbNo() {
        return awbNo;
    }

    public String getMpsNo() {
        return mpsNo;
    }

    public void setAwbNo(String awbNo) {
        this.awbNo = awbNo;
    }

    public void setMpsNo(String mpsNo) {
        this.mpsNo = mpsNo;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public ScannedMpsListModel() {
    }

    @Override
    public String toString() {
        // offset appears here even though it is not parcelled, so the text for a rebuilt copy
        // shows offset=0.
        return "ScannedMpsListModel{" +
                 "mpsNo='" + mpsNo + '\'' +
                              ", awbNo='" + awbNo + '\'' +
                              ", offset=" + offset +
                              '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // offset is not written to the parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mpsNo);
        dest.writeString(this.awbNo);
    }

    public ScannedMpsListModel(Parcel in) {
        this.mpsNo = in.readString();
        this.awbNo = in.readString();
    }

    public static final Parcelable.Creator<ScannedMpsListModel> CREATOR = new Parcelable.Creator<ScannedMpsListModel>() {
        @Override
        public ScannedMpsListModel createFromParcel(Parcel source) {
            return new ScannedMpsListModel(source);
        }

        @Override
        public ScannedMpsListModel[] newArray(int size) {
            return new ScannedMpsListModel[size];
        }
    };

}
