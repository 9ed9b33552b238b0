/*
 * Carries an ID document entry as three strings, idName, idImage and idNumber. They are set one by
 * one after the no-argument constructor, and the entry is sent between Android components as a
 * Parcelable.
 */
package com.selterix.unified_new_arch.veldafen.handover.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HandoverPodDocImageModel implements Parcelable {

    /**
     * idImage is plain text, so the image is referenced only by whatever string the caller stores,
     * not held as bytes in this object.
     */
    public String idName, idImage, idNumber;

    public HandoverPodDocImageModel() {}

    public String getIdImage() {
        return idImage;
    }

    public void setIdImage(String idImage) {
        this.idImage = idImage;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    /**********Parcelable***************/
    public HandoverPodDocImageModel(Parcel in) {
        // Reads follow the write order: idName, idImage, idNumber. Because all three are strings,
        // swapping the order would not fail but would silently mix the values up.
        idName = in.readString();
        idImage = in.readString();
        idNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idName);
        dest.writeString(idImage);
        dest.writeString(idNumber);
    }

    public static final Parcelable.Creator<HandoverPodDocImageModel> CREATOR = new Parcelable.Creator<HandoverPodDocImageModel>() {
        @Override
        public HandoverPodDocImageModel createFromParcel(Parcel in) {
            return new HandoverPodDocImageModel(in);
        }

        @Override
        public HandoverPodDocImageModel[] newArray(int size) {
            return new HandoverPodDocImageModel[size];
        }
    };

}
