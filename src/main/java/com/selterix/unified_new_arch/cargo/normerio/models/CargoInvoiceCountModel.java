package com.selterix.unified_new_arch.cargo.normerio.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Invoice count of an AWB sent at trip close.
 */
public class CargoInvoiceCountModel implements Parcelable {

    public String allocationType;
    public String parentAwb;
    public int invoiceCount;

    public CargoInvoiceCountModel() {
    }

    protected CargoInvoiceCountModel(Parcel in) {
        allocationType = in.readString();
        parentAwb = in.readString();
        invoiceCount = in.readInt();
    }

    public String getAllocationType() {
        return allocationType;
    }

    public void setModeType(String allocationType) {
        this.allocationType = allocationType;
    }

    public void setTripType(String allocationType) {
        this.allocationType = allocationType;
    }

    public String getParentAwb() {
        return parentAwb;
    }

    public void setAwbNo(String parentAwb) {
        this.parentAwb = parentAwb;
    }

    public int getInvoiceCount() {
        return invoiceCount;
    }

    public void setInvoiceCount(int invoiceCount) {
        this.invoiceCount = invoiceCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(allocationType);
        dest.writeString(parentAwb);
        dest.writeInt(invoiceCount);
    }

    public static final Creator<CargoInvoiceCountModel> CREATOR = new Creator<CargoInvoiceCountModel>() {
        @Override
        public CargoInvoiceCountModel createFromParcel(Parcel in) {
            return new CargoInvoiceCountModel(in);
        }

        @Override
        public CargoInvoiceCountModel[] newArray(int size) {
            return new CargoInvoiceCountModel[size];
        }
    };
}
