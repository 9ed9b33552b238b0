/*
 * Describes one SKU line of a shipment: seven text attributes (identifier, name, size, brand, HSN
 * code, category, unit) and four double measurements. The fields are public, so the accessors are
 * optional conveniences. The Parcelable methods copy all eleven fields in a fixed order: seven
 * strings, then four doubles.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CargoAwbShipmentSkuModel  implements Parcelable {

    public String sku;
    public String name;
    public String size;
    public String brand;
    public String hsnCode;
    public String category;
    public String unit;
    /**
     * The four measurements default to 0.0; the code here fixes no unit or range for them and does
     * not tie them to the unit field.
     */
    public double length;
    public double width;
    public double height;
    public double weight;

    public String getHsnCode() {
        return hsnCode;
    }

    public double getHeight() {
        return height;
    }

    public String getSku() {
        return sku;
    }

    public double getLength() {
        return length;
    }

    public String getCategory() {
        return category
                ;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public double getWidth() {
        return width;
    }

    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }
    public void setBrand(String brand) {
        this.brand = brand;
    }
    public void setHeight(double height) {
        this.height = height;
    }
    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setLength(double length) {
        this.length = length;
    }
    public void setCategory(String category) {
        this.category = category;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setSize(String size) {
        this.size = size;
    }
    public void setUnit(String unit) {
        this.unit = unit;
    }
    public void setWeight(double weight) {
        this.weight = weight;
    }
    public void setWidth(double width) {
        this.width = width;
    }

    /**
     * Default constructor; strings start null and measurements start at 0.0.
     */
    public CargoAwbShipmentSkuModel() {
    }

    /**
     * Must read in writeToParcel's order. The first seven values are all strings, so swapping two
     * of them, say name and size, would not fail but would store text in the wrong field; the same
     * holds among the four doubles.
     */
    public CargoAwbShipmentSkuModel(Parcel in) {
        sku = in.readString();
        name = in.readString();
        size = in.readString();
        brand = in.readString();
        hsnCode = in.readString();
        category = in.readString();
        unit = in.readString();
        length = in.readDouble();
        width = in.readDouble();
        height = in.readDouble();
        weight = in.readDouble();
    }

    /**
     * Rebuilds a SKU from a parcel by delegating to the Parcel constructor; newArray returns an
     * array of nulls.
     */
    public static final Creator<CargoAwbShipmentSkuModel> CREATOR = new Creator<CargoAwbShipmentSkuModel>() {
        @Override
        public CargoAwbShipmentSkuModel createFromParcel(Parcel in) {
            return new CargoAwbShipmentSkuModel(in);
        }

        @Override
        public CargoAwbShipmentSkuModel[] newArray(int size) {
            return new CargoAwbShipmentSkuModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Wire layout: sku, name, size, brand, hsnCode, category, unit, then length, width, height,
     * weight. Null strings pass through writeString and readString as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sku);
        dest.writeString(name);
        dest.writeString(size);
        dest.writeString(brand);
        dest.writeString(hsnCode);
        dest.writeString(category);
        dest.writeString(unit);
        dest.writeDouble(length);
        dest.writeDouble(width);
        dest.writeDouble(height);
        dest.writeDouble(weight);
    }
}
