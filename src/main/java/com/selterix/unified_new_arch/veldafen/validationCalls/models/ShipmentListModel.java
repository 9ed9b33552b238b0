package com.selterix.unified_new_arch.veldafen.validationCalls.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable shipment row with its NDR reasons attached. The serialized layout is purely
 * positional, so writeToParcel and ShipmentListModel(Parcel) must list fields identically.
 */
public class ShipmentListModel implements Parcelable {
    public String hub, pincode, city;
    public String shipmentNumber, bookingId, consignee, origin, destination, status;
    public String reference;
    public int pieces, attempts;
    public String remarks, reason, weight;
    public boolean cod;
    public ArrayList<NDRReasonModel> ndrReasons;

    public ShipmentListModel() {
    }


    public void setCod(boolean cod) {
        this.cod = cod;
    }

    public void setNdrReasons(ArrayList<NDRReasonModel> ndrReasons) {
        this.ndrReasons = ndrReasons;
    }

    public void setPieces(int pieces) {
        this.pieces = pieces;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public void setShipmentNumber(String shipmentNumber) {
        this.shipmentNumber = shipmentNumber;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getReason() {
        return reason;
    }

    public String getHub() {
        return hub;
    }

    public String getPincode() {
        return pincode;
    }

    public String getCity() {
        return city;
    }

    public String getStatus() {
        return status;
    }

    public String getOrigin() {
        return origin;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getWeight() {
        return weight;
    }

    public ArrayList<NDRReasonModel> getNdrReasons() {
        return ndrReasons;
    }

    public int getPieces() {
        return pieces;
    }

    public String getDestination() {
        return destination;
    }

    public int getAttempts() {
        return attempts;
    }

    public String getShipmentNumber() {
        return shipmentNumber;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getBookingId() {
        return bookingId;
    }

    public boolean isCod() {
        return cod;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setHub(String hub) {
        this.hub = hub;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setCity(String city) {
        this.city = city;

    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public static final Parcelable.Creator<ShipmentListModel> CREATOR
            = new Parcelable.Creator<ShipmentListModel>() {
        public ShipmentListModel createFromParcel(Parcel in) {
            return new ShipmentListModel(in);
        }

        public ShipmentListModel[] newArray(int size) {
            return new ShipmentListModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seventeen values are written in a fixed sequence. Most are strings, so adding, removing
        // or reordering one field on only one side shifts every later string into the wrong field
        // without any exception.
        dest.writeString(this.shipmentNumber);
        dest.writeString(this.bookingId);
        dest.writeString(this.consignee);
        dest.writeString(this.origin);
        dest.writeString(this.destination);
        dest.writeString(this.status);
        dest.writeString(this.reference);
        dest.writeInt(this.pieces);
        dest.writeString(this.remarks);
        dest.writeString(this.reason);
        // A typed list writes each NDRReasonModel through its own writeToParcel. It must be read
        // back with createTypedArrayList and NDRReasonModel.CREATOR.
        dest.writeTypedList(this.ndrReasons);
        // The boolean is stored as one byte, 1 for true and 0 for false, and decoded as nonzero
        // means true.
        dest.writeByte(this.cod ? (byte) 1 : (byte) 0);
        dest.writeString(this.weight);
        dest.writeString(this.city);
        dest.writeString(this.pincode);
        dest.writeString(this.hub);
        // attempts is written last even though it is declared next to pieces. The read must also
        // come last.
        dest.writeInt(this.attempts);
    }

    public ShipmentListModel(Parcel in) {
        this.shipmentNumber = in.readString();
        this.bookingId = in.readString();
        this.consignee = in.readString();
        this.origin = in.readString();
        this.destination = in.readString();
        this.status = in.readString();
        this.reference = in.readString();
        this.pieces = in.readInt();
        this.remarks = in.readString();
        this.reason = in.readString();
        // A null list that was written is recreated as null. An empty list comes back empty.
        this.ndrReasons = in.createTypedArrayList(NDRReasonModel.CREATOR);
        // Any nonzero byte is treated as true, matching the 1 or 0 written above.
        this.cod = in.readByte() != 0;
        this.weight = in.readString();
        this.city = in.readString();
        this.pincode = in.readString();
        this.hub = in.readString();
        this.attempts = in.readInt();
    }
}
