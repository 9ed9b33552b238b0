/*
 * Holds the same invoice fields as the e-way bill invoice entry: nullable flags, identifiers,
 * counts and a recursive list of child entries of its own type. It is filled through setters and
 * passed as a Parcelable. Its parcel writes the five leading flags in a different order
 * (isSelfDeclared, isTaxable, isPrinted, isInterState, isReturn), so its parcels and
 * EwbInvoiceDataModel parcels are not interchangeable even though the fields match.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EwbInvoiceLessValueDataModel implements Parcelable {

    /**
     * These are Boolean objects so that null can stand for not set; each one travels as a single
     * byte.
     */
    public Boolean isSelfDeclared;
    public Boolean isReturn;
    public Boolean isTaxable;
    public Boolean isInterState;
    /**
     * Starts false for new instances but takes the parcelled value, possibly null, after
     * unparcelling.
     */
    public Boolean isPrinted = false;
    public String ewbNumber;
    public String invoiceNumber;
    public String hsnCode;
    public String invoiceDate;
    public int quantity;
    public int totalItems;
    public Boolean isConfirmed;
    /**
     * Child entries of this class; null and empty lists are both preserved across the parcel.
     */
    public ArrayList<EwbInvoiceLessValueDataModel> items;
    public String remarks;

    /**
     * Used for building the model through setters; only isPrinted has a non-null starting value.
     */
    public EwbInvoiceLessValueDataModel() {
    }

    public EwbInvoiceLessValueDataModel(Parcel in) {
        // Bytes map 0 to null, 1 to true and anything else to false. They are read with taxable
        // before printed, printed before interState and interState before return, matching
        // writeToParcel here rather than the other invoice model.
        byte tmpIsSelfDeclared = in.readByte();
        isSelfDeclared = tmpIsSelfDeclared == 0 ? null : tmpIsSelfDeclared == 1;
        byte tmpIsTaxable = in.readByte();
        isTaxable = tmpIsTaxable == 0 ? null : tmpIsTaxable == 1;
        byte tmpIsPrinted = in.readByte();
        isPrinted = tmpIsPrinted == 0 ? null : tmpIsPrinted == 1;
        byte tmpIsInterState = in.readByte();
        isInterState = tmpIsInterState == 0 ? null : tmpIsInterState == 1;
        byte tmpIsReturn = in.readByte();
        isReturn = tmpIsReturn == 0 ? null : tmpIsReturn == 1;
        ewbNumber = in.readString();
        invoiceNumber = in.readString();
        hsnCode = in.readString();
        invoiceDate = in.readString();
        quantity = in.readInt();
        totalItems = in.readInt();
        byte tmpIsConfirmed = in.readByte();
        isConfirmed = tmpIsConfirmed == 0 ? null : tmpIsConfirmed == 1;
        // Rebuilds children with this class's own CREATOR, so every nested entry uses the same
        // flag order.
        items = in.createTypedArrayList(EwbInvoiceLessValueDataModel.CREATOR);
        remarks = in.readString();
    }

    public static final Creator<EwbInvoiceLessValueDataModel> CREATOR = new Creator<EwbInvoiceLessValueDataModel>() {
        @Override
        public EwbInvoiceLessValueDataModel createFromParcel(Parcel in) {
            return new EwbInvoiceLessValueDataModel(in);
        }

        @Override
        public EwbInvoiceLessValueDataModel[] newArray(int size) {
            return new EwbInvoiceLessValueDataModel[size];
        }
    };

    public Boolean getIsConfirmed() {
        return isConfirmed;
    }

    public Boolean getIsPrinted() {
        return isPrinted;
    }

    public String getRemarks() {
        return remarks;
    }

    public Boolean getIsReturn() {
        return isReturn;
    }

    public String getEwbNumber() {
        return ewbNumber;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public Boolean getIsSelfDeclared() {
        return isSelfDeclared;
    }

    public void setIsTaxable(Boolean isTaxable) {
        this.isTaxable = isTaxable;
    }

    public void setIsConfirmed(Boolean isConfirmed) {
        this.isConfirmed = isConfirmed;
    }

    public void setIsPrinted(Boolean isPrinted) {
        this.isPrinted = isPrinted;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }


    public void setIsReturn(Boolean isReturn) {
        this.isReturn = isReturn;
    }

    public void setItems(ArrayList<EwbInvoiceLessValueDataModel> items) {
        this.items = items;
    }

    public void setEwbNumber(String ewbNumber) {
        this.ewbNumber = ewbNumber;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public void setIsSelfDeclared(Boolean isSelfDeclared) {
        this.isSelfDeclared = isSelfDeclared;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 for null, 1 for true and 2 for false. For example, isTaxable = true and
        // isReturn = null give byte 1 in the second slot and byte 0 in the fifth.
        dest.writeByte((byte) (isSelfDeclared == null ? 0 : isSelfDeclared ? 1 : 2));
        dest.writeByte((byte) (isTaxable == null ? 0 : isTaxable ? 1 : 2));
        dest.writeByte((byte) (isPrinted == null ? 0 : isPrinted ? 1 : 2));
        dest.writeByte((byte) (isInterState == null ? 0 : isInterState ? 1 : 2));
        dest.writeByte((byte) (isReturn == null ? 0 : isReturn ? 1 : 2));
        dest.writeString(ewbNumber);
        dest.writeString(invoiceNumber);
        dest.writeString(hsnCode);
        dest.writeString(invoiceDate);
        dest.writeInt(quantity);
        dest.writeInt(totalItems);
        dest.writeByte((byte) (isConfirmed == null ? 0 : isConfirmed ? 1 : 2));
        // Items sit between isConfirmed and remarks, as in the constructor.
        dest.writeTypedList(items);
        dest.writeString(remarks);
    }
}
