package com.selterix.unified_new_arch.cargo.normerio.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Filter of the SR trip search (getsrtrip): SR user id, date and trip status.
 */
public class TripRequestModel implements Parcelable {

    public int userId;
    public String createdDate;
    /** "start" or "close". */
    public String tripStatus;

    public TripRequestModel() {
    }

    protected TripRequestModel(Parcel in) {
        userId = in.readInt();
        createdDate = in.readString();
        tripStatus = in.readString();
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setTripDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getTripStatus() {
        return tripStatus;
    }

    public void setStatus(String tripStatus) {
        this.tripStatus = tripStatus;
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
        dest.writeInt(userId);
        dest.writeString(createdDate);
        dest.writeString(tripStatus);
    }

    public static final Creator<TripRequestModel> CREATOR = new Creator<TripRequestModel>() {
        @Override
        public TripRequestModel createFromParcel(Parcel in) {
            return new TripRequestModel(in);
        }

        @Override
        public TripRequestModel[] newArray(int size) {
            return new TripRequestModel[size];
        }
    };
}
