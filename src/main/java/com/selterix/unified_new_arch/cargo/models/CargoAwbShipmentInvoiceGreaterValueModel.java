package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One invoice of value above the e-way bill limit ("gt50k" of getawbshippingdetails).
 */
public class CargoAwbShipmentInvoiceGreaterValueModel implements Parcelable {

    public String invoiceNumber;
    public String ebnExempted;
    public String hsnCode;
    public int invoiceValue;
    public int itemCount;
    public String ewayBillNumber;

    public CargoAwbShipmentInvoiceGreaterValueModel() {
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getEbnExempted() {
        return ebnExempted;
    }

    public void setEbnExempted(String ebnExempted) {
        this.ebnExempted = ebnExempted;
    }

    public String getHsnCode() {
        return hsnCode;
    }

    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }

    public int getInvoiceValue() {
        return invoiceValue;
    }

    public void setInvoiceValue(int invoiceValue) {
        this.invoiceValue = invoiceValue;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public String getEwayBillNumber() {
        return ewayBillNumber;
    }

    public void setEwayBillNumber(String ewayBillNumber) {
        this.ewayBillNumber = ewayBillNumber;
    }

    /** Reads the fields in the order writeToParcel writes them. */
    protected CargoAwbShipmentInvoiceGreaterValueModel(Parcel in) {
        invoiceNumber = in.readString();
        ebnExempted = in.readString();
        hsnCode = in.readString();
        invoiceValue = in.readInt();
        itemCount = in.readInt();
        ewayBillNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invoiceNumber);
        dest.writeString(ebnExempted);
        dest.writeString(hsnCode);
        dest.writeInt(invoiceValue);
        dest.writeInt(itemCount);
        dest.writeString(ewayBillNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CargoAwbShipmentInvoiceGreaterValueModel> CREATOR = new Creator<CargoAwbShipmentInvoiceGreaterValueModel>() {
        @Override
        public CargoAwbShipmentInvoiceGreaterValueModel createFromParcel(Parcel in) {
            return new CargoAwbShipmentInvoiceGreaterValueModel(in);
        }

        @Override
        public CargoAwbShipmentInvoiceGreaterValueModel[] newArray(int size) {
            return new CargoAwbShipmentInvoiceGreaterValueModel[size];
        }
    };
}
