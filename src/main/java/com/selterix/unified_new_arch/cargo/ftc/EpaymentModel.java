package com.selterix.unified_new_arch.cargo.ftc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The AWB and consignee contact that an FTC payment link is sent for.
 */
public class EpaymentModel implements Parcelable {

    public String awb;
    public String consigneeEmail;
    public String consigneePhone;

    public EpaymentModel() {
    }

    protected EpaymentModel(Parcel in) {
        awb = in.readString();
        consigneeEmail = in.readString();
        consigneePhone = in.readString();
    }

    public String getAwb() {
        return awb;
    }

    public void setOrderId(String awb) {
        this.awb = awb;
    }

    public String getConsigneeEmail() {
        return consigneeEmail;
    }

    public void setPaymentUrl(String consigneeEmail) {
        this.consigneeEmail = consigneeEmail;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setPaymentMode(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(awb);
        dest.writeString(consigneeEmail);
        dest.writeString(consigneePhone);
    }

    public static final Creator<EpaymentModel> CREATOR = new Creator<EpaymentModel>() {
        @Override
        public EpaymentModel createFromParcel(Parcel in) {
            return new EpaymentModel(in);
        }

        @Override
        public EpaymentModel[] newArray(int size) {
            return new EpaymentModel[size];
        }
    };
}
