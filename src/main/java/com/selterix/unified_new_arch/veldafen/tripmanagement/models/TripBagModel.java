/*
 * Holds a bag number, its status and a group id for a trip's bag list. They are parcelled as two
 * strings and then one int, in the same order on write and read. toString returns only the bag
 * number, so any display that prints the object shows just that number.
 */
package com.selterix.unified_new_arch.veldafen.tripmanagement.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TripBagModel implements Parcelable {
    public String bagNo;
    public String bagStatus;
    public int multiShipmentGroupId;

    public String getBagNo() {
        return bagNo;
    }

    public int getMultiShipmentGroupId() {
        return multiShipmentGroupId;
    }

    public String getBagStatus() {
        return bagStatus;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public TripBagModel(Parcel in) {
        bagNo = in.readString();
        bagStatus = in.readString();
        // The int is read last, matching its position in writeToParcel.
        multiShipmentGroupId = in.readInt();
    }

    public static final Creator<TripBagModel> CREATOR = new Creator<TripBagModel>() {
        @Override
        public TripBagModel createFromParcel(Parcel in) {
            return new TripBagModel(in);
        }

        @Override
        public TripBagModel[] newArray(int size) {
            return new TripBagModel[size];
        }
    };

    public void setMultiShipmentGroupId(int multiShipmentGroupId) {
        this.multiShipmentGroupId = multiShipmentGroupId;
    }

    public TripBagModel() {
    }
    public void setBagStatus(String bagStatus) {
        this.bagStatus = bagStatus;
    }
    @Override
    public String toString() {
        // Returns bagNo unchanged, so a bag with no number yields null rather than an empty
        // string.
        return bagNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bagNo);
        dest.writeString(bagStatus);
        dest.writeInt(multiShipmentGroupId);
    }

    /**
     * Same field as getBagStatus.
     */
    public String getStatus() {
        return bagStatus;
    }

    /** FinalDestinationID of the bag list. */
    public int getFinalDestId() {
        // Reads multiShipmentGroupId, the same value as getMultiShipmentGroupId.
        return multiShipmentGroupId;
    }
}
