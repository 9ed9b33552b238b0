/*
 * Carries one destination entry, made of name, address, pincode, phone and three int values,
 * between Android components as a Parcelable. Fields can be set directly or through setters. The
 * Parcel constructor reads the seven values in the same order writeToParcel writes them, four
 * strings then three ints, so a new field needs matching additions at the same position in both
 * methods.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CargoPickupDestinationModel implements Parcelable {
    public String name, address, pincode, phone;
    /**
     * sequence and type have setters but no getters here, so callers read them as public fields.
     */
    public int count, sequence, type;

    public CargoPickupDestinationModel() {
    }

    /**
     * Reads strings first, then count, sequence and type, mirroring writeToParcel.
     */
    public CargoPickupDestinationModel(Parcel in) {
        name = in.readString();
        address = in.readString();
        pincode = in.readString();
        phone = in.readString();
        count = in.readInt();
        sequence = in.readInt();
        type=in.readInt();
    }

    public static final Creator<CargoPickupDestinationModel> CREATOR = new Creator<CargoPickupDestinationModel>() {
        @Override
        public CargoPickupDestinationModel createFromParcel(Parcel in) {
            return new CargoPickupDestinationModel(in);
        }

        @Override
        public CargoPickupDestinationModel[] newArray(int size) {
            return new CargoPickupDestinationModel[size];
        }
    };

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(int type){
        this.type=type;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(pincode);
        dest.writeString(phone);
        dest.writeInt(count);
        dest.writeInt(sequence);
        dest.writeInt(type);
    }

    public String getAddress() {
        return address;
    }
}
