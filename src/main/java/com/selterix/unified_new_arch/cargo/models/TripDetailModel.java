/*
 * Describes a trip: id, vehicle, MPS and box counts, origin and destination cities, driver name
 * and phone, and an int status. It is built either through the all-args constructor or rebuilt
 * from a Parcel. The writer and the reader use the same sequence of nine values, which also
 * matches the constructor's parameter order.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TripDetailModel implements Parcelable {

    public String tripId;
    public String vehicleNo;
    /**
     * mpsCount has no getter, so readers use the public field. No field has a setter, so changes
     * go through the public fields or a new instance.
     */
    public int mpsCount;
    public int boxCount;
    public String originCity;
    public String destinationCity;
    public String driverName;
    public String driverPhone;
    /**
     * status is a plain int, and this class gives no meaning to its values.
     */
    public int status;

    public String getOriginCity() {
        return originCity;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public int getStatus() {
        return status;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getTripId() {
        return tripId;
    }

    public int getBoxCount() {
        return boxCount;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tripId);
        dest.writeString(this.vehicleNo);
        // mpsCount and boxCount are the third and fourth values. Reordering them here without
        // changing the constructor would swap the two counts.
        dest.writeInt(this.mpsCount);
        dest.writeInt(this.boxCount);
        dest.writeString(this.originCity);
        dest.writeString(this.destinationCity);
        dest.writeString(this.driverName);
        dest.writeString(this.driverPhone);
        dest.writeInt(this.status);
    }

    /**
     * origin and destination are stored in originCity and destinationCity. Every argument is kept
     * unchanged, so boxCount holds whatever the caller passes, and getTmsTripId later returns it.
     */
    public TripDetailModel(String tripId, String vehicleNo, int mpsCount, int boxCount, String origin, String destination, String driverName, String driverPhone, int status) {

        this.tripId = tripId;
        this.vehicleNo = vehicleNo;
        this.mpsCount = mpsCount;
        this.boxCount = boxCount;
        this.originCity = origin;
        this.destinationCity = destination;
        this.driverName = driverName;
        this.driverPhone = driverPhone;
        this.status = status;
    }

    public TripDetailModel() {
    }

    public TripDetailModel(Parcel in) {
        this.tripId = in.readString();
        this.vehicleNo = in.readString();
        this.mpsCount = in.readInt();
        this.boxCount = in.readInt();
        this.originCity = in.readString();
        this.destinationCity = in.readString();
        this.driverName = in.readString();
        this.driverPhone = in.readString();
        this.status = in.readInt();
    }

    public static final Creator<TripDetailModel> CREATOR = new Creator<TripDetailModel>() {
        @Override
        public TripDetailModel createFromParcel(Parcel source) {
            return new TripDetailModel(source);
        }

        @Override
        public TripDetailModel[] newArray(int size) {
            return new TripDetailModel[size];
        }
    };

    /** The TMS trip id, which TripAllocResponseModel.toTripDetail passes in the boxCount slot. */
    public int getTmsTripId() {
        return boxCount;
    }
}
