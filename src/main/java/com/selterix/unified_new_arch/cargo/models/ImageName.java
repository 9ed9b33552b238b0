/*
 * Pairs an image name with its URL, set through setters and passed as a Parcelable that holds the
 * name and then the url.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageName implements Parcelable {

    public String name;
    public String url;
    /**
     * Both fields start null for instances built by this no-arg constructor.
     */
    public ImageName() {
    }

    /**
     * Reads name before url to match writeToParcel; since both are strings, reversing one side
     * would swap them without any error.
     */
    public ImageName(Parcel in) {
        name = in.readString();
        url = in.readString();
    }

    public static final Creator<ImageName> CREATOR = new Creator<ImageName>() {
        @Override
        public ImageName createFromParcel(Parcel in) {
            return new ImageName(in);
        }

        @Override
        public ImageName[] newArray(int size) {
            return new ImageName[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
    }
}
