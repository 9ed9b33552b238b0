/*
 * Holds one invoice entry as a mutable bean with public fields and matching accessors: an invoice
 * number, two exemption strings, an integer value, a quantity and an e-way bill number. It also
 * implements Parcelable so it can cross Android component boundaries. writeToParcel and the Parcel
 * constructor must handle the fields in one shared sequence: three strings, two ints, then one
 * string. CargoAwbShipmentInvoiceModel's createTypedArrayList uses CREATOR to rebuild instances of
 * this class.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CargoAwbShipmentInvoiceLessValueModel  implements Parcelable {


    public String invoiceNumber;
    public String ebnExempted;
    public String exemptedHsn;
    public int invoiceValue;
    public String ewaybillNumber;
    public int quantity;



    public String getEwaybillNumber() {
        return ewaybillNumber;
    }

    public String getExemptedHsn() {
        return exemptedHsn;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public int getInvoiceValue() {
        return invoiceValue;
    }

    public String getEbnExempted() {
        return ebnExempted;
    }

    public int getQuantity() {
        return quantity;
    }


    public void setEwaybillNumber(String ewaybillNumber) {
        this.ewaybillNumber = ewaybillNumber;
    }
    public void setExemptedHsn(String exemptedHsn) {
        this.exemptedHsn = exemptedHsn;
    }
    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }
    public void setInvoiceValue(int invoiceValue) {
        this.invoiceValue = invoiceValue;
    }
    public void setEbnExempted(String ebnExempted)
    {this.ebnExempted = ebnExempted;
   }
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * No-argument constructor; strings start null and both ints start at 0 until the setters or
     * public fields fill them.
     */
    public CargoAwbShipmentInvoiceLessValueModel() {
    }

    /**
     * Prints five of the six fields, and quantity is not included; two labels, isEbnExempted and
     * ewaybillnumber, do not match the field names.
     */
    @Override
    public String toString() {
        return "CargoAwbShipmentInvoiceLessValueModel{" +
                "invoiceNumber='" + invoiceNumber + '\'' +
                ", isEbnExempted='" + ebnExempted + '\'' +
                ", exemptedHsn='" + exemptedHsn + '\'' +
                ", invoiceValue=" + invoiceValue +
                ", ewaybillnumber='" + ewaybillNumber + '\'' +
                '}';
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. A Parcel is positional, so
     * swapping the two readInt calls would put quantity into invoiceValue without any error.
     */
    public CargoAwbShipmentInvoiceLessValueModel(Parcel in) {
        invoiceNumber = in.readString();
        ebnExempted = in.readString();
        exemptedHsn = in.readString();
        invoiceValue = in.readInt();
        quantity = in.readInt();
        ewaybillNumber = in.readString();
    }

    /**
     * Static factory that the Parcelable machinery looks up by name; newArray only allocates an
     * array, and every slot starts null.
     */
    public static final Creator<CargoAwbShipmentInvoiceLessValueModel> CREATOR = new Creator<CargoAwbShipmentInvoiceLessValueModel>() {
        @Override
        public CargoAwbShipmentInvoiceLessValueModel createFromParcel(Parcel in) {
            return new CargoAwbShipmentInvoiceLessValueModel(in);
        }

        @Override
        public CargoAwbShipmentInvoiceLessValueModel[] newArray(int size) {
            return new CargoAwbShipmentInvoiceLessValueModel[size];
        }
    };

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format: invoiceNumber, ebnExempted, exemptedHsn,
     * invoiceValue, quantity, ewaybillNumber. Any change must be mirrored in the Parcel
     * constructor; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(invoiceNumber);
        dest.writeString(ebnExempted);
        dest.writeString(exemptedHsn);
        dest.writeInt(invoiceValue);
        dest.writeInt(quantity);
        dest.writeString(ewaybillNumber);
    }

}
