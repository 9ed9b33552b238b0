/*
 * Holds one payment status record as five strings and moves it between Android components as a
 * Parcelable. The no-argument constructor and setters fill it field by field. The Parcel
 * constructor, reached through CREATOR, rebuilds it from the exact sequence that writeToParcel
 * emits.
 */
package com.selterix.unified_new_arch.veldafen.handover.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FTCPaymentStatusModel implements Parcelable {
    /**
     * All five values are kept as text, including amount, so no number parsing or formatting
     * happens here, and any unset field stays null.
     */
    public String paymentStatus, awbNo, TransactionID, ftcEpaymentUrl, amount;

    public FTCPaymentStatusModel() {
    }


    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }


    public String getAwbNo() {
        return awbNo;
    }

    public void setAwbNo(String awbNo) {
        this.awbNo = awbNo;
    }

    public String getFtcEpaymentUrl() {
        return ftcEpaymentUrl;
    }

    public void setFtcEpaymentUrl(String ftcEpaymentUrl) {
        this.ftcEpaymentUrl = ftcEpaymentUrl;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getTransactionID() {
        return TransactionID;
    }

    public void setTransactionID(String transactionID) {
        TransactionID = transactionID;
    }

    /**********Parcelable Implementation************/
    public FTCPaymentStatusModel(Parcel in) {
        // Reads must follow the write order in writeToParcel exactly (paymentStatus, awbNo,
        // TransactionID, ftcEpaymentUrl, amount), because a Parcel stores values by position, not
        // by name. Swapping two reads would put one field's text into another without any error.
        paymentStatus = in.readString();
        awbNo = in.readString();
        TransactionID = in.readString();
        ftcEpaymentUrl = in.readString();
        amount = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentStatus);
        dest.writeString(awbNo);
        dest.writeString(TransactionID);
        dest.writeString(ftcEpaymentUrl);
        dest.writeString(amount);
    }

    public static final Parcelable.Creator<FTCPaymentStatusModel> CREATOR = new Parcelable.Creator<FTCPaymentStatusModel>() {
        @Override
        public FTCPaymentStatusModel createFromParcel(Parcel in) {
            return new FTCPaymentStatusModel(in);
        }

        @Override
        public FTCPaymentStatusModel[] newArray(int size) {
            return new FTCPaymentStatusModel[size];
        }
    };
}
