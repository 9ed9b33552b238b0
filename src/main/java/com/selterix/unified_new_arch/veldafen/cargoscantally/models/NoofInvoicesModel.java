/*
 * Holds one invoice number together with the AWB id and batch id it belongs to. The three strings
 * are parceled in a fixed order.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NoofInvoicesModel implements Parcelable {
    public String awbId;
    public String batchId;
    public String invoiceNo;

    /**
     * Reads AWB id, batch id, then invoice number. These are all strings, so a swapped read mixes
     * the values up silently.
     */
    public NoofInvoicesModel(Parcel in) {
        awbId = in.readString();
        batchId = in.readString();
        invoiceNo = in.readString();
    }

    public static final Creator<NoofInvoicesModel> CREATOR = new Creator<NoofInvoicesModel>() {
        @Override
        public NoofInvoicesModel createFromParcel(Parcel in) {
            return new NoofInvoicesModel(in);
        }

        @Override
        public NoofInvoicesModel[] newArray(int size) {
            return new NoofInvoicesModel[size];
        }
    };

    public String getAwbId() {
        return awbId;
    }

    public String getBatchId() {
        return batchId;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setAwbId(String awbId) {
        this.awbId = awbId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    /**
     * All three strings start null.
     */
    public NoofInvoicesModel() {
    }

    /**
     * Quotes each value. For example, batch B1 with invoice I9 and no AWB id prints
     * NoofInvoicesModel{awbId='null', batchId='B1', invoiceNo='I9'}.
     */
    @Override
    public String toString() {
        return "NoofInvoicesModel{" +
                "awbId='" + awbId + '\'' +
                ", batchId='" + batchId + '\'' +
                ", invoiceNo='" + invoiceNo + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the three strings in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(awbId);
        dest.writeString(batchId);
        dest.writeString(invoiceNo);
    }
}
