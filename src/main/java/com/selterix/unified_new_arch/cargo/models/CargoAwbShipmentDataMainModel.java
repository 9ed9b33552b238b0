package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * The parsed AWB shipping details: shipment rows, invoices and SKU rows.
 */
public class CargoAwbShipmentDataMainModel implements Parcelable {

    public ArrayList<CargoAwbShipmentDataModel> shipmentDataList;
    public ArrayList<CargoAwbShipmentInvoiceModel> invoiceList;
    public ArrayList<CargoAwbShipmentSkuModel> skuList;

    public CargoAwbShipmentDataMainModel() {
    }

    public ArrayList<CargoAwbShipmentDataModel> getShipmentDataList() {
        return shipmentDataList;
    }

    public void setShipmentDataList(ArrayList<CargoAwbShipmentDataModel> shipmentDataList) {
        this.shipmentDataList = shipmentDataList;
    }

    public ArrayList<CargoAwbShipmentInvoiceModel> getInvoiceList() {
        return invoiceList;
    }

    public void setInvoiceList(ArrayList<CargoAwbShipmentInvoiceModel> invoiceList) {
        this.invoiceList = invoiceList;
    }

    public ArrayList<CargoAwbShipmentSkuModel> getSkuList() {
        return skuList;
    }

    public void setSkuList(ArrayList<CargoAwbShipmentSkuModel> skuList) {
        this.skuList = skuList;
    }

    /** Reads the fields in the order writeToParcel writes them. */
    protected CargoAwbShipmentDataMainModel(Parcel in) {
        shipmentDataList = in.createTypedArrayList(CargoAwbShipmentDataModel.CREATOR);
        invoiceList = in.createTypedArrayList(CargoAwbShipmentInvoiceModel.CREATOR);
        skuList = in.createTypedArrayList(CargoAwbShipmentSkuModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(shipmentDataList);
        dest.writeTypedList(invoiceList);
        dest.writeTypedList(skuList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CargoAwbShipmentDataMainModel> CREATOR = new Creator<CargoAwbShipmentDataMainModel>() {
        @Override
        public CargoAwbShipmentDataMainModel createFromParcel(Parcel in) {
            return new CargoAwbShipmentDataMainModel(in);
        }

        @Override
        public CargoAwbShipmentDataMainModel[] newArray(int size) {
            return new CargoAwbShipmentDataMainModel[size];
        }
    };
}
