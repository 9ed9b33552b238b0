/*
 * Carries an old bag seal number, a new one and the reason for the change as three strings that
 * may be null. It lets Android pass them between components by writing them to a Parcel and
 * rebuilding them through CREATOR. The no-argument constructor and the setters serve code that
 * fills the fields by hand.
 */
package com.selterix.unified_new_arch.veldafen.cymerix.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class UpdateBagSealModel implements Parcelable {
    public String oldBagSealNo;
    public String newBagSealNo;
    public String sealChangedReason;

    /**
     * Reads the strings in the same order writeToParcel writes them; swapping any two reads would
     * put each value in the wrong field.
     */
    public UpdateBagSealModel(Parcel in) {
        oldBagSealNo = in.readString();
        newBagSealNo = in.readString();
        sealChangedReason = in.readString();
    }

    /**
     * Used by Android to rebuild instances from a Parcel and to size arrays of them.
     */
    public static final Creator<UpdateBagSealModel> CREATOR = new Creator<UpdateBagSealModel>() {
        @Override
        public UpdateBagSealModel createFromParcel(Parcel in) {
            return new UpdateBagSealModel(in);
        }

        @Override
        public UpdateBagSealModel[] newArray(int size) {
            return new UpdateBagSealModel[size];
        }
    };

    public String getNewBagSealNo() {
        return newBagSealNo;
    }

    public String getOldBagSealNo() {
        return oldBagSealNo;
    }

    public String getSealChangedReason() {
        return sealChangedReason;
    }

    public void setNewBagSealNo(String newBagSealNo) {
        this.newBagSealNo = newBagSealNo;
    }

    public void setOldBagSealNo(String oldBagSealNo) {
        this.oldBagSealNo = oldBagSealNo;
    }

    public void setSealChangedReason(String sealChangedReason) {
        this.sealChangedReason = sealChangedReason;
    }



    @NonNull
    @Override
    public String toString() {
        return "UpdateBagSealModel{" +
                "oldBagSealNo='" + oldBagSealNo + '\'' +
                ", newBagSealNo='" + newBagSealNo + '\'' +
                ", sealChangedReason='" + sealChangedReason + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(oldBagSealNo);
        dest.writeString(newBagSealNo);
        dest.writeString(sealChangedReason);
    }

    public UpdateBagSealModel() {
    }
}
