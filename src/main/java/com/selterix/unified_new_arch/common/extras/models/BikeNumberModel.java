/*
 * Describes one bike as a selectable list item. getLabel and toString both return the bike number,
 * the text a LabelProvider consumer shows. The Parcelable methods copy all six fields through a
 * Parcel in one fixed order.
 */
package com.selterix.unified_new_arch.common.extras.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.adapters.LabelProvider;

public class BikeNumberModel implements Parcelable, LabelProvider {
    public int bikeRowId;
    public String bikeType;
    public int bikeStatus;
    public int bikeCapacity;
    public String bikeNumber;
    public int bikeFlag;

    public BikeNumberModel() {
        super();
    }

    @Override
    public String getLabel() {
        return bikeNumber;
    }

    public String getBikeNumber() {
        return bikeNumber;
    }

    public void setBikeNumber(String bikeNumber) {
        this.bikeNumber = bikeNumber;
    }

    /**
     * Returns the bike number as is, so an entry whose number was never set yields null.
     */
    @Override
    public String toString() {
        return this.getBikeNumber();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence int, string, int, int, string, int is what the Parcel constructor expects.
        dest.writeInt(this.bikeRowId);
        dest.writeString(this.bikeType);
        dest.writeInt(this.bikeStatus);
        dest.writeInt(this.bikeCapacity);
        dest.writeString(this.bikeNumber);
        dest.writeInt(this.bikeFlag);
    }

    /**
     * Reads in writeToParcel's exact order. bikeStatus, bikeCapacity and bikeFlag are all ints, so
     * reordering either side would swap their values without any error.
     */
    public BikeNumberModel(Parcel in) {
        this.bikeRowId=in.readInt();
        this.bikeType=in.readString();
        this.bikeStatus=in.readInt();
        this.bikeCapacity=in.readInt();
        this.bikeNumber=in.readString();
        this.bikeFlag=in.readInt();
    }

    public static final Creator<BikeNumberModel> CREATOR = new Creator<BikeNumberModel>() {
        @Override
        public BikeNumberModel createFromParcel(Parcel in) {
            return new BikeNumberModel(in);
        }

        @Override
        public BikeNumberModel[] newArray(int size) {
            return new BikeNumberModel[size];
        }
    };
}
