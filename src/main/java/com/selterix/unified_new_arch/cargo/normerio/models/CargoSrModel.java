package com.selterix.unified_new_arch.cargo.normerio.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An SR (or BA) of the hub, as listed by getsrmob, shown in the SR spinners.
 */
public class CargoSrModel implements Parcelable {

    public String userId;
    public String srName;
    public String empType;
    public String email;
    /** 1 when the SR may not start a trip (greyed out on the start screen). */
    public int startDisable;
    /** 1 when the SR may not close a trip (greyed out on the close screen). */
    public int pelreNexDisable;

    public CargoSrModel() {
    }

    protected CargoSrModel(Parcel in) {
        userId = in.readString();
        srName = in.readString();
        empType = in.readString();
        email = in.readString();
        startDisable = in.readInt();
        pelreNexDisable = in.readInt();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSrNo() {
        return srName;
    }

    public void setSrName(String srName) {
        this.srName = srName;
    }

    public void setName(String srName) {
        this.srName = srName;
    }

    public String getSrDescription() {
        return empType;
    }

    public void setEmpType(String empType) {
        this.empType = empType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getCompletedFlag() {
        return startDisable;
    }

    public void setStartDisable(int startDisable) {
        this.startDisable = startDisable;
    }

    public int getAssignedFlag() {
        return pelreNexDisable;
    }

    public void setPelreNexDisable(int pelreNexDisable) {
        this.pelreNexDisable = pelreNexDisable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(srName);
        dest.writeString(empType);
        dest.writeString(email);
        dest.writeInt(startDisable);
        dest.writeInt(pelreNexDisable);
    }

    public static final Creator<CargoSrModel> CREATOR = new Creator<CargoSrModel>() {
        @Override
        public CargoSrModel createFromParcel(Parcel in) {
            return new CargoSrModel(in);
        }

        @Override
        public CargoSrModel[] newArray(int size) {
            return new CargoSrModel[size];
        }
    };
}
