/*
 * Describes one pickup point with twelve string fields: code, name, address parts, a latitude,
 * landmark, contact, and opening and closing times. It moves between components as a Parcelable.
 * The Parcel constructor and writeToParcel handle the twelve strings in one shared order. Times
 * and latitude stay as text, and nothing here parses or checks them.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CargoPickupPointModel implements Parcelable {
    public static final Creator<CargoPickupPointModel> CREATOR = new Creator<CargoPickupPointModel>() {
        @Override
        public CargoPickupPointModel createFromParcel(Parcel in) {
            return new CargoPickupPointModel(in);
        }

        @Override
        public CargoPickupPointModel[] newArray(int size) {
            return new CargoPickupPointModel[size];
        }
    };
    /**
     * pointCode, city, state and landmark have no accessors here. pointName and addressLine have
     * setters only. Callers read these through the public fields.
     */
    public String pointCode;
    public String pointName;
    public String addressLine;
    public String city;
    public String state;
    public String pincode;
    public String latitude;
    public String landmark;
    public String contactName;
    public String contactPhone;
    public String openingTime;
    public String closingTime;

    public CargoPickupPointModel() {
    }

    /**
     * Reads the twelve strings in the order writeToParcel writes them. A string written as null
     * reads back as null.
     */
    public CargoPickupPointModel(Parcel in) {
        pointCode = in.readString();
        pointName = in.readString();
        addressLine = in.readString();
        city = in.readString();
        state = in.readString();
        pincode = in.readString();
        latitude = in.readString();
        landmark = in.readString();
        contactName = in.readString();
        contactPhone = in.readString();
        openingTime = in.readString();
        closingTime = in.readString();
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setAddressLine(String addressLine) {
        this.addressLine = addressLine;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public void setClosingTime(String closingTime) {
        this.closingTime = closingTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be added here and in the Parcel constructor at the same position, or
        // every later string lands in the wrong field.
        dest.writeString(pointCode);
        dest.writeString(pointName);
        dest.writeString(addressLine);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(pincode);
        dest.writeString(latitude);
        dest.writeString(landmark);
        dest.writeString(contactName);
        dest.writeString(contactPhone);
        dest.writeString(openingTime);
        dest.writeString(closingTime);
    }
}
