/*
 * Pairs a pickup status code with its display label for status filtering, with setters for
 * building it and a Parcelable form for passing it between components. The parcel holds the code
 * and then the label, and the Parcel constructor reads them back in that order.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CargoPickupStatusFilterModel implements Parcelable {

    /**
     * Code and label are independent strings and nothing here keeps them consistent. Either may be
     * null, which writeString and readString carry through as null.
     */
    public String statusCode;
    public String statusLabel;

    public CargoPickupStatusFilterModel() {
    }

    public CargoPickupStatusFilterModel(Parcel in) {
        statusCode = in.readString();
        statusLabel = in.readString();
    }

    public static final Creator<CargoPickupStatusFilterModel> CREATOR = new Creator<CargoPickupStatusFilterModel>() {
        @Override
        public CargoPickupStatusFilterModel createFromParcel(Parcel in) {
            return new CargoPickupStatusFilterModel(in);
        }

        @Override
        public CargoPickupStatusFilterModel[] newArray(int size) {
            return new CargoPickupStatusFilterModel[size];
        }
    };

    public String getStatusLabel() {
        return statusLabel;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusCode);
        dest.writeString(statusLabel);
    }
}
