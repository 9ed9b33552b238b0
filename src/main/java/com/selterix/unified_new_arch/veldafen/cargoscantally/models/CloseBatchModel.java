/*
 * Carries three int counts (AWB, MPS, POD) as a Parcelable. They are written and read in the same
 * fixed order.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CloseBatchModel implements Parcelable {
    public int awbCount;
    public int mpsCount;
    public int podCount;

    /**
     * Reads AWB, then MPS, then POD. Swapping two reads would silently exchange those counts,
     * because all three are ints.
     */
    public CloseBatchModel(Parcel in) {
        awbCount = in.readInt();
        mpsCount = in.readInt();
        podCount = in.readInt();
    }

    public static final Creator<CloseBatchModel> CREATOR = new Creator<CloseBatchModel>() {
        @Override
        public CloseBatchModel createFromParcel(Parcel in) {
            return new CloseBatchModel(in);
        }

        @Override
        public CloseBatchModel[] newArray(int size) {
            return new CloseBatchModel[size];
        }
    };

    public int getAwbCount() {
        return awbCount;
    }

    public int getMpsCount() {
        return mpsCount;
    }

    public int getPodCount() {
        return podCount;
    }

    public void setAwbCount(int awbCount) {
        this.awbCount = awbCount;
    }

    public void setMpsCount(int mpsCount) {
        this.mpsCount = mpsCount;
    }

    public void setPodCount(int podCount) {
        this.podCount = podCount;
    }

    /**
     * Counts start at 0. A freshly built object therefore reports zero for all three until the
     * setters are called.
     */
    public CloseBatchModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the counts in the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(awbCount);
        dest.writeInt(mpsCount);
        dest.writeInt(podCount);
    }
}
