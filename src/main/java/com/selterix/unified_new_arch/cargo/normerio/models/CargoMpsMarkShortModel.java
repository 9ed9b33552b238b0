package com.selterix.unified_new_arch.cargo.normerio.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Marks one MPS (or all pending ones) of a trip short.
 */
public class CargoMpsMarkShortModel implements Parcelable {

    /** "FM" or "LM". */
    public String allocationType;
    public String tripStatus;
    public String mps;

    public CargoMpsMarkShortModel() {
    }

    protected CargoMpsMarkShortModel(Parcel in) {
        allocationType = in.readString();
        tripStatus = in.readString();
        mps = in.readString();
    }

    public String getAllocationType() {
        return allocationType;
    }

    public void setMode(String allocationType) {
        this.allocationType = allocationType;
    }

    public void setMileType(String allocationType) {
        this.allocationType = allocationType;
    }

    public String getTripStatus() {
        return tripStatus;
    }

    public void setAction(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    public void setTripStage(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    public String getMps() {
        return mps;
    }

    public void setAwb(String mps) {
        this.mps = mps;
    }

    public void setMpsNo(String mps) {
        this.mps = mps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(allocationType);
        dest.writeString(tripStatus);
        dest.writeString(mps);
    }

    public static final Creator<CargoMpsMarkShortModel> CREATOR = new Creator<CargoMpsMarkShortModel>() {
        @Override
        public CargoMpsMarkShortModel createFromParcel(Parcel in) {
            return new CargoMpsMarkShortModel(in);
        }

        @Override
        public CargoMpsMarkShortModel[] newArray(int size) {
            return new CargoMpsMarkShortModel[size];
        }
    };
}
