package com.selterix.unified_new_arch.cargo.ftc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Payment state of an FTC (freight to collect) AWB.
 */
public class FTCPaymentStatusModel implements Parcelable {

    @SerializedName("awb")
    public String awb;
    /** The service writes it as TransactionID (status) or transactionid (payment link). */
    @SerializedName(value = "transactionId", alternate = {"TransactionID", "transactionid"})
    public String transactionId;
    @SerializedName("paymentStatus")
    public String paymentStatus;
    @SerializedName(value = "paymentUrl", alternate = {"ftcpaymentdetailsurl"})
    public String paymentUrl;

    public FTCPaymentStatusModel() {
    }

    protected FTCPaymentStatusModel(Parcel in) {
        awb = in.readString();
        transactionId = in.readString();
        paymentStatus = in.readString();
        paymentUrl = in.readString();
    }

    public String getAwb() {
        return awb;
    }

    public void setAwb(String awb) {
        this.awb = awb;
    }

    public void setFtcReference(String awb) {
        this.awb = awb;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(awb);
        dest.writeString(transactionId);
        dest.writeString(paymentStatus);
        dest.writeString(paymentUrl);
    }

    public static final Creator<FTCPaymentStatusModel> CREATOR = new Creator<FTCPaymentStatusModel>() {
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
