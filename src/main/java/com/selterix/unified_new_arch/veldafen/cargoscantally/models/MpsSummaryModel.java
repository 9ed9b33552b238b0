/*
 * Carries six integer MPS tallies (total, scanned, pending, excess, short, damaged) as a
 * Parcelable. It stores the values exactly as set. For example, total 10, scanned 7 and pending 5
 * are kept as given, because nothing checks that the parts add up to the total.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MpsSummaryModel implements Parcelable {
    public int totalMps;
    public int scannedMps;
    public int pendingMps;
    public int excessMps;
    public int shortMps;
    public int damagedMps;

    /**
     * Reads the six ints in the order written, with damaged last. Because every slot is an int, a
     * reordered read shifts values into the wrong counts silently.
     */
    public MpsSummaryModel(Parcel in) {
        totalMps = in.readInt();
        scannedMps = in.readInt();
        pendingMps = in.readInt();
        excessMps = in.readInt();
        shortMps = in.readInt();
        damagedMps = in.readInt();
    }

    /**
     * The framework finds this static field by name to rebuild instances and arrays from a parcel.
     */
    public static final Creator<MpsSummaryModel> CREATOR = new Creator<MpsSummaryModel>() {
        @Override
        public MpsSummaryModel createFromParcel(Parcel in) {
            return new MpsSummaryModel(in);
        }

        @Override
        public MpsSummaryModel[] newArray(int size) {
            return new MpsSummaryModel[size];
        }
    };

    public int getDamagedMps() {
        return damagedMps;
    }

    public int getExcessMps() {
        return excessMps;
    }

    public int getPendingMps() {
        return pendingMps;
    }

    public int getScannedMps() {
        return scannedMps;
    }

    public int getShortMps() {
        return shortMps;
    }

    public int getTotalMps() {
        return totalMps;
    }

    public void setDamagedMps(int damagedMps) {
        this.damagedMps = damagedMps;
    }

    public void setExcessMps(int excessMps) {
        this.excessMps = excessMps;
    }

    public void setPendingMps(int pendingMps) {
        this.pendingMps = pendingMps;
    }

    public void setScannedMps(int scannedMps) {
        this.scannedMps = scannedMps;
    }

    public void setShortMps(int shortMps) {
        this.shortMps = shortMps;
    }

    public void setTotalMps(int totalMps) {
        this.totalMps = totalMps;
    }

    /**
     * All six counts start at 0.
     */
    public MpsSummaryModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the counts in the order the Parcel constructor reads them, with damaged last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalMps);
        dest.writeInt(scannedMps);
        dest.writeInt(pendingMps);
        dest.writeInt(excessMps);
        dest.writeInt(shortMps);
        dest.writeInt(damagedMps);
    }
}
