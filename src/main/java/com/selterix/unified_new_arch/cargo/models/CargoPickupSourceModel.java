/*
 * Carries the pickup source details (contact, address, city, landmark, and the package quantity,
 * weight and count), which screens fill through setters and hand to other components as a
 * Parcelable. The parcel layout is four strings, then three ints, then landmark last, and the
 * Parcel constructor and writeToParcel must keep that exact order.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CargoPickupSourceModel  implements Parcelable {

    public String name;
    public String phone;
    public String address;
    public String city;
    /**
     * The int fields default to 0 when never set, so a parcel cannot tell an unset quantity,
     * weight or count from a real zero.
     */
    public int quantity;
    public int weight;
    public int packageCount;
    /**
     * Landmark is appended after the ints in the parcel rather than beside the other strings, so a
     * reader must consume the three ints first.
     */
    public String landmark;

    /**
     * Used by screens that build the model through setters; every String starts null.
     */
    public CargoPickupSourceModel() {
    }

    public CargoPickupSourceModel(Parcel in) {
        name = in.readString();
        phone = in.readString();
        address = in.readString();
        city = in.readString();
        quantity = in.readInt();
        weight = in.readInt();
        packageCount = in.readInt();
        landmark = in.readString();
    }

    public static final Creator<CargoPickupSourceModel> CREATOR = new Creator<CargoPickupSourceModel>() {
        @Override
        public CargoPickupSourceModel createFromParcel(Parcel in) {
            return new CargoPickupSourceModel(in);
        }

        @Override
        public CargoPickupSourceModel[] newArray(int size) {
            return new CargoPickupSourceModel[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageCount(int packageCount) {
        this.packageCount = packageCount;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeInt(quantity);
        dest.writeInt(weight);
        dest.writeInt(packageCount);
        dest.writeString(landmark);
    }
}
