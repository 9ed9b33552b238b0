/*
 * Bundles the total, ok and damaged counts with a total value and a list of invoices, and parcels
 * all five fields. Three ints, one double and a typed list are written in that order. The Parcel
 * constructor reads them back in the same order and rebuilds each invoice with
 * GenerateMpsInvoiceModel.CREATOR.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QccheckInvoiceDetailModel implements Parcelable {
    /**
     * The setters store each count as given. Nothing checks that okCount and damagedCount add up
     * to totalCount, or that any count is non-negative.
     */
    public int totalCount;
    public int okCount;
    public int damagedCount;
    /**
     * totalValue has a setter but no getter here, so readers use the public field.
     */
    public double totalValue;
    /**
     * Declared as List, but after a Parcel round trip it is an ArrayList from
     * createTypedArrayList. A null list comes back as null.
     */
    public List<GenerateMpsInvoiceModel> invoices = null;

    public List<GenerateMpsInvoiceModel> getInvoices() {
        return invoices;
    }

    public int getDamagedCount() {
        return damagedCount;
    }

    public int getOkCount() {
        return okCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setInvoices(List<GenerateMpsInvoiceModel> invoices) {
        this.invoices = invoices;
    }

    public void setDamagedCount(int damagedCount) {
        this.damagedCount = damagedCount;
    }

    public void setOkCount(int okCount) {
        this.okCount = okCount;
    }

    public void setTotalValue(double totalValue) {
        this.totalValue = totalValue;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalCount);
        dest.writeInt(this.okCount);
        dest.writeInt(this.damagedCount);
        dest.writeDouble(this.totalValue);
        dest.writeTypedList(this.invoices);
    }

    public QccheckInvoiceDetailModel() {
    }

    public QccheckInvoiceDetailModel(Parcel in) {
        this.totalCount = in.readInt();
        this.okCount = in.readInt();
        this.damagedCount = in.readInt();
        this.totalValue = in.readDouble();
        this.invoices = in.createTypedArrayList(GenerateMpsInvoiceModel.CREATOR);
    }

    public static final Parcelable.Creator<QccheckInvoiceDetailModel> CREATOR = new Parcelable.Creator<QccheckInvoiceDetailModel>() {
        @Override
        public QccheckInvoiceDetailModel createFromParcel(Parcel source) {
            return new QccheckInvoiceDetailModel(source);
        }

        @Override
        public QccheckInvoiceDetailModel[] newArray(int size) {
            return new QccheckInvoiceDetailModel[size];
        }
    };
}
