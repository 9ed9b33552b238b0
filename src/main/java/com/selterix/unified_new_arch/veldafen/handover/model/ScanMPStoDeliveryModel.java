/*
 * Carries one awb's delivery details as seven strings: quantity, amount, batch, payment type,
 * package number and delivery address. It passes them between Android components as a Parcelable.
 */
package com.selterix.unified_new_arch.veldafen.handover.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanMPStoDeliveryModel implements Parcelable {

    /**
     * Every value, including mpsQuantity and vtAmount, is stored as text. Callers do any numeric
     * parsing themselves and must handle null for unset fields.
     */
    public String awbNo, mpsQuantity, vtAmount, batchId, paymenttype, mpsNo, deliveryAddress;

    public ScanMPStoDeliveryModel() {
    }

    public String getAwbNo() {
        return awbNo;
    }

    public void setAwbNo(String awbNo) {
        this.awbNo = awbNo;
    }

    public String getMpsQuantity() {
        return mpsQuantity;
    }

    public void setMpsQuantity(String mpsQuantity) {
        this.mpsQuantity = mpsQuantity;
    }

    public String getVtAmount() {
        return vtAmount;
    }

    public void setVtAmount(String vtAmount) {
        this.vtAmount = vtAmount;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getPaymenttype() {
        return paymenttype;
    }

    public void setPaymenttype(String paymenttype) {
        this.paymenttype = paymenttype;
    }

    public String getMpsNo() {
        return mpsNo;
    }

    public void setMpsNo(String mpsNo) {
        this.mpsNo = mpsNo;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    /**********Parcelable***************/
    public ScanMPStoDeliveryModel(Parcel in) {
        // The seven reads follow writeToParcel one for one. Adding a field means adding it at the
        // same position in both methods, or every later field shifts by one.
        awbNo = in.readString();
        mpsQuantity = in.readString();
        vtAmount = in.readString();
        batchId = in.readString();
        paymenttype = in.readString();
        mpsNo = in.readString();
        deliveryAddress = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(awbNo);
        dest.writeString(mpsQuantity);
        dest.writeString(vtAmount);
        dest.writeString(batchId);
        dest.writeString(paymenttype);
        dest.writeString(mpsNo);
        dest.writeString(deliveryAddress);
    }

    /**
     * Creator here is Parcelable.Creator, reached through the implemented interface. Android calls
     * createFromParcel when unparceling and newArray when it needs a typed array.
     */
    public static final Creator<ScanMPStoDeliveryModel> CREATOR = new Creator<ScanMPStoDeliveryModel>() {
        @Override
        public ScanMPStoDeliveryModel createFromParcel(Parcel in) {
            return new ScanMPStoDeliveryModel(in);
        }

        @Override
        public ScanMPStoDeliveryModel[] newArray(int size) {
            return new ScanMPStoDeliveryModel[size];
        }
    };

}
