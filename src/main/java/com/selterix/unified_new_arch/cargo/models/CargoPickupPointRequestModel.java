/*
 * Carries a paged query for pickup points, made of a page index, a page size and a search text, as
 * a Parcelable. The Parcel constructor reads the two ints and then the string, in the order
 * writeToParcel writes them.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CargoPickupPointRequestModel implements Parcelable {
    public static final Creator<CargoPickupPointRequestModel> CREATOR = new Creator<CargoPickupPointRequestModel>() {
        @Override
        public CargoPickupPointRequestModel createFromParcel(Parcel in) {
            return new CargoPickupPointRequestModel(in);
        }

        @Override
        public CargoPickupPointRequestModel[] newArray(int size) {
            return new CargoPickupPointRequestModel[size];
        }
    };
    /**
     * Both paging values start at 0 with the no-arg constructor. The setters store values as
     * given, with no range checks here.
     */
    public int pageIndex;
    public int pageSize;
    /**
     * May be null; it is parcelled and read back as null.
     */
    public String query;

    public CargoPickupPointRequestModel() {
    }

    public CargoPickupPointRequestModel(Parcel in) {
        pageIndex = in.readInt();
        pageSize = in.readInt();
        query = in.readString();
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getQuery() {
        return query;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pageIndex);
        dest.writeInt(pageSize);
        dest.writeString(query);
    }
}
