/*
 * Carries twelve string attributes of a stock item plus a nested GenerateMpsBoxDimension, and
 * parcels them. The Parcel order is not the declaration order. After skuCode, skuName, color and
 * size it writes material, brand, boxType, boxCode, description, hsnCode, unit and tag, then the
 * dimension. The Parcel constructor reads them in that same order.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SaveSkuRequestModel implements Parcelable {

    public String skuCode;
    public String skuName;
    public String color;
    /**
     * tag is declared fourth but parcelled twelfth, just before the dimension. Moving it in the
     * field list does not change the Parcel layout.
     */
    public String tag;
    public String size;
    public String material;
    public String brand;
    public String boxType;
    public String boxCode;
    /**
     * unit, material and hsnCode have setters but no getters, so readers use the public fields.
     */
    public String unit;
    public String description;
    public String hsnCode;
    /**
     * The dimension may be null. writeParcelable then writes a null marker, and readParcelable
     * returns null for it.
     */
    public GenerateMpsBoxDimension dimension;

    public String getSkuCode() {
        return skuCode;
    }

    public String getTag() {
        return tag;
    }

    public String getBrand() {
        return brand;
    }

    public GenerateMpsBoxDimension getDimension() {
        return dimension;
    }

    public String getBoxType() {
        return boxType;
    }

    public String getBoxCode() {
        return boxCode;
    }

    public String getColor() {
        return color;
    }

    public String getDescription() {
        return description;
    }

    public String getSize() {
        return size;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDimension(GenerateMpsBoxDimension dimension) {
        this.dimension = dimension;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setBoxType(String boxType) {
        this.boxType = boxType;
    }

    public void setBoxCode(String boxCode) {
        this.boxCode = boxCode;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public SaveSkuRequestModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.skuCode);
        dest.writeString(this.skuName);
        dest.writeString(this.color);
        dest.writeString(this.size);
        dest.writeString(this.material);
        dest.writeString(this.brand);
        dest.writeString(this.boxType);
        dest.writeString(this.boxCode);
        dest.writeString(this.description);
        dest.writeString(this.hsnCode);
        // unit and tag are written after hsnCode. A new string field must be inserted at the same
        // position in both the writer and the constructor.
        dest.writeString(this.unit);
        dest.writeString(this.tag);
        // flags is passed through, so the nested dimension is written with the same flags as this
        // object.
        dest.writeParcelable(this.dimension, flags);
    }

    public SaveSkuRequestModel(Parcel in) {
        this.skuCode = in.readString();
        this.skuName = in.readString();
        this.color = in.readString();
        this.size = in.readString();
        this.material = in.readString();
        this.brand = in.readString();
        this.boxType = in.readString();
        this.boxCode = in.readString();
        this.description = in.readString();
        this.hsnCode = in.readString();
        this.unit = in.readString();
        this.tag = in.readString();
        // Passing GenerateMpsBoxDimension's class loader lets the Parcel resolve the nested class
        // name that writeParcelable stored.
        this.dimension = in.readParcelable(GenerateMpsBoxDimension.class.getClassLoader());
    }

    public static final Creator<SaveSkuRequestModel> CREATOR = new Creator<SaveSkuRequestModel>() {
        @Override
        public SaveSkuRequestModel createFromParcel(Parcel source) {
            return new SaveSkuRequestModel(source);
        }

        @Override
        public SaveSkuRequestModel[] newArray(int size) {
            return new SaveSkuRequestModel[size];
        }
    };
}
