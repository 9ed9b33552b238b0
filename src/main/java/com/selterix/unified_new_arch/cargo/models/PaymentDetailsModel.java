/*
 * Holds a payment as three strings (id, mode and amount), set through setters and passed as a
 * Parcelable in that order. The demand-draft setters reuse these fields, so the meaning of each
 * field depends on which setters filled the instance.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentDetailsModel implements Parcelable {
    public String paymentId;
    public String paymentMode;
    /**
     * amount is a String, so no numeric parsing or rounding happens here.
     */
    public String amount;
    public PaymentDetailsModel() {
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentId);
        dest.writeString(paymentMode);
        dest.writeString(amount);
    }

    public static final Creator<PaymentDetailsModel> CREATOR = new Creator<PaymentDetailsModel>() {
        @Override
        public PaymentDetailsModel createFromParcel(Parcel in) {
            return new PaymentDetailsModel(in);
        }

        @Override
        public PaymentDetailsModel[] newArray(int size) {
            return new PaymentDetailsModel[size];
        }
    };

    /**
     * Reads paymentId, paymentMode and amount in the order writeToParcel writes them; CREATOR
     * above calls this constructor.
     */
    public PaymentDetailsModel(Parcel in) {
        paymentId = in.readString();
        paymentMode = in.readString();
        amount = in.readString();
    }

    // The demand-draft screen fills the same three slots as the cheque screen: the instrument
    // number in paymentId, its AWB number in paymentMode and the uploaded photo URL in amount.
    public void setDdNumber(String ddNumber) {
        this.paymentId = ddNumber;
    }

    public void setDdAwbNumber(String ddAwbNumber) {
        this.paymentMode = ddAwbNumber;
    }

    /**
     * Overwrites amount, so calling both setAmount and setImageUrl on one instance keeps only the
     * later value.
     */
    public void setImageUrl(String imageUrl) {
        this.amount = imageUrl;
    }
}
