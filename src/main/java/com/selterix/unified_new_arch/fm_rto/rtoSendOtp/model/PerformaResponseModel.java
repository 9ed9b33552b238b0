/*
 * Holds the four values of a response (a numeric code, a message, a request id and a status) and
 * carries them between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, which CREATOR relies on when it rebuilds
 * instances.
 */
package com.selterix.unified_new_arch.fm_rto.rtoSendOtp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PerformaResponseModel implements Parcelable {
    /**
     * Boxed so that an absent code can be kept as null; writeValue tags the value with its type,
     * which writeInt could not do for null.
     */
    public Integer responseCode;

    public String message;

    public String requestId;

    public String status;

    public PerformaResponseModel() {
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setResponseCode(Integer responseCode) {
        this.responseCode = responseCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order code, message, requestId, status must match the reads in the Parcel
        // constructor; changing one side alone would shift every later field.
        parcel.writeValue(this.responseCode);
        parcel.writeString(this.message);
        parcel.writeString(this.requestId);
        parcel.writeString(this.status);
    }

    public PerformaResponseModel(Parcel in) {
        // The value read here is restored into responseCode as written, so a missing code stays
        // null.
        this.responseCode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.message = in.readString();
        this.requestId = in.readString();
        this.status = in.readString();
    }

    public static final Parcelable.Creator<PerformaResponseModel> CREATOR = new Parcelable.Creator<PerformaResponseModel>() {
        @Override
        public PerformaResponseModel createFromParcel(Parcel source) {
            return new PerformaResponseModel(source);
        }

        @Override
        public PerformaResponseModel[] newArray(int size) {
            return new PerformaResponseModel[size];
        }
    };
}
