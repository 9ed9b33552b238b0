package com.selterix.unified_new_arch.cargo.normerio.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One POD image of a document.
 */
public class CargoPodImage implements Parcelable {

    public String imageName;

    public CargoPodImage() {
    }

    protected CargoPodImage(Parcel in) {
        imageName = in.readString();
    }

    public String getImageUrl() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageName);
    }

    public static final Creator<CargoPodImage> CREATOR = new Creator<CargoPodImage>() {
        @Override
        public CargoPodImage createFromParcel(Parcel in) {
            return new CargoPodImage(in);
        }

        @Override
        public CargoPodImage[] newArray(int size) {
            return new CargoPodImage[size];
        }
    };
}
