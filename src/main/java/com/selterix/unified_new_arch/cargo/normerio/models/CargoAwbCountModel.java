package com.selterix.unified_new_arch.cargo.normerio.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AWB counts of a trip. As the requests fill it, delivered and total hold the first mile (or list)
 * total and scanned counts, returned and pending the last mile ones.
 */
public class CargoAwbCountModel implements Parcelable {

    public int delivered;
    public int total;
    public int returned;
    public int pending;

    public CargoAwbCountModel() {
    }

    protected CargoAwbCountModel(Parcel in) {
        delivered = in.readInt();
        total = in.readInt();
        returned = in.readInt();
        pending = in.readInt();
    }

    public int getTotalCount() {
        return delivered;
    }

    public void setDelivered(int delivered) {
        this.delivered = delivered;
    }

    public int getScannedCount() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getLastMileTotalCount() {
        return returned;
    }

    public void setReturned(int returned) {
        this.returned = returned;
    }

    public int getLastMileScannedCount() {
        return pending;
    }

    public void setPending(int pending) {
        this.pending = pending;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(delivered);
        dest.writeInt(total);
        dest.writeInt(returned);
        dest.writeInt(pending);
    }

    public static final Creator<CargoAwbCountModel> CREATOR = new Creator<CargoAwbCountModel>() {
        @Override
        public CargoAwbCountModel createFromParcel(Parcel in) {
            return new CargoAwbCountModel(in);
        }

        @Override
        public CargoAwbCountModel[] newArray(int size) {
            return new CargoAwbCountModel[size];
        }
    };
}
