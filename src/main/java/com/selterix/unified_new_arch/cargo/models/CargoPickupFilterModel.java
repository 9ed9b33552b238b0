/*
 * Holds one status filter with its count, read by Gson from the "status" and "count" keys and
 * passed between components as a Parcelable. Both the Parcel constructor and writeToParcel handle
 * the string first and then the int.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CargoPickupFilterModel implements Parcelable {
    @SerializedName("status")
    public String status;
    @SerializedName("count")
    public int count;

    public static final Creator<CargoPickupFilterModel> CREATOR = new Creator<CargoPickupFilterModel>() {
        @Override
        public CargoPickupFilterModel createFromParcel(Parcel in) {
            return new CargoPickupFilterModel(in);
        }

        @Override
        public CargoPickupFilterModel[] newArray(int size) {
            return new CargoPickupFilterModel[size];
        }
    };

    public CargoPickupFilterModel() {
    }

    public CargoPickupFilterModel(Parcel in) {
        status = in.readString();
        count = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeInt(count);
    }
}
