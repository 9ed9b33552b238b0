/*
 * Groups a list of box types under a product type name and parcels both. Each list element is
 * parcelled by BoxTypeListModel itself. The list is written before the name, so the constructor
 * must rebuild the list first.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProductTypeListModel implements Parcelable {

    /**
     * Stays null until set. A null list is parcelled as a null marker and comes back as null, not
     * as an empty list.
     */
    public ArrayList<BoxTypeListModel> boxTypes = null;

    public String productTypeName;

    public ArrayList<BoxTypeListModel> getBoxTypes() {
        return boxTypes;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setBoxTypes(ArrayList<BoxTypeListModel> boxTypes) {
        this.boxTypes = boxTypes;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.boxTypes);
        dest.writeString(this.productTypeName);
    }

    public ProductTypeListModel() {
    }

    public ProductTypeListModel(Parcel in) {
        // createTypedArrayList rebuilds each element through BoxTypeListModel.CREATOR, so that
        // class must stay Parcelable with a matching writer.
        this.boxTypes = in.createTypedArrayList(BoxTypeListModel.CREATOR);
        this.productTypeName = in.readString();
    }

    public static final Parcelable.Creator<ProductTypeListModel> CREATOR = new Parcelable.Creator<ProductTypeListModel>() {
        @Override
        public ProductTypeListModel createFromParcel(Parcel source) {
            return new ProductTypeListModel(source);
        }

        @Override
        public ProductTypeListModel[] newArray(int size) {
            return new ProductTypeListModel[size];
        }
    };
}
