/*
 * Holds an image's id, path and name as three public mutable strings, and flattens them into a
 * Parcel so Android can pass the record between components. CREATOR rebuilds it later. A Parcel is
 * read by position, so the writer and the Parcel constructor must keep the same order: id, then
 * path, then name.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PodDocImageModel implements Parcelable {
    public String imageId;
    public String imagePath;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String imageName;

    public String getImagePath() {
        return imagePath;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor. Swapping two writeString calls would not
        // fail; it would silently swap the values after a round trip.
        dest.writeString(this.imageId);
        dest.writeString(this.imagePath);
        dest.writeString(this.imageName);
    }

    public PodDocImageModel() {
    }

    public PodDocImageModel(Parcel in) {
        // readString returns null for a string written as null, so unset fields stay null after a
        // round trip.
        this.imageId = in.readString();
        this.imagePath = in.readString();
        this.imageName = in.readString();
    }

    public static final Parcelable.Creator<PodDocImageModel> CREATOR = new Parcelable.Creator<PodDocImageModel>() {
        @Override
        public PodDocImageModel createFromParcel(Parcel source) {
            return new PodDocImageModel(source);
        }

        @Override
        public PodDocImageModel[] newArray(int size) {
            return new PodDocImageModel[size];
        }
    };

}
