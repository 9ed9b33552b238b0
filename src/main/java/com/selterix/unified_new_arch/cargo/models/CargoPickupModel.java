/*
 * Holds a pickup or client entry with address, contact and count fields, passed as a Parcelable
 * and shown in lists through getLabel. The Parcel constructor reads twelve strings and then two
 * ints, in the order writeToParcel writes them. The getters at the end return these same fields
 * under other names, so each field's meaning depends on which request filled it.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.adapters.LabelProvider;

public class CargoPickupModel implements Parcelable, LabelProvider {
    public String batchId;
    public String clientName;
    public String city;
    public String address;
    public String contactName;
    public String contactPhone;
    public String landmark;
    public String pincode;
    public String state;
    public String country;

    public String pickupType;
    public String remark;
    /**
     * Not parcelled, so a copy rebuilt through CREATOR has 0, and getLabel on that copy returns
     * contactName when it is set.
     */
    public int status;
    public int noOfPieces;
    public int count;


    public CargoPickupModel() {
    }

    public CargoPickupModel(Parcel in) {
        batchId = in.readString();
        clientName = in.readString();
        city = in.readString();
        address = in.readString();
        contactName = in.readString();
        contactPhone = in.readString();
        landmark = in.readString();
        pincode = in.readString();
        state = in.readString();
        country = in.readString();
        pickupType = in.readString();
        remark = in.readString();
        // noOfPieces comes before count here and in writeToParcel; swapping one without the other
        // would exchange the two values.
        noOfPieces = in.readInt();
        count = in.readInt();
    }

    public static final Creator<CargoPickupModel> CREATOR = new Creator<CargoPickupModel>() {
        @Override
        public CargoPickupModel createFromParcel(Parcel in) {
            return new CargoPickupModel(in);
        }

        @Override
        public CargoPickupModel[] newArray(int size) {
            return new CargoPickupModel[size];
        }
    };


    public String getPickupType() {
        return pickupType;
    }

    public void setPickupType(String pickupType) {
        this.pickupType = pickupType;
    }

    public void setNoOfPieces(int noOfPieces) {
        this.noOfPieces = noOfPieces;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(batchId);
        dest.writeString(clientName);
        dest.writeString(city);
        dest.writeString(address);
        dest.writeString(contactName);
        dest.writeString(contactPhone);
        dest.writeString(landmark);
        dest.writeString(pincode);
        dest.writeString(state);
        dest.writeString(country);
        dest.writeString(pickupType);
        dest.writeString(remark);
        dest.writeInt(noOfPieces);
        dest.writeInt(count);
    }

    /**
     * Returns contactName only when status is 0 and contactName is non-null. Status 0 with "Ravi"
     * gives "Ravi"; status 1 gives ""; status 0 with null gives "", so the label is never null.
     */
    @Override
    public String getLabel() {
        if (status == 0 && contactName != null) {
            return contactName;
        } else
            return "";
    }

    // Names the callers read the slots under. The client list fills address with the client's
    // master id and contactName with its short name (CargoClientListRequest); the serviceability
    // check fills the slots as CreateManualPickupFragment.checkServiceability shows.
    public String getName() {
        return contactName;
    }

    /**
     * getCode and getClientId both return address, so one value serves as both the code and the
     * client id.
     */
    public String getCode() {
        return address;
    }

    public String getSourcePincode() {
        return clientName;
    }

    public String getDestinationPincode() {
        return city;
    }

    public String getClientId() {
        return address;
    }

    public String getRouteMode() {
        return state;
    }

    public String getBookingMode() {
        return pincode;
    }

    /**
     * Returns count, so setCount also changes the business account id reported here.
     */
    public int getClientBusinessAccountId() {
        return count;
    }
}
