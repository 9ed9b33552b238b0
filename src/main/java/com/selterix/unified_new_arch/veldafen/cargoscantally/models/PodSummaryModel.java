/*
 * Carries five integer POD tallies (total, scanned, pending, excess, short) as a Parcelable.
 * BatchSummaryModel nests it. Values are stored as set. Total 4 with scanned 1 and pending 0 is
 * kept as given, because nothing here checks that the counts agree.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PodSummaryModel implements Parcelable {
    public int totalPod;
    public int scannedPod;
    public int pendingPod;
    public int excessPod;
    public int shortPod;

    /**
     * Reads total, scanned, pending, excess, then short. Since all five are ints, a reordered read
     * moves values between counts silently.
     */
    public PodSummaryModel(Parcel in) {
        totalPod = in.readInt();
        scannedPod = in.readInt();
        pendingPod = in.readInt();
        excessPod = in.readInt();
        shortPod = in.readInt();
    }

    /**
     * The framework uses this static field to rebuild instances, including when BatchSummaryModel
     * reads its nested POD summary.
     */
    public static final Creator<PodSummaryModel> CREATOR = new Creator<PodSummaryModel>() {
        @Override
        public PodSummaryModel createFromParcel(Parcel in) {
            return new PodSummaryModel(in);
        }

        @Override
        public PodSummaryModel[] newArray(int size) {
            return new PodSummaryModel[size];
        }
    };

    public int getExcessPod() {
        return excessPod;
    }

    public int getPendingPod() {
        return pendingPod;
    }

    public int getScannedPod() {
        return scannedPod;
    }

    public int getShortPod() {
        return shortPod;
    }

    public int getTotalPod() {
        return totalPod;
    }

    public void setExcessPod(int excessPod) {
        this.excessPod = excessPod;
    }

    public void setPendingPod(int pendingPod) {
        this.pendingPod = pendingPod;
    }

    public void setScannedPod(int scannedPod) {
        this.scannedPod = scannedPod;
    }

    public void setShortPod(int shortPod) {
        this.shortPod = shortPod;
    }

    public void setTotalPod(int totalPod) {
        this.totalPod = totalPod;
    }

    /**
     * All counts start at 0.
     */
    public PodSummaryModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five counts in the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalPod);
        dest.writeInt(scannedPod);
        dest.writeInt(pendingPod);
        dest.writeInt(excessPod);
        dest.writeInt(shortPod);
    }
}
