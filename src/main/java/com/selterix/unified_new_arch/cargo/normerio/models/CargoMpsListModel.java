package com.selterix.unified_new_arch.cargo.normerio.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An MPS of a trip (getmpsbytrip) and the trip MPS counts.
 */
public class CargoMpsListModel implements Parcelable {

    public String mps;
    public String awb;
    /** 1 once scanned. */
    public int mpsScanned;
    public int lastMileTotalMps;
    public int lastMileScannedMps;

    public CargoMpsListModel() {
    }

    protected CargoMpsListModel(Parcel in) {
        mps = in.readString();
        awb = in.readString();
        mpsScanned = in.readInt();
        lastMileTotalMps = in.readInt();
        lastMileScannedMps = in.readInt();
    }

    public String getMpsNumber() {
        return mps;
    }

    public void setMps(String mps) {
        this.mps = mps;
    }

    public String getAwbNumber() {
        return awb;
    }

    public void setAwb(String awb) {
        this.awb = awb;
    }

    public int getStatus() {
        return mpsScanned;
    }

    public void setMpsScanned(int mpsScanned) {
        this.mpsScanned = mpsScanned;
    }

    public int getTotalCount() {
        return lastMileTotalMps;
    }

    public void setLastMileTotalMps(int lastMileTotalMps) {
        this.lastMileTotalMps = lastMileTotalMps;
    }

    public int getScannedCount() {
        return lastMileScannedMps;
    }

    public void setLastMileScannedMps(int lastMileScannedMps) {
        this.lastMileScannedMps = lastMileScannedMps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mps);
        dest.writeString(awb);
        dest.writeInt(mpsScanned);
        dest.writeInt(lastMileTotalMps);
        dest.writeInt(lastMileScannedMps);
    }

    public static final Creator<CargoMpsListModel> CREATOR = new Creator<CargoMpsListModel>() {
        @Override
        public CargoMpsListModel createFromParcel(Parcel in) {
            return new CargoMpsListModel(in);
        }

        @Override
        public CargoMpsListModel[] newArray(int size) {
            return new CargoMpsListModel[size];
        }
    };
}
