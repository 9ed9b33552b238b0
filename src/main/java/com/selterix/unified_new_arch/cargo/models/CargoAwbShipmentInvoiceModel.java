/*
 * Groups one shipment's invoice data into three lists (lower-value invoices, higher-value invoices
 * and IRN records) and parcels them as a unit. Each list is written with writeTypedList and read
 * back with createTypedArrayList using the element class's CREATOR. The element classes' own
 * Parcel order therefore defines the inner layout, and the three lists must be read back in the
 * order they were written.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CargoAwbShipmentInvoiceModel  implements Parcelable {

    public ArrayList<CargoAwbShipmentInvoiceLessValueModel> lessValueInvoices;
    public ArrayList<CargoAwbShipmentInvoiceGreaterValueModel> greaterValueInvoices;
    public ArrayList<CargoIRNDataModel> irnData;


    public ArrayList<CargoAwbShipmentInvoiceGreaterValueModel> getGreaterValueInvoices() {
        return greaterValueInvoices;
    }

    public ArrayList<CargoAwbShipmentInvoiceLessValueModel> getLessValueInvoices() {
        return lessValueInvoices;
    }

    public ArrayList<CargoIRNDataModel> getIrnData() {
        return irnData;
    }

    public void setGreaterValueInvoices(ArrayList<CargoAwbShipmentInvoiceGreaterValueModel> greaterValueInvoices) {
        this.greaterValueInvoices = greaterValueInvoices;
    }

    public void setLessValueInvoices(ArrayList<CargoAwbShipmentInvoiceLessValueModel> lessValueInvoices) {
        this.lessValueInvoices = lessValueInvoices;
    }


    public void setIrnData(ArrayList<CargoIRNDataModel> irnData) {
        this.irnData = irnData;
    }

    /**
     * All three lists start null, so callers set them before reading through the getters.
     */
    public CargoAwbShipmentInvoiceModel() {
    }

    /**
     * A list written as null comes back null and an empty list comes back empty, so readers still
     * need a null check. Reading less, greater, then IRN matches writeToParcel.
     */
    public CargoAwbShipmentInvoiceModel(Parcel in) {
        lessValueInvoices = in.createTypedArrayList(CargoAwbShipmentInvoiceLessValueModel.CREATOR);
        greaterValueInvoices = in.createTypedArrayList(CargoAwbShipmentInvoiceGreaterValueModel.CREATOR);
        irnData = in.createTypedArrayList(CargoIRNDataModel.CREATOR);
    }

    public static final Creator<CargoAwbShipmentInvoiceModel> CREATOR = new Creator<CargoAwbShipmentInvoiceModel>() {
        @Override
        public CargoAwbShipmentInvoiceModel createFromParcel(Parcel in) {
            return new CargoAwbShipmentInvoiceModel(in);
        }

        @Override
        public CargoAwbShipmentInvoiceModel[] newArray(int size) {
            return new CargoAwbShipmentInvoiceModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is written through its own writeToParcel after a length prefix; the three
        // calls must stay in this order to match the Parcel constructor.
        dest.writeTypedList(lessValueInvoices);
        dest.writeTypedList(greaterValueInvoices);
        dest.writeTypedList(irnData);
    }
}
