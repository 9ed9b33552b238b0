/*
 * Describes one box of a stock item and parcels it. It holds a code, a box number and description,
 * four doubles for length, width, height and weight, and quantity and piece counts. The Parcel
 * order differs from the declaration order: the strings come first, then length, width, height and
 * weight, then the two ints. The Parcel constructor follows that exact order.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SkuBoxDetailModel implements Parcelable {

    public String skuCode;
    public int quantity;
    public int pieceCount;
    public String boxNo;
    /**
     * The size and weight doubles have setters but no getters. Nothing checks that they are
     * positive or states their unit.
     */
    public double height;
    public String boxDescription;
    public double length;
    public double weight;
    public double width;

    public String getSkuCode() {
        return skuCode;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getPieceCount() {
        return pieceCount;
    }

    public String getBoxNo() {
        return boxNo;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setPieceCount(int pieceCount) {
        this.pieceCount = pieceCount;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setBoxDescription(String boxDescription) {
        this.boxDescription = boxDescription;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public SkuBoxDetailModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.skuCode);
        dest.writeString(this.boxNo);
        dest.writeString(this.boxDescription);
        // The doubles are written as length, width, height, weight, which is not their declaration
        // order. Reading height before length would swap the values without any error.
        dest.writeDouble(this.length);
        dest.writeDouble(this.width);
        dest.writeDouble(this.height);
        dest.writeDouble(this.weight);
        // The two ints go last. Moving them ahead of the doubles on only one side would misread
        // every number that follows.
        dest.writeInt(this.quantity);
        dest.writeInt(this.pieceCount);
    }

    public SkuBoxDetailModel(Parcel in) {
        this.skuCode = in.readString();
        this.boxNo = in.readString();
        this.boxDescription = in.readString();
        this.length = in.readDouble();
        this.width = in.readDouble();
        this.height = in.readDouble();
        this.weight = in.readDouble();
        this.quantity = in.readInt();
        this.pieceCount = in.readInt();
    }

    public static final Creator<SkuBoxDetailModel> CREATOR = new Creator<SkuBoxDetailModel>() {
        @Override
        public SkuBoxDetailModel createFromParcel(Parcel source) {
            return new SkuBoxDetailModel(source);
        }

        @Override
        public SkuBoxDetailModel[] newArray(int size) {
            return new SkuBoxDetailModel[size];
        }
    };
}
