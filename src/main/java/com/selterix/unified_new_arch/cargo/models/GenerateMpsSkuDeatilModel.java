package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A SKU entry of an MPS generation request.
 */
public class GenerateMpsSkuDeatilModel implements Parcelable {


    public GenerateMpsSkuDeatilModel() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    protected GenerateMpsSkuDeatilModel(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GenerateMpsSkuDeatilModel> CREATOR = new Creator<GenerateMpsSkuDeatilModel>() {
        @Override
        public GenerateMpsSkuDeatilModel createFromParcel(Parcel in) {
            return new GenerateMpsSkuDeatilModel(in);
        }

        @Override
        public GenerateMpsSkuDeatilModel[] newArray(int size) {
            return new GenerateMpsSkuDeatilModel[size];
        }
    };
}
