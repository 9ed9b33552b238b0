/*
 * Links an MPS number to its AWB number and a scan status. The three strings are parceled in the
 * order mps, awb, status.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.models;

import android.os.Parcel;
import android.os.Parcelable;

public class LanvaRelMpsModel implements Parcelable {

    public String mpsNo;
    public String awbNo;
    public String scanStatus;

    /**
     * Reads the three strings in the order writeToParcel writes them. Because all three are
     * strings, a swapped read would mix the values up silently.
     */
    public LanvaRelMpsModel(Parcel in) {
        mpsNo = in.readString();
        awbNo = in.readString();
        scanStatus = in.readString();
    }

    public static final Creator<LanvaRelMpsModel> CREATOR = new Creator<LanvaRelMpsModel>() {
        @Override
        public LanvaRelMpsModel createFromParcel(Parcel in) {
            return new LanvaRelMpsModel(in);
        }

        @Override
        public LanvaRelMpsModel[] newArray(int size) {
            return new LanvaRelMpsModel[size];
        }
    };

    public String getAwbNo() {
        return awbNo;
    }

    public String getMpsNo() {
        return mpsNo;
    }

    public void setScanStatus(String scanStatus) {
        this.scanStatus = scanStatus;
    }

    public void setAwbNo(String awbNo) {
        this.awbNo = awbNo;
    }

    public void setMpsNo(String mpsNo) {
        this.mpsNo = mpsNo;
    }

    /**
     * All three strings start null.
     */
    public LanvaRelMpsModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes MPS number, AWB number, then scan status.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mpsNo);
        dest.writeString(awbNo);
        dest.writeString(scanStatus);
    }
}
