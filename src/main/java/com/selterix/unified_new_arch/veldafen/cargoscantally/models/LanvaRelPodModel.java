/*
 * Pairs a POD count with an AWB id and parcels both, the int first and then the string. getAwbNo
 * and getAwbCount are second names for awbid and totalPodCount.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.models;

import android.os.Parcel;
import android.os.Parcelable;

public class LanvaRelPodModel implements Parcelable {
    public int totalPodCount;
    public String awbid;

    /**
     * The int count comes first and the string id second, matching writeToParcel.
     */
    public LanvaRelPodModel(Parcel in) {
        totalPodCount = in.readInt();
        awbid = in.readString();
    }

    public static final Creator<LanvaRelPodModel> CREATOR = new Creator<LanvaRelPodModel>() {
        @Override
        public LanvaRelPodModel createFromParcel(Parcel in) {
            return new LanvaRelPodModel(in);
        }

        @Override
        public LanvaRelPodModel[] newArray(int size) {
            return new LanvaRelPodModel[size];
        }
    };

    public String getAwbid() {
        return awbid;
    }

    public int getTotalPodCount() {
        return totalPodCount;
    }

    public void setAwbid(String awbid) {
        this.awbid = awbid;
    }

    public void setTotalPodCount(int totalPodCount) {
        this.totalPodCount = totalPodCount;
    }

    public LanvaRelPodModel() {
    }

    /**
     * With a count of 3 and id A1, this prints LanvaRelPodModel{totalPodCount=3, awbid='A1'}.
     */
    @Override
    public String toString() {
        return "LanvaRelPodModel{" +
                "totalPodCount=" + totalPodCount +
                ", awbid='" + awbid + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalPodCount);
        dest.writeString(awbid);
    }

    /**
     * Returns awbid, the same value as getAwbid.
     */
    public String getAwbNo() {
        return awbid;
    }

    /**
     * Returns totalPodCount, the same value as getTotalPodCount. This class keeps no separate AWB
     * count.
     */
    public int getAwbCount() {
        return totalPodCount;
    }
}
