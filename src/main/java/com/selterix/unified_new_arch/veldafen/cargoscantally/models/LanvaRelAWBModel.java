/*
 * Groups an AWB number with two lists of ExpiredAWBList entries, an e-way bill status string and
 * two int fields. The lists are parceled with typed-list calls tied to ExpiredAWBList.CREATOR, so
 * each entry is stored in that class's own field order. The extra e-way bill getters hand back the
 * same list objects as the plain list getters.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LanvaRelAWBModel implements Parcelable {

    public String awbNo;
    public ArrayList<ExpiredAWBList>expiredAWBLists;
    public String ewbStatus;
    public int ewbDetails;
    public ArrayList<ExpiredAWBList> liveAWBLists;
    public int liveEBNCount;

    /**
     * createTypedArrayList gives null when a null list was written and an empty list when an empty
     * one was written. After unparceling, either list may be null. The read order must match
     * writeToParcel.
     */
    public LanvaRelAWBModel(Parcel in) {
        awbNo = in.readString();
        expiredAWBLists = in.createTypedArrayList(ExpiredAWBList.CREATOR);
        ewbStatus = in.readString();
        ewbDetails = in.readInt();
        liveAWBLists = in.createTypedArrayList(ExpiredAWBList.CREATOR);
        liveEBNCount = in.readInt();
    }

    public static final Creator<LanvaRelAWBModel> CREATOR = new Creator<LanvaRelAWBModel>() {
        @Override
        public LanvaRelAWBModel createFromParcel(Parcel in) {
            return new LanvaRelAWBModel(in);
        }

        @Override
        public LanvaRelAWBModel[] newArray(int size) {
            return new LanvaRelAWBModel[size];
        }
    };

    public String getAwbNo() {
        return awbNo;
    }

    public ArrayList<ExpiredAWBList> getExpiredAWBLists() {
        return expiredAWBLists;
    }

    public ArrayList<ExpiredAWBList> getLiveAWBLists() {
        return liveAWBLists;
    }

    public void setAwbNo(String awbNo) {
        this.awbNo = awbNo;
    }

    public void setEwbDetails(int ewbDetails) {
        this.ewbDetails = ewbDetails;
    }

    public void setEwbStatus(String ewbStatus) {
        this.ewbStatus = ewbStatus;
    }

    public void setExpiredAWBLists(ArrayList<ExpiredAWBList> expiredAWBLists) {
        this.expiredAWBLists = expiredAWBLists;
    }

    public void setLiveAWBLists(ArrayList<ExpiredAWBList> liveAWBLists) {
        this.liveAWBLists = liveAWBLists;
    }

    public void setLiveEBNCount(int liveEBNCount) {
        this.liveEBNCount = liveEBNCount;
    }

    /**
     * Both lists start null, not empty.
     */
    public LanvaRelAWBModel() {
    }

    /**
     * Embeds each list's toString. ExpiredAWBList does not override toString, so list entries
     * print as class name and hash code.
     */
    @Override
    public String toString() {
        return "LanvaRelAWBModel{" +
                "awbNo='" + awbNo + '\'' +
                ", expiredAWBLists=" + expiredAWBLists +
                ", ewbStatus='" + ewbStatus + '\'' +
                ", ewbDetails=" + ewbDetails +
                ", liveAWBLists=" + liveAWBLists +
                ", liveEBNCount=" + liveEBNCount +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList stores a count followed by each element without its class name. That is why
     * the reader must use the same CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(awbNo);
        dest.writeTypedList(expiredAWBLists);
        dest.writeString(ewbStatus);
        dest.writeInt(ewbDetails);
        dest.writeTypedList(liveAWBLists);
        dest.writeInt(liveEBNCount);
    }

    /** E-way bills already expired. */
    public ArrayList<ExpiredAWBList> getExpiredEwbs() {
        // Returns the same object as getExpiredAWBLists, so a change made through either getter is
        // seen by both.
        return expiredAWBLists;
    }

    /** Live e-way bills (valid for less than 48 hours). */
    public ArrayList<ExpiredAWBList> getEwbsValidBelow48Hrs() {
        // Returns the same object as getLiveAWBLists. It makes no copy and applies no time filter.
        return liveAWBLists;
    }
}
