/*
 * Carries one MPS record: MPS number, AWB number, box name, product type and piece count. It
 * parcels that record so it can travel in an Intent or Bundle. Four strings and then one int go
 * into the Parcel in declaration order, and the Parcel constructor reads them back in the same
 * order.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PrintMpsDetailModel implements Parcelable {
    public String mpsNo;
    public String awbNo;
    public String boxName;
    public String productType;

    /**
     * pieceCount has no getter or setter, so callers reach it through the public field. It is the
     * only non-string value in the Parcel.
     */
    public int pieceCount;

    public String getProductType() {
        return productType;
    }

    public String getMpsNo() {
        return mpsNo;
    }

    public String getAwbNo() {
        return awbNo;
    }

    public String getBoxName() {
        return boxName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setMpsNo(String mpsNo) {
        this.mpsNo = mpsNo;
    }

    public void setAwbNo(String awbNo) {
        this.awbNo = awbNo;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public PrintMpsDetailModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mpsNo);
        dest.writeString(this.awbNo);
        dest.writeString(this.boxName);
        dest.writeString(this.productType);
        // The int is written last. The constructor's readInt must stay after its four readString
        // calls, or every value shifts.
        dest.writeInt(this.pieceCount);
    }

    public PrintMpsDetailModel(Parcel in) {
        this.mpsNo = in.readString();
        this.awbNo = in.readString();
        this.boxName = in.readString();
        this.productType = in.readString();
        this.pieceCount=in.readInt();
    }

    public static final Creator<PrintMpsDetailModel> CREATOR = new Creator<PrintMpsDetailModel>() {
        @Override
        public PrintMpsDetailModel createFromParcel(Parcel source) {
            return new PrintMpsDetailModel(source);
        }

        @Override
        public PrintMpsDetailModel[] newArray(int size) {
            return new PrintMpsDetailModel[size];
        }
    };
}
