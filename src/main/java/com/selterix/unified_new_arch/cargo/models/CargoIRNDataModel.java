/*
 * Carries one IRN record (an irn string, an acknowledgement number and an integer status) for the
 * irnData list in CargoAwbShipmentInvoiceModel. It is serialized as two strings and an int, in
 * declaration order.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CargoIRNDataModel implements Parcelable {

    public String irn;
    public String ackNumber;
    /**
     * status is a raw int that defaults to 0; nothing here assigns meaning to its values.
     */
    public int status;

    public CargoIRNDataModel() {
    }
    public String getAckNumber() {
        return ackNumber;
    }
    public String getIrn() {
        return irn;
    }
    public int getStatus() {
        return status;
    }
    public void setAckNumber(String ackNumber) {this.ackNumber = ackNumber;}
    public void setIrn(String irn) {
        this.irn = irn;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reads irn, ackNumber, then status, matching writeToParcel; changing either side alone breaks
     * the round trip.
     */
    public CargoIRNDataModel(Parcel in) {
        irn = in.readString();
        ackNumber = in.readString();
        status = in.readInt();
    }

    /**
     * Used by CargoAwbShipmentInvoiceModel's createTypedArrayList to rebuild each irnData element.
     */
    public static final Creator<CargoIRNDataModel> CREATOR = new Creator<CargoIRNDataModel>() {
        @Override
        public CargoIRNDataModel createFromParcel(Parcel in) {
            return new CargoIRNDataModel(in);
        }

        @Override
        public CargoIRNDataModel[] newArray(int size) {
            return new CargoIRNDataModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(irn);
        dest.writeString(ackNumber);
        dest.writeInt(status);
    }
}
