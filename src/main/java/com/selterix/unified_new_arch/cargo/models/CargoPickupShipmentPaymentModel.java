/*
 * Holds a payment option as an id and a display name. Gson fills it from JSON through the "id" and
 * "name" keys, and it is passed between Android components as a Parcelable that carries both
 * strings, id first.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CargoPickupShipmentPaymentModel implements Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;


    /**
     * Reads fields in the same order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    public CargoPickupShipmentPaymentModel(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<CargoPickupShipmentPaymentModel> CREATOR = new Creator<CargoPickupShipmentPaymentModel>() {
        @Override
        public CargoPickupShipmentPaymentModel createFromParcel(Parcel in) {
            return new CargoPickupShipmentPaymentModel(in);
        }

        @Override
        public CargoPickupShipmentPaymentModel[] newArray(int size) {
            return new CargoPickupShipmentPaymentModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(name);
    }
}
