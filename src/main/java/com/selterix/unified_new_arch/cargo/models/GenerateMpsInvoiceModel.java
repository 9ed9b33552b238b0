package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An invoice entry of an MPS generation / QC invoice detail request.
 */
public class GenerateMpsInvoiceModel implements Parcelable {


    public GenerateMpsInvoiceModel() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    protected GenerateMpsInvoiceModel(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GenerateMpsInvoiceModel> CREATOR = new Creator<GenerateMpsInvoiceModel>() {
        @Override
        public GenerateMpsInvoiceModel createFromParcel(Parcel in) {
            return new GenerateMpsInvoiceModel(in);
        }

        @Override
        public GenerateMpsInvoiceModel[] newArray(int size) {
            return new GenerateMpsInvoiceModel[size];
        }
    };
}
