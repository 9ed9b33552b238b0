/*
 * Carries five integer tallies for AWBs (total, scanned, pending, excess, short) between Android
 * components as a Parcel. The Parcel constructor reads the values back in the same order that
 * writeToParcel writes them. CREATOR is the hook the framework uses to rebuild instances.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AwbSummaryModel implements Parcelable {
    public int totalAwbCount;
    public int scannedAwbCount;
    public int pendingAwbCount;
    public int excessAwbCount;
    public int shortAwbCount;

    /**
     * Reads the five ints in the order total, scanned, pending, excess, short. A parcel written in
     * any other order loads values into the wrong counts and raises no error, so this method and
     * writeToParcel must change together.
     */
    public AwbSummaryModel(Parcel in) {
        totalAwbCount = in.readInt();
        scannedAwbCount = in.readInt();
        pendingAwbCount = in.readInt();
        excessAwbCount = in.readInt();
        shortAwbCount = in.readInt();
    }

    /**
     * Parcelable requires this static field. The framework looks it up by name to rebuild single
     * objects and typed arrays.
     */
    public static final Creator<AwbSummaryModel> CREATOR = new Creator<AwbSummaryModel>() {
        @Override
        public AwbSummaryModel createFromParcel(Parcel in) {
            return new AwbSummaryModel(in);
        }

        @Override
        public AwbSummaryModel[] newArray(int size) {
            return new AwbSummaryModel[size];
        }
    };

    public int getTotalAwbCount() {
        return totalAwbCount;
    }

    public int getScannedAwbCount() {
        return scannedAwbCount;
    }

    public int getPendingAwbCount() {
        return pendingAwbCount;
    }

    public int getExcessAwbCount() {
        return excessAwbCount;
    }

    public int getShortAwbCount() {
        return shortAwbCount;
    }

    /**
     * All counts start at 0 until the setters run. Nothing here keeps scanned plus pending equal
     * to total.
     */
    public AwbSummaryModel() {
    }

    public void setTotalAwbCount(int totalAwbCount) {
        this.totalAwbCount = totalAwbCount;
    }

    public void setScannedAwbCount(int scannedAwbCount) {
        this.scannedAwbCount = scannedAwbCount;
    }

    public void setPendingAwbCount(int pendingAwbCount) {
        this.pendingAwbCount = pendingAwbCount;
    }

    public void setExcessAwbCount(int excessAwbCount) {
        this.excessAwbCount = excessAwbCount;
    }

    public void setShortAwbCount(int shortAwbCount) {
        this.shortAwbCount = shortAwbCount;
    }

    /**
     * Returns 0 because no file descriptors are flattened into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five counts as ints, in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalAwbCount);
        dest.writeInt(scannedAwbCount);
        dest.writeInt(pendingAwbCount);
        dest.writeInt(excessAwbCount);
        dest.writeInt(shortAwbCount);
    }
}
