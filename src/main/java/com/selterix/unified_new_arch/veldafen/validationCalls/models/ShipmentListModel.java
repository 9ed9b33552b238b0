/*
 * Holds one shipment row with its list of NDR reasons and carries it through Parcels. Plain
 * setters fill the seventeen fields. Two sets of getters read them: one set matches the field
 * names, and the other is named for the values stored there, such as getClientId returning
 * attempts or getComment returning city, so both sets see the same state. getCurrentNdr and
 * getNdrReasonId both return origin. writeToParcel and the Parcel constructor move every field in
 * one fixed order, with the reasons nested as typed NDRReasonModel entries.
 */
package com.selterix.unified_new_arch.veldafen.validationCalls.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ShipmentListModel implements Parcelable {
    public String hub, pincode, city;
    public String shipmentNumber, bookingId, consignee, origin, destination, status;
    public String reference;
    /**
     * A never-set int parcels and reads back as 0, which cannot be told apart from a real 0.
     */
    public int pieces, attempts;
    public String remarks, reason, weight;
    public boolean cod;
    /**
     * Written with writeTypedList and rebuilt with NDRReasonModel's CREATOR, so a received copy
     * holds new reason objects rather than shared ones.
     */
    public ArrayList<NDRReasonModel> ndrReasons;

    public ShipmentListModel() {
    }


    public void setCod(boolean cod) {
        this.cod = cod;
    }

    public void setNdrReasons(ArrayList<NDRReasonModel> ndrReasons) {
        this.ndrReasons = ndrReasons;
    }

    /**
     * This also becomes getRecordId's result, since both read pieces.
     */
    public void setPieces(int pieces) {
        this.pieces = pieces;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * This is also the value getClientId returns; the two share attempts.
     */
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

    /**
     * reference has no getter; it is read only through the public field and is carried by the
     * Parcel.
     */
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

    /**
     * getNdrVisibleFlag reads this same field, so a weight set here is what that flag reports.
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }

    // The shipment details requests read the NDR calling answer into the fields above under other
    // names (ShipmentDetailsRequest, GetShipmentListNetworking); these read them back by meaning.

    /** ShippingID, kept as the shipment number. */
    public String getShippingId() {
        return shipmentNumber;
    }

    /** CustomerName, kept as the consignee. */
    public String getCustomerName() {
        return consignee;
    }

    /** SRName, kept as the destination. */
    public String getSrName() {
        return destination;
    }

    /** CurrentNDR, kept as the origin. */
    public String getCurrentNdr() {
        return origin;
    }

    /** The NDR's CreatedDate, kept as the status. */
    public String getNdrCreatedDate() {
        return status;
    }

    /** ClientName, kept as the hub. */
    public String getClientName() {
        return hub;
    }

    /** ColorCode, kept as the pin code. */
    public String getColorCode() {
        return pincode;
    }

    /** The shipment's Remark, kept as the city. */
    public String getComment() {
        return city;
    }

    /** Specification (the shipment type), kept as the remarks. */
    public String getShipmentType() {
        return remarks;
    }

    /** IsNDRShipment ("1" shows the SR and the current NDR), kept as the weight. */
    public String getNdrVisibleFlag() {
        return weight;
    }

    /** SRId, kept as the pieces; the save sends it as the SR. */
    public int getRecordId() {
        return pieces;
    }

    /** CurrentNDR, the NDR reason the save reports as current. */
    public String getNdrReasonId() {
        // Returns origin, the same field getCurrentNdr reads, so the two always agree.
        return origin;
    }

    /** ShipmentConfigId, kept as the attempts; the corrected reasons are asked for it. */
    public int getClientId() {
        return attempts;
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
        // Seventeen values go out in a fixed order, and the Parcel constructor reads them back in
        // exactly this sequence. A new field must be inserted at the same position on both sides,
        // or every later value is read from the wrong slot.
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
        // A null list is written as a marker and comes back null, while an empty list comes back
        // empty.
        dest.writeTypedList(this.ndrReasons);
        // cod travels as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.cod ? (byte) 1 : (byte) 0);
        dest.writeString(this.weight);
        dest.writeString(this.city);
        dest.writeString(this.pincode);
        dest.writeString(this.hub);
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
        // The nested list is decoded by NDRReasonModel.CREATOR, so that class's own parcel order
        // is part of this format.
        this.ndrReasons = in.createTypedArrayList(NDRReasonModel.CREATOR);
        // Any nonzero byte reads as true, matching the 1 written for a true cod.
        this.cod = in.readByte() != 0;
        this.weight = in.readString();
        this.city = in.readString();
        this.pincode = in.readString();
        this.hub = in.readString();
        this.attempts = in.readInt();
    }
}
