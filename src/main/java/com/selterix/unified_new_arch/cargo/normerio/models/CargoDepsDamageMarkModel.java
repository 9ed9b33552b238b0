package com.selterix.unified_new_arch.cargo.normerio.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A DEPS entry to save.
 */
public class CargoDepsDamageMarkModel implements Parcelable {

    public String allocationType;
    public ArrayList<String> photos;
    public String depsType;
    public int loadInVehicle;
    public String mps;
    public String tripStatus;

    public CargoDepsDamageMarkModel() {
    }

    protected CargoDepsDamageMarkModel(Parcel in) {
        allocationType = in.readString();
        photos = in.createStringArrayList();
        depsType = in.readString();
        loadInVehicle = in.readInt();
        mps = in.readString();
        tripStatus = in.readString();
    }

    public String getAllocationType() {
        return allocationType;
    }

    public void setAllocationType(String allocationType) {
        this.allocationType = allocationType;
    }

    public ArrayList<String> getDamagePhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }

    public String getDepsType() {
        return depsType;
    }

    public void setDepsType(String depsType) {
        this.depsType = depsType;
    }

    public int getLoadInVehicle() {
        return loadInVehicle;
    }

    public void setLoadInVehicle(int loadInVehicle) {
        this.loadInVehicle = loadInVehicle;
    }

    public String getMps() {
        return mps;
    }

    public void setMps(String mps) {
        this.mps = mps;
    }

    public String getTripStatus() {
        return tripStatus;
    }

    public void setTripStatus(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(allocationType);
        dest.writeStringList(photos);
        dest.writeString(depsType);
        dest.writeInt(loadInVehicle);
        dest.writeString(mps);
        dest.writeString(tripStatus);
    }

    public static final Creator<CargoDepsDamageMarkModel> CREATOR = new Creator<CargoDepsDamageMarkModel>() {
        @Override
        public CargoDepsDamageMarkModel createFromParcel(Parcel in) {
            return new CargoDepsDamageMarkModel(in);
        }

        @Override
        public CargoDepsDamageMarkModel[] newArray(int size) {
            return new CargoDepsDamageMarkModel[size];
        }
    };
}
