package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One box type of a product (getboxtype): id, capacity, name, stock, dimension, type and description.
 */
public class BoxTypeListModel implements Parcelable {

    public int boxId;
    public int capacity;
    public String boxName;
    public int stock;
    public BoxTypeDimension dimension;
    public String boxType;
    public String description;

    public BoxTypeListModel() {
    }

    public int getBoxId() {
        return boxId;
    }

    public void setBoxId(int boxId) {
        this.boxId = boxId;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public String getBoxName() {
        return boxName;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public BoxTypeDimension getDimension() {
        return dimension;
    }

    public void setDimension(BoxTypeDimension dimension) {
        this.dimension = dimension;
    }

    public String getBoxType() {
        return boxType;
    }

    public void setBoxType(String boxType) {
        this.boxType = boxType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Reads the fields in the order writeToParcel writes them. */
    protected BoxTypeListModel(Parcel in) {
        boxId = in.readInt();
        capacity = in.readInt();
        boxName = in.readString();
        stock = in.readInt();
        dimension = in.readParcelable(BoxTypeDimension.class.getClassLoader());
        boxType = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(boxId);
        dest.writeInt(capacity);
        dest.writeString(boxName);
        dest.writeInt(stock);
        dest.writeParcelable(dimension, flags);
        dest.writeString(boxType);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BoxTypeListModel> CREATOR = new Creator<BoxTypeListModel>() {
        @Override
        public BoxTypeListModel createFromParcel(Parcel in) {
            return new BoxTypeListModel(in);
        }

        @Override
        public BoxTypeListModel[] newArray(int size) {
            return new BoxTypeListModel[size];
        }
    };
}
