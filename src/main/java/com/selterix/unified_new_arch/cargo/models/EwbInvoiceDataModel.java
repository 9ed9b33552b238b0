/*
 * Describes an e-way bill invoice entry: nullable flags for self-declared, return, taxable,
 * inter-state, printed and confirmed, identifying strings, counts, and an optional list of child
 * entries of the same type. Screens fill it through setters and pass it as a Parcelable. The child
 * list makes the parcel recursive, with each child written and read in this same layout.
 * getHsnNumber reads the invoiceDate field, so setInvoiceDate also sets what getHsnNumber returns.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EwbInvoiceDataModel implements Parcelable {

    /**
     * Flags are Boolean objects rather than boolean, so null (not set) survives parcelling
     * alongside true and false.
     */
    public Boolean isSelfDeclared;
    public Boolean isReturn;
    public Boolean isTaxable;
    public Boolean isInterState;
    /**
     * isPrinted starts false on construction, but the Parcel constructor overwrites it with the
     * parcelled value, which may be null.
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
     * Nested entries, which may be null; writeTypedList and createTypedArrayList keep a null list
     * as null and an empty list as empty.
     */
    public ArrayList<EwbInvoiceDataModel> items;
    public String remarks;

    public EwbInvoiceDataModel() {
    }

    public EwbInvoiceDataModel(Parcel in) {
        // Each flag byte decodes as 0 to null, 1 to true and any other value to false. For
        // example, a parcelled Boolean.FALSE arrives as 2, and 2 == 1 is false.
        byte tmpIsSelfDeclared = in.readByte();
        isSelfDeclared = tmpIsSelfDeclared == 0 ? null : tmpIsSelfDeclared == 1;
        byte tmpIsReturn = in.readByte();
        isReturn = tmpIsReturn == 0 ? null : tmpIsReturn == 1;
        byte tmpIsTaxable = in.readByte();
        isTaxable = tmpIsTaxable == 0 ? null : tmpIsTaxable == 1;
        byte tmpIsInterState = in.readByte();
        isInterState = tmpIsInterState == 0 ? null : tmpIsInterState == 1;
        byte tmpIsPrinted = in.readByte();
        isPrinted = tmpIsPrinted == 0 ? null : tmpIsPrinted == 1;
        ewbNumber = in.readString();
        invoiceNumber = in.readString();
        hsnCode = in.readString();
        invoiceDate = in.readString();
        quantity = in.readInt();
        totalItems = in.readInt();
        byte tmpIsConfirmed = in.readByte();
        isConfirmed = tmpIsConfirmed == 0 ? null : tmpIsConfirmed == 1;
        // Children are rebuilt by recursively calling this class's CREATOR, so each level of
        // nesting reads the full layout again.
        items = in.createTypedArrayList(EwbInvoiceDataModel.CREATOR);
        remarks = in.readString();
    }

    public static final Creator<EwbInvoiceDataModel> CREATOR = new Creator<EwbInvoiceDataModel>() {
        @Override
        public EwbInvoiceDataModel createFromParcel(Parcel in) {
            return new EwbInvoiceDataModel(in);
        }

        @Override
        public EwbInvoiceDataModel[] newArray(int size) {
            return new EwbInvoiceDataModel[size];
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

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public Boolean getIsReturn() {
        return isReturn;
    }

    public String getEwbNumber() {
        return ewbNumber;
    }

    public String getHsnCode() {
        return hsnCode;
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

    public void setItems(ArrayList<EwbInvoiceDataModel> items) {
        this.items = items;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }


    public void setIsReturn(Boolean isReturn) {
        this.isReturn = isReturn;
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
        // Encodes each flag as 0 for null, 1 for true and 2 for false, the inverse of the
        // constructor's decoding. The five leading flag bytes must stay in the order
        // isSelfDeclared, isReturn, isTaxable, isInterState, isPrinted.
        dest.writeByte((byte) (isSelfDeclared == null ? 0 : isSelfDeclared ? 1 : 2));
        dest.writeByte((byte) (isReturn == null ? 0 : isReturn ? 1 : 2));
        dest.writeByte((byte) (isTaxable == null ? 0 : isTaxable ? 1 : 2));
        dest.writeByte((byte) (isInterState == null ? 0 : isInterState ? 1 : 2));
        dest.writeByte((byte) (isPrinted == null ? 0 : isPrinted ? 1 : 2));
        dest.writeString(ewbNumber);
        dest.writeString(invoiceNumber);
        dest.writeString(hsnCode);
        dest.writeString(invoiceDate);
        dest.writeInt(quantity);
        dest.writeInt(totalItems);
        dest.writeByte((byte) (isConfirmed == null ? 0 : isConfirmed ? 1 : 2));
        // Items go after isConfirmed and before remarks, matching the read side.
        dest.writeTypedList(items);
        dest.writeString(remarks);
    }

    /** The HSN number of an exempted invoice, kept in the invoiceDate slot (see MpsDetailFragment). */
    public String getHsnNumber() {
        return invoiceDate;
    }
}
