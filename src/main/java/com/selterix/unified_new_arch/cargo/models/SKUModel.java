/*
 * Describes one stock item and parcels all fifteen fields: codes, name, attributes, two counts,
 * text fields, image URLs, tags and a fragile flag. The writer and the Parcel constructor walk the
 * fields in declaration order: five strings, two ints, five strings, two string lists and a
 * boolean. Any change on one side must be mirrored on the other, or later fields are read from the
 * wrong bytes.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SKUModel implements Parcelable {
    public String skuCode;
    public String skuName;
    public String color;
    public String size;
    public String brand;
    public int quantity;
    public int pieceCount;
    public String hsnCode;
    public String material;
    /**
     * dimensionUnit and description have neither getter nor setter, so they are set and read
     * through the public fields.
     */
    public String dimensionUnit;
    public String category;
    public String description;
    /**
     * Either list may stay null. writeStringList records a null list and createStringArrayList
     * returns null for it, so callers must null-check after a round trip.
     */
    public ArrayList<String> imageUrls;
    public ArrayList<String> tags;
    /**
     * A primitive boolean defaults to false, so an item never marked reads as not fragile.
     */
    public boolean fragile;

    public String getColor() {
        return color;
    }

    public String getHsnCode() {
        return hsnCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getBrand() {
        return brand;
    }

    public int getPieceCount() {
        return pieceCount;
    }

    public String getCategory() {
        return category;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getMaterial() {
        return material;
    }

    public String getSize() {
        return size;
    }

    public String getSkuName() {
        return skuName;
    }

    public boolean isFragile() {
        return fragile;
    }

    public void setFragile(boolean fragile) {
        this.fragile = fragile;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setPieceCount(int pieceCount) {
        this.pieceCount = pieceCount;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public SKUModel() {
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
        dest.writeString(this.brand);
        // quantity and pieceCount are separate ints, and nothing here ties one to the other.
        dest.writeInt(this.quantity);
        dest.writeInt(this.pieceCount);
        dest.writeString(this.hsnCode);
        dest.writeString(this.material);
        dest.writeString(this.dimensionUnit);
        dest.writeString(this.category);
        dest.writeString(this.description);
        dest.writeStringList(this.imageUrls);
        dest.writeStringList(this.tags);
        // Parcel.writeBoolean and readBoolean are available from API level 29, so this writer and
        // the matching reader depend on that level at runtime.
        dest.writeBoolean(this.fragile);
    }

    public SKUModel(Parcel in) {
        this.skuCode = in.readString();
        this.skuName = in.readString();
        this.color = in.readString();
        this.size = in.readString();
        this.brand = in.readString();
        this.quantity = in.readInt();
        this.pieceCount = in.readInt();
        this.hsnCode = in.readString();
        this.material = in.readString();
        this.dimensionUnit = in.readString();
        this.category = in.readString();
        this.description = in.readString();
        this.imageUrls = in.createStringArrayList();
        this.tags = in.createStringArrayList();
        this.fragile = in.readBoolean();
    }

    /**
     * The Parcelable framework looks up CREATOR by name to rebuild instances and arrays, so
     * renaming the field breaks unparcelling.
     */
    public static final Creator<SKUModel> CREATOR = new Creator<SKUModel>() {
        @Override
        public SKUModel createFromParcel(Parcel source) {
            return new SKUModel(source);
        }

        @Override
        public SKUModel[] newArray(int size) {
            return new SKUModel[size];
        }
    };
}
