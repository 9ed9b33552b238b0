package com.selterix.unified_new_arch.cargo.normerio.startTrip.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The odometer reading of a trip start or close. The requests read getPickupId() as the pickup user id,
 * getImageUrl() as the odometer photo and getIsAdhoc() as the ad hoc flag.
 */
public class TripModelCargo implements Parcelable {

    public int odometerReading;
    public String pickupId;
    public String imageUrl;
    public int isAdhoc;
    public int stopCount;

    public TripModelCargo() {
    }

    protected TripModelCargo(Parcel in) {
        odometerReading = in.readInt();
        pickupId = in.readString();
        imageUrl = in.readString();
        isAdhoc = in.readInt();
        stopCount = in.readInt();
    }

    public int getOdometerReading() {
        return odometerReading;
    }

    public void setOdometerReading(int odometerReading) {
        this.odometerReading = odometerReading;
    }

    public String getPickupId() {
        return pickupId;
    }

    public void setPickupId(String pickupId) {
        this.pickupId = pickupId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getIsAdhoc() {
        return isAdhoc;
    }

    public void setIsAdhoc(int isAdhoc) {
        this.isAdhoc = isAdhoc;
    }

    public void setStopCount(int stopCount) {
        this.stopCount = stopCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(odometerReading);
        dest.writeString(pickupId);
        dest.writeString(imageUrl);
        dest.writeInt(isAdhoc);
        dest.writeInt(stopCount);
    }

    public static final Creator<TripModelCargo> CREATOR = new Creator<TripModelCargo>() {
        @Override
        public TripModelCargo createFromParcel(Parcel in) {
            return new TripModelCargo(in);
        }

        @Override
        public TripModelCargo[] newArray(int size) {
            return new TripModelCargo[size];
        }
    };
}
