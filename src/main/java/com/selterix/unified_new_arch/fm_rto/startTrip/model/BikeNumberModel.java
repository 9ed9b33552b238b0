/*
 * Holds one bike entry of the number list, delivered to the fragment in a Bundle as a Parcelable
 * and shown in pickers by its number. Parceling writes and reads the six fields in the same fixed
 * order.
 */
package com.selterix.unified_new_arch.fm_rto.startTrip.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.adapters.LabelProvider;

public class BikeNumberModel implements Parcelable, LabelProvider {
    public int bikeId;
    public String bikeType;
    public int capacity;
    public int year;
    public String number;
    public int status;

    /**
     * Read by the fragment to build the dropdown strings and to fill selectedNumber.
     */
    public String getNumber() {
        return number;
    }

    public BikeNumberModel(){}

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Adapters and toString both show the number, so a bike appears in lists only by its number.
     */
    @Override
    public String getLabel() {
        return number;
    }

    @androidx.annotation.NonNull
    @Override
    public String toString() {
        return getNumber();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Field order here must match the Parcel constructor exactly, because a Parcel stores no
        // field names: two ints, a string, two ints, then a string in this interleaving.
        parcel.writeInt(this.bikeId);
        parcel.writeString(this.bikeType);
        parcel.writeInt(this.capacity);
        parcel.writeInt(this.year);
        parcel.writeString(this.number);
        parcel.writeInt(this.status);
    }
    /**
     * Used by CREATOR to rebuild a bike from the fields written by writeToParcel.
     */
    public BikeNumberModel(Parcel in) {
        this.bikeId = in.readInt();
        this.bikeType = in.readString();
        this.capacity = in.readInt();
        this.year = in.readInt();
        this.number = in.readString();
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<BikeNumberModel> CREATOR = new Parcelable.Creator<BikeNumberModel>() {
        public BikeNumberModel createFromParcel(Parcel source) {
            return new BikeNumberModel(source);
        }

        public BikeNumberModel[] newArray(int size) {
            return new BikeNumberModel[size];
        }
    };
}
