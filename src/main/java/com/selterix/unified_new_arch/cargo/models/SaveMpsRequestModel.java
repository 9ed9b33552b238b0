/*
 * Carries MPS and AWB numbers, an invoice number, origin and destination codes, a vehicle number,
 * remarks and a total weight, and parcels them. Seven strings are written in declaration order,
 * followed by the weight as a double. The Parcel constructor reads them back in exactly that
 * sequence.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SaveMpsRequestModel implements Parcelable {

    public String mpsNo;
    public String awbNo;
    /**
     * invoiceNo has a setter but no getter, and destinationCode has a getter but no setter. Both
     * are still reachable through their public fields, and both are parcelled.
     */
    public String invoiceNo;
    public String originCode;
    public String destinationCode;
    public String vehicleNo;
    public String remarks;
    /**
     * No unit or range is enforced, so a zero or negative weight is stored and parcelled as given.
     */
    public double totalWeight;

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getMpsNo() {
        return mpsNo;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public String getOriginCode() {
        return originCode;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getAwbNo() {
        return awbNo;
    }

    public double getTotalWeight() {
        return totalWeight;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setMpsNo(String mpsNo) {
        this.mpsNo = mpsNo;
    }

    public void setOriginCode(String originCode) {
        this.originCode = originCode;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setAwbNo(String awbNo) {
        this.awbNo = awbNo;
    }

    public SaveMpsRequestModel() {
    }

    public void setTotalWeight(double totalWeight) {
        this.totalWeight = totalWeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mpsNo);
        dest.writeString(this.awbNo);
        dest.writeString(this.invoiceNo);
        dest.writeString(this.originCode);
        dest.writeString(this.destinationCode);
        dest.writeString(this.vehicleNo);
        dest.writeString(this.remarks);
        // The double is written last, after all seven strings, so the constructor's readDouble
        // must also stay last.
        dest.writeDouble(this.totalWeight);
    }

    public SaveMpsRequestModel(Parcel in) {
        this.mpsNo = in.readString();
        this.awbNo = in.readString();
        this.invoiceNo = in.readString();
        this.originCode = in.readString();
        this.destinationCode = in.readString();
        this.vehicleNo = in.readString();
        this.remarks = in.readString();
        this.totalWeight = in.readDouble();
    }

    public static final Creator<SaveMpsRequestModel> CREATOR = new Creator<SaveMpsRequestModel>() {
        @Override
        public SaveMpsRequestModel createFromParcel(Parcel source) {
            return new SaveMpsRequestModel(source);
        }

        @Override
        public SaveMpsRequestModel[] newArray(int size) {
            return new SaveMpsRequestModel[size];
        }
    };
}
