/*
 * Collects the fields of a manually created pickup: customer contact and address, pickup and
 * delivery timing, order and reference ids, box count, weight, volume and box dimensions. The
 * fields are set one by one through setters, and the model is passed between components as a
 * Parcelable. The Parcel constructor and writeToParcel share one fixed layout of 23 values, so any
 * added or reordered field must change both together. setRemarks and setPickupPointName write the
 * same field, so whichever of the two runs last decides what it holds.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateManualPickupModel implements Parcelable {

    public String pickupId;
    public String customerName;
    public String address;
    public String contactNumber;
    /**
     * pincode and contactNumber are strings, so leading zeros survive and no numeric check happens
     * here.
     */
    public String pincode;
    public String city;
    public String state;
    public String landmark;
    public String email;
    public String remarks;
    /**
     * Dates and time are kept as plain strings with no parsing or format check here, so their
     * format is whatever the caller supplies.
     */
    public String pickupDate;
    public String pickupTime;
    public String deliveryDate;
    public String orderId;
    /**
     * Counts and measures are ints that default to 0, so an unset box count, weight or dimension
     * is parcelled as 0 and cannot be told apart from a real zero.
     */
    public int boxCount;
    public int totalWeight;
    /**
     * volume is stored as given and is not computed from length, breadth and height here. For
     * example, a 10 by 20 by 30 box keeps whatever volume was set, or 0 if setVolume was never
     * called.
     */
    public int volume;
    public String gstNumber;
    public String notes;
    public String referenceNo;
    public int length;
    public int breadth;
    public int height;

    /**
     * Used when building the model field by field; nothing must be set before parcelling, since
     * writeString accepts null.
     */
    public CreateManualPickupModel() {
    }

    /**
     * Reads 14 strings (pickupId through orderId), then the ints boxCount, totalWeight and volume,
     * then gstNumber, notes and referenceNo, then the ints length, breadth and height. This
     * mirrors writeToParcel read for read, and a mismatch in type or order misaligns every later
     * field.
     */
    public CreateManualPickupModel(Parcel in) {
        pickupId = in.readString();
        customerName = in.readString();
        address = in.readString();
        contactNumber = in.readString();
        pincode = in.readString();
        city = in.readString();
        state = in.readString();
        landmark = in.readString();
        email = in.readString();
        remarks = in.readString();
        pickupDate = in.readString();
        pickupTime = in.readString();
        deliveryDate = in.readString();
        orderId = in.readString();
        boxCount = in.readInt();
        totalWeight = in.readInt();
        volume = in.readInt();
        gstNumber = in.readString();
        notes = in.readString();
        referenceNo = in.readString();
        length = in.readInt();
        breadth = in.readInt();
        height = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild the model on the receiving side, so it must stay public
     * static final under this name.
     */
    public static final Creator<CreateManualPickupModel> CREATOR = new Creator<CreateManualPickupModel>() {
        @Override
        public CreateManualPickupModel createFromParcel(Parcel in) {
            return new CreateManualPickupModel(in);
        }

        @Override
        public CreateManualPickupModel[] newArray(int size) {
            return new CreateManualPickupModel[size];
        }
    };

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBoxCount(int boxCount) {
        this.boxCount = boxCount;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setBreadth(int breadth) {
        this.breadth = breadth;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setGstNumber(String gstNumber) {
        this.gstNumber = gstNumber;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPickupDate(String pickupDate) {
        this.pickupDate = pickupDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setTotalWeight(int totalWeight) {
        this.totalWeight = totalWeight;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPickupId() {
        return pickupId;
    }

    public String getAddress() {
        return address;
    }

    public int getBoxCount() {
        return boxCount;
    }

    public String getCustomerName() {
        return customerName;
    }

    public int getBreadth() {
        return breadth;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getPincode() {
        return pincode;
    }

    public String getGstNumber() {
        return gstNumber;
    }

    public int getVolume() {
        return volume;
    }

    public String getEmail() {
        return email;
    }

    public int getHeight() {
        return height;
    }

    public int getLength() {
        return length;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public String getCity() {
        return city;
    }

    public String getPickupDate() {
        return pickupDate;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getNotes() {
        return notes;
    }

    public int getTotalWeight() {
        return totalWeight;
    }

    public String getState() {
        return state;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay identical to the Parcel constructor's read order.
        dest.writeString(pickupId);
        dest.writeString(customerName);
        dest.writeString(address);
        dest.writeString(contactNumber);
        dest.writeString(pincode);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(landmark);
        dest.writeString(email);
        dest.writeString(remarks);
        dest.writeString(pickupDate);
        dest.writeString(pickupTime);
        dest.writeString(deliveryDate);
        dest.writeString(orderId);
        dest.writeInt(boxCount);
        dest.writeInt(totalWeight);
        dest.writeInt(volume);
        dest.writeString(gstNumber);
        dest.writeString(notes);
        dest.writeString(referenceNo);
        dest.writeInt(length);
        dest.writeInt(breadth);
        dest.writeInt(height);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPickupId(String pickupId) {
        this.pickupId = pickupId;
    }

    /** The pickup location name is sent from the remarks slot ("pickuplocationname"). */
    public void setPickupPointName(String pickupPointName) {
        // For example, setRemarks("fragile") followed by setPickupPointName("Gate 2") leaves
        // getRemarks() returning "Gate 2", and only that value is parcelled.
        this.remarks = pickupPointName;
    }
}
