package com.selterix.unified_new_arch.cargo.normerio.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A damaged, excess or short piece (DEPS) recorded on a trip.
 */
public class DepsListModel implements Parcelable {

    public String awb;
    public String depsType;
    public String loadedInVehicle;
    public String mps;

    public DepsListModel() {
    }

    protected DepsListModel(Parcel in) {
        awb = in.readString();
        depsType = in.readString();
        loadedInVehicle = in.readString();
        mps = in.readString();
    }

    public String getAwbNo() {
        return awb;
    }

    public void setAwb(String awb) {
        this.awb = awb;
    }

    public String getDepsType() {
        return depsType;
    }

    public void setDepsType(String depsType) {
        this.depsType = depsType;
    }

    public String getIsLoaded() {
        return loadedInVehicle;
    }

    public void setLoadedInVehicle(String loadedInVehicle) {
        this.loadedInVehicle = loadedInVehicle;
    }

    public String getMpNo() {
        return mps;
    }

    public void setMps(String mps) {
        this.mps = mps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(awb);
        dest.writeString(depsType);
        dest.writeString(loadedInVehicle);
        dest.writeString(mps);
    }

    public static final Creator<DepsListModel> CREATOR = new Creator<DepsListModel>() {
        @Override
        public DepsListModel createFromParcel(Parcel in) {
            return new DepsListModel(in);
        }

        @Override
        public DepsListModel[] newArray(int size) {
            return new DepsListModel[size];
        }
    };
}
