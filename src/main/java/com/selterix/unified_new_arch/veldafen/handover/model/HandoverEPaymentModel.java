/*
 * Holds three strings, awbNo, EmailID and MobileNumber, that are filled through setters and passed
 * between Android components as a Parcelable. CREATOR rebuilds an instance by reading the strings
 * in the order writeToParcel writes them.
 */
package com.selterix.unified_new_arch.veldafen.handover.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This model is been used to store the fields related to e-payment to customers
 */
public class HandoverEPaymentModel implements Parcelable {

    /**
     * These fields are public, so they can be set directly as well as through the setters. The
     * setters do not check the email or phone format.
     */
    public String awbNo, EmailID, MobileNumber;

    public HandoverEPaymentModel() {
    }

    public String getAwbNo() {
        return awbNo;
    }

    public void setAwbNo(String awbNo) {
        this.awbNo = awbNo;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }


    /**********Parcelable Implementation************/
    public HandoverEPaymentModel(Parcel in) {
        // The order here must match writeToParcel: awbNo, then EmailID, then MobileNumber, because
        // Parcel values are read back by position.
        awbNo = in.readString();
        EmailID = in.readString();
        MobileNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(awbNo);
        dest.writeString(EmailID);
        dest.writeString(MobileNumber);
    }

    public static final Parcelable.Creator<HandoverEPaymentModel> CREATOR = new Parcelable.Creator<HandoverEPaymentModel>() {
        @Override
        public HandoverEPaymentModel createFromParcel(Parcel in) {
            return new HandoverEPaymentModel(in);
        }

        @Override
        public HandoverEPaymentModel[] newArray(int size) {
            return new HandoverEPaymentModel[size];
        }
    };
}
