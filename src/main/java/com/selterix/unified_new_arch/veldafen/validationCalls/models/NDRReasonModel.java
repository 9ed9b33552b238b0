/*
 * Holds an NDR reason as a code and a display name that can cross Parcels. getReasonCode and
 * getReasonId return the same code field, while toString supplies the name for display.
 */
package com.selterix.unified_new_arch.veldafen.validationCalls.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NDRReasonModel implements Parcelable {
    public String reasonCode;
    public String reasonName;

    public NDRReasonModel() {
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    /** The reason's code, sent as the corrected NDR. */
    public String getReasonId() {
        return reasonCode;
    }

    /**
     * Gives the name rather than the code, so text rendering of the object shows reasonName and
     * never the code.
     */
    @Override
    public String toString() {
        return reasonName;
    }

    public static final Parcelable.Creator<NDRReasonModel> CREATOR
            = new Parcelable.Creator<NDRReasonModel>() {
        public NDRReasonModel createFromParcel(Parcel in) {
            return new NDRReasonModel(in);
        }

        public NDRReasonModel[] newArray(int size) {
            return new NDRReasonModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.reasonCode);
        dest.writeString(this.reasonName);
    }

    /**
     * Order mirrors writeToParcel, code first and then name; swapping either side swaps the two
     * values.
     */
    public NDRReasonModel(Parcel in) {
        this.reasonCode = in.readString();
        this.reasonName = in.readString();
    }
}
