/*
 * Carries one response record: awbNumber, client code, status, message, reason and an int count,
 * passed between Android components as a Parcelable. writeToParcel writes the five strings and
 * then the count. The Parcel constructor reads them back in that order, and CREATOR hands that
 * constructor to the framework.
 */
package com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExcessResponseModel implements Parcelable {


    public String awbNumber;
    public String clientCode;
    public String status;
    public String message;
    public String reason;
    /**
     * A primitive int, so it cannot be null. An instance built with the no-arg constructor reports
     * 0 until setCount is called.
     */
    public int count;

    public String getReason() {
        return reason;
    }

    public int getCount() {
        return count;
    }

    public String getMessage() {
        return message;
    }

    public String getClientCode() {
        return clientCode;
    }

    public String getAwbNumber() {
        return awbNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public void setAwbNumber(String awbNumber) {
        this.awbNumber = awbNumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.awbNumber);
        dest.writeString(this.clientCode);
        dest.writeString(this.status);
        dest.writeString(this.message);
        dest.writeString(this.reason);
        dest.writeInt(this.count);
    }

    public ExcessResponseModel() {
    }

    /**
     * Must mirror writeToParcel exactly: five readString calls followed by one readInt. Reading
     * the int any earlier would take a string's bytes as the count.
     */
    public ExcessResponseModel(Parcel in) {
        this.awbNumber = in.readString();
        this.clientCode = in.readString();
        this.status = in.readString();
        this.message = in.readString();
        this.reason = in.readString();
        this.count = in.readInt();
    }

    public static final Parcelable.Creator<ExcessResponseModel> CREATOR = new Parcelable.Creator<ExcessResponseModel>() {
        @Override
        public ExcessResponseModel createFromParcel(Parcel source) {
            return new ExcessResponseModel(source);
        }

        @Override
        public ExcessResponseModel[] newArray(int size) {
            return new ExcessResponseModel[size];
        }
    };


}
