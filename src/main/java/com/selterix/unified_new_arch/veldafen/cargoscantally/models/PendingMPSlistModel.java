/*
 * Pairs an AWB number with its pending MPS count and parcels both as strings.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PendingMPSlistModel implements Parcelable {

    public String awbNo;
    /**
     * The count is kept as text, such as "3" rather than 3. A caller must parse it before
     * comparing or adding.
     */
    public String pendingMPSCount;

    /**
     * Reads AWB number, then pending count, matching writeToParcel.
     */
    public PendingMPSlistModel(Parcel in) {
        awbNo = in.readString();
        pendingMPSCount = in.readString();
    }

    public static final Creator<PendingMPSlistModel> CREATOR = new Creator<PendingMPSlistModel>() {
        @Override
        public PendingMPSlistModel createFromParcel(Parcel in) {
            return new PendingMPSlistModel(in);
        }

        @Override
        public PendingMPSlistModel[] newArray(int size) {
            return new PendingMPSlistModel[size];
        }
    };

    public String getAwbNo() {
        return awbNo;
    }

    public String getPendingMPSCount() {
        return pendingMPSCount;
    }

    public void setAwbNo(String awbNo) {
        this.awbNo = awbNo;
    }

    public void setPendingMPSCount(String pendingMPSCount) {
        this.pendingMPSCount = pendingMPSCount;
    }

    /**
     * Both fields start null.
     */
    public PendingMPSlistModel() {
    }

    /**
     * With AWB A1 and count 3, this prints PendingMPSlistModel{awbNo='A1', pendingMPSCount='3'}.
     */
    @Override
    public String toString() {
        return "PendingMPSlistModel{" +
                "awbNo='" + awbNo + '\'' +
                ", pendingMPSCount='" + pendingMPSCount + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the two strings in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(awbNo);
        dest.writeString(pendingMPSCount);
    }
}
