package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Box dimensions of a box type as the server sends them (text).
 */
public class BoxTypeDimension implements Parcelable {

    public String length;
    public String width;
    public String height;

    public BoxTypeDimension() {
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /** Reads the fields in the order writeToParcel writes them. */
    protected BoxTypeDimension(Parcel in) {
        length = in.readString();
        width = in.readString();
        height = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(length);
        dest.writeString(width);
        dest.writeString(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BoxTypeDimension> CREATOR = new Creator<BoxTypeDimension>() {
        @Override
        public BoxTypeDimension createFromParcel(Parcel in) {
            return new BoxTypeDimension(in);
        }

        @Override
        public BoxTypeDimension[] newArray(int size) {
            return new BoxTypeDimension[size];
        }
    };
}
