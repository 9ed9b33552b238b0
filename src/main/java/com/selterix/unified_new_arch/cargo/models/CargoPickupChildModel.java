/*
 * Holds one shipment row of a cargo pickup or delivery trip. Gson fills it from the server's
 * lowercase keys, and it moves between Android components as a Parcelable. The Parcel constructor
 * reads values in exactly the order writeToParcel writes them. Only a subset of fields travels
 * that way; the rest come back at their defaults. Client-level values come from the owning
 * CargoPickupParentModel through copyFromParent, and the status helpers compare status or
 * statusCode text without regard to case. Several accessors near the end read and write other
 * fields under different names, so one field can carry two meanings.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CargoPickupChildModel implements Parcelable {


    @SerializedName("awbno")
    public String awbNo;
    @SerializedName("bookingmode")
    public String bookingMode;
    @SerializedName("pickuppincode")
    public String pickupPincode;
    @SerializedName("shipmenttype")
    public String shipmentType;
    /**
     * Mapped from the nested "vts" object. Both constructors create it, so the collection-amount
     * and mall-delivery accessors read through it without a null check.
     */
    @SerializedName("vts")
    public CollectionInfo collectionInfo;
    public String pickupRegion;
    public String pickupState;
    public String pickupCity;
    public String pickupArea;

    public String returnAddress;

    @SerializedName("DocList")
    public ArrayList<CargoIdProofModel> docList;

    public String consigneeAddress;
    public String consigneePhone;
    public String consigneeEmail;

    @SerializedName("ftcconsigneeemail")
    public String ftcConsigneeEmail;
    @SerializedName("ftcconsigneephone")
    public String ftcConsigneePhone;


    @SerializedName("destinationpincode")
    public String destinationPincode;
    public String consigneeName;
    public String shipperName;
    public String consigneePincode;
    public String consigneeLandmark;

    @SerializedName("status")
    public String status;
    @SerializedName("statuscode")
    public String statusCode;

    /**
     * Not written to the parcel, so a copy rebuilt through CREATOR starts with false.
     */
    public boolean selected;
    public String otherInfo;


    public String batchId;
    @SerializedName("virtualpaymentid")
    public String virtualPaymentId;

    public int clientId;

    /**
     * Neither pendingMps nor docList is parcelled, so both are null in a copy rebuilt through
     * CREATOR.
     */
    @SerializedName("pendingmps")
    public ArrayList<UnScannedMpsListModel> pendingMps;
    public int clientBusinessAccountId;

    @SerializedName("paymentmethods")
    public ArrayList<CargoPickupShipmentPaymentModel> paymentMethods;
    /**
     * Parcelled as a single byte, 1 for true and 0 for false.
     */
    public boolean paymentPending;
    public int mpsPrintDisabled;

    /**
     * isFtcUnpaid treats only the value 1 as set; any other number counts as not flagged.
     */
    @SerializedName("FTCflag")
    public int ftcFlag;
    @SerializedName("FTCAmount")
    public String ftcAmount;
    @SerializedName("ftcpaymentstatus")
    public String ftcPaymentStatus;

    public String clientName;
    public String address;
    public int deliveryCount;
    public boolean pickedUp;

    public PaymentDetailsModel paymentDetails;
    @SerializedName("triptag")
    public String tripTag;

    @SerializedName("isBulkDelivery")
    public int bulkDelivery;

    @SerializedName("mpscount")
    public int mpsCount;

    public String pickupType;

    public String pickupSlot;

    public String pickupDate;

    /**
     * Also read and written as the floor rise through getFloorRise and setFloorRise. It is not
     * parcelled.
     */
    public int attemptCount;

    @SerializedName("isBoxTypeMapping")
    public boolean boxTypeMapping;

    /**
     * Nested object behind the "vts" key. Both values stay strings, and nothing here parses them
     * as numbers.
     */
    public static class CollectionInfo {
        @SerializedName("collectionamount")
        public String collectionAmount;
        @SerializedName("malldelivery")
        public String mallDelivery;
    }

    public void setIgnoredNote(String note) {
        // Intentionally does nothing.
    }

    public void setIgnoredRemark(String remark) {
        // Intentionally does nothing.
    }

    /**
     * Rebuilds an instance through the Parcel constructor. CargoPickupParentModel also uses it to
     * rebuild its shipments list, so this class's parcel layout is part of the parent's layout.
     */
    public static final Creator<CargoPickupChildModel> CREATOR = new Creator<CargoPickupChildModel>() {
        @Override
        public CargoPickupChildModel createFromParcel(Parcel in) {
            return new CargoPickupChildModel(in);
        }

        @Override
        public CargoPickupChildModel[] newArray(int size) {
            return new CargoPickupChildModel[size];
        }
    };

    public String getBookingMode() {
        return bookingMode;
    }

    public void setBookingMode(String bookingMode) {
        this.bookingMode = bookingMode;
    }

    public String getPickupPincode() {
        return pickupPincode;
    }

    public void setPickupPincode(String pickupPincode) {
        this.pickupPincode = pickupPincode;
    }

    public String getDestinationPincode() {
        return destinationPincode;
    }

    public void setDestinationPincode(String destinationPincode) {
        this.destinationPincode = destinationPincode;
    }

    public int getAttemptCount() {
        return attemptCount;
    }

    public void setAttemptCount(int attemptCount) {
        this.attemptCount = attemptCount;
    }

    /**
     * Reads through collectionInfo, which both constructors create. The getter therefore works on
     * a fresh object and on one read back from a parcel.
     */
    public String getCollectionAmount() {
        return collectionInfo.collectionAmount;
    }

    public void setCollectionAmount(String collectionAmount) {
        collectionInfo.collectionAmount = collectionAmount;
    }

    public String getAwbNo() {
        return awbNo;
    }

    public void setAwbNo(String awbNo) {
        this.awbNo = awbNo;
    }


    /**
     * Case-insensitive match, so "delivery", "Delivery" and "DELIVERY" all give true. shipmentType
     * must be non-null, because equalsIgnoreCase is called on it.
     */
    public boolean isDelivery() {
        return shipmentType.equalsIgnoreCase("delivery");
    }

    /**
     * Short-circuit order matters. With flag 0 it returns false without touching ftcPaymentStatus;
     * with flag 1 and status "PAID" it returns false; with flag 1 and status "pending" it returns
     * true. ftcPaymentStatus must be non-null whenever the flag is 1.
     */
    public boolean isFtcUnpaid() {
        return ftcFlag == 1 && !ftcPaymentStatus.equalsIgnoreCase("paid");
    }

    public String getShipperName() {
        return shipperName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public int getMpsPrintDisabled() {
        return mpsPrintDisabled;
    }

    public int getFtcFlag() {
        return ftcFlag;
    }

    public void setFtcFlag(int ftcFlag) {
        this.ftcFlag = ftcFlag;
    }

    public String getFtcAmount() {
        return ftcAmount;
    }

    public void setFtcAmount(String ftcAmount) {
        this.ftcAmount = ftcAmount;
    }

    public String getFtcPaymentStatus() {
        return ftcPaymentStatus;
    }

    public void setFtcPaymentStatus(String ftcPaymentStatus) {
        this.ftcPaymentStatus = ftcPaymentStatus;
    }

    public String getClientName() {
        return clientName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDeliveryCount() {
        return deliveryCount;
    }

    public void setDeliveryCount(int deliveryCount) {
        this.deliveryCount = deliveryCount;
    }

    /**
     * Also returns the value stored by setCashPayment, since both use pickedUp.
     */
    public boolean getPickedUp() {
        return pickedUp;
    }

    public void setPickedUp(boolean pickedUp) {
        this.pickedUp = pickedUp;
    }

    public boolean getPaymentPending() {
        return paymentPending;
    }

    public void setPaymentPending(boolean paymentPending) {
        this.paymentPending = paymentPending;
    }

    public void setPaymentDetails(PaymentDetailsModel paymentDetails) {
        this.paymentDetails = paymentDetails;
    }


    public boolean getBoxTypeMapping() {
        return boxTypeMapping;
    }

    /**
     * Creates an empty CollectionInfo so that setCollectionAmount and setMallDelivery work on a
     * new object.
     */
    public CargoPickupChildModel() {
        collectionInfo = new CollectionInfo();
    }

    /**
     * Every read must line up, value for value, with writeToParcel. A field added to one method
     * needs a matching entry at the same position in the other, or every later value shifts.
     * pickupAddress is written twice and read twice at matching positions, and the second read
     * leaves the value in place.
     */
    public CargoPickupChildModel(Parcel in) {
        bookingMode = in.readString();
        pickupPincode = in.readString();
        destinationPincode = in.readString();
        // Created before the two reads that fill it.
        collectionInfo = new CollectionInfo();
        collectionInfo.collectionAmount = in.readString();
        collectionInfo.mallDelivery = in.readString();
        awbNo = in.readString();
        status = in.readString();
        otherInfo = in.readString();
        shipmentType = in.readString();
        consigneeName = in.readString();
        consigneePincode = in.readString();
        pickupCity = in.readString();
        pickupAddress = in.readString();
        returnAddress = in.readString();
        batchId = in.readString();
        mpsCount = in.readInt();
        clientId = in.readInt();
        statusCode = in.readString();
        pickupAddress = in.readString();
        clientBusinessAccountId = in.readInt();
        // Pairs with writeTypedList. A null paymentMethods list is written as a null marker and
        // comes back as null.
        paymentMethods = in.createTypedArrayList(CargoPickupShipmentPaymentModel.CREATOR);
        // Any nonzero byte reads back as true.
        paymentPending = in.readByte() != 0;
        mpsPrintDisabled = in.readInt();
        ftcFlag = in.readInt();
        ftcAmount = in.readString();
        ftcPaymentStatus = in.readString();
        virtualPaymentId = in.readString();
        ftcConsigneeEmail = in.readString();
        ftcConsigneePhone = in.readString();
        clientName = in.readString();
        address = in.readString();
        deliveryCount = in.readInt();
        tripTag = in.readString();
        bulkDelivery = in.readInt();
        boxTypeMapping = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookingMode);
        dest.writeString(pickupPincode);
        dest.writeString(destinationPincode);
        // When collectionInfo is null, two empty strings still fill the two positions so later
        // values stay aligned. The reader then gets "" rather than null for the amount and the
        // mall-delivery value.
        if (collectionInfo != null) {
            dest.writeString(collectionInfo.collectionAmount);
            dest.writeString(collectionInfo.mallDelivery);
        } else {
            dest.writeString("");
            dest.writeString("");
        }
        dest.writeString(awbNo);
        dest.writeString(status);
        dest.writeString(otherInfo);
        dest.writeString(shipmentType);
        dest.writeString(consigneeName);
        dest.writeString(consigneePincode);
        dest.writeString(pickupCity);
        dest.writeString(pickupAddress);
        dest.writeString(returnAddress);
        dest.writeString(batchId);
        dest.writeInt(mpsCount);
        dest.writeInt(clientId);
        dest.writeString(statusCode);
        dest.writeString(pickupAddress);
        dest.writeInt(clientBusinessAccountId);
        dest.writeTypedList(paymentMethods);
        dest.writeByte((byte) (paymentPending ? 1 : 0));
        dest.writeInt(mpsPrintDisabled);
        dest.writeInt(ftcFlag);
        dest.writeString(ftcAmount);
        dest.writeString(ftcPaymentStatus);
        dest.writeString(virtualPaymentId);
        dest.writeString(ftcConsigneeEmail);
        dest.writeString(ftcConsigneePhone);
        dest.writeString(clientName);
        dest.writeString(address);
        dest.writeInt(deliveryCount);
        dest.writeString(tripTag);
        dest.writeInt(bulkDelivery);
        dest.writeByte((byte) (boxTypeMapping ? 1 : 0));
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setShipperName(String shipperName) {
        this.shipperName = shipperName;
    }

    public void setMallDelivery(String s) {
        collectionInfo.mallDelivery = s;
    }

    public String getMallDelivery() {
        return collectionInfo.mallDelivery;
    }

    public void setMpsCount(int id) {
        mpsCount = id;
    }

    public int getMpsCount() {
        return mpsCount;
    }

    public ArrayList<UnScannedMpsListModel> getPendingMps() {
        return pendingMps;
    }

    public void setVirtualPaymentId(String virtualPaymentId) {
        this.virtualPaymentId = virtualPaymentId;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public String getConsigneeEmail() {
        return consigneeEmail;
    }

    public void setConsigneeEmail(String consigneeEmail) {
        this.consigneeEmail = consigneeEmail;
    }

    public String getConsigneePincode() {
        return consigneePincode;
    }

    public String getConsigneeLandmark() {
        return consigneeLandmark;
    }

    public void setConsigneeLandmark(String consigneeLandmark) {
        this.consigneeLandmark = consigneeLandmark;
    }

    public String getTripTag() {
        return tripTag;
    }

    public String getPickupRegion() {
        return pickupRegion;
    }

    public void setPickupRegion(String pickupRegion) {
        this.pickupRegion = pickupRegion;
    }

    public String getPickupState() {
        return pickupState;
    }

    public void setPickupState(String pickupState) {
        this.pickupState = pickupState;
    }

    public String getPickupArea() {
        return pickupArea;
    }

    public void setPickupArea(String pickupArea) {
        this.pickupArea = pickupArea;
    }

    public String getPickupCity() {
        return pickupCity;
    }

    public void setPickupCity(String pickupCity) {
        this.pickupCity = pickupCity;
    }

    /**
     * Overwrites seven client-level values with the parent's current ones, nulls included.
     * Shipment-specific fields are left untouched. Call it after the parent row is filled; it
     * reads only the parent's getters.
     */
    public void copyFromParent(CargoPickupParentModel parent) {
        batchId = parent.getBatchId();
        clientId = parent.getClientId();
        clientBusinessAccountId = parent.getClientBusinessAccountId();
        mpsPrintDisabled = parent.getMpsPrintDisabled();
        clientName = parent.getClientName();
        address = parent.getAddress();
        deliveryCount = parent.getDeliveryCount();
    }

    public int getClientBusinessAccountId() {
        return clientBusinessAccountId;
    }

    public void setClientBusinessAccountId(int clientBusinessAccountId) {
        this.clientBusinessAccountId = clientBusinessAccountId;
    }

    public String getFtcConsigneeEmail() {
        return ftcConsigneeEmail;
    }

    public void setFtcConsigneeEmail(String ftcConsigneeEmail) {
        this.ftcConsigneeEmail = ftcConsigneeEmail;
    }

    public String getFtcConsigneePhone() {
        return ftcConsigneePhone;
    }

    public void setFtcConsigneePhone(String ftcConsigneePhone) {
        this.ftcConsigneePhone = ftcConsigneePhone;
    }

    public String getPickupSlot() {
        return pickupSlot;
    }

    public void setPickupSlot(String pickupSlot) {
        this.pickupSlot = pickupSlot;
    }

    public String getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(String pickupDate) {
        this.pickupDate = pickupDate;
    }

    public String getPickupType() {
        return pickupType;
    }

    public void setPickupType(String pickupType) {
        this.pickupType = pickupType;
    }

    public void setShipmentType(String shipmentType) {
        this.shipmentType = shipmentType;
    }

    public int getBulkDelivery() {
        return bulkDelivery;
    }

    public void setBulkDelivery(int bulkDelivery) {
        this.bulkDelivery = bulkDelivery;
    }

    public ArrayList<CargoIdProofModel> getDocList() {
        return docList;
    }

    /**
     * status must be non-null; the match ignores case, so "Delivered" also counts.
     */
    public boolean isDelivered() {
        return status.equalsIgnoreCase("delivered");
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
    }

    /**
     * Tests statusCode, unlike isDelivered and isPicked, which test status.
     */
    public boolean isPending() {
        return statusCode.equalsIgnoreCase("pending");
    }

    public boolean isPicked() {
        return status.equalsIgnoreCase("picked");
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    /**
     * Has a setter but no getter here. It fills two positions in the parcel layout.
     */
    public String pickupAddress;

    // The local trip tables (ParentAwbDao, PendingMpsDao) keep NDR, proof and POD values in consignee and pickup fields.

    /** Not sent by the server; the time the delivery was recorded on this device (deliverydatetime). */
    public String deliveryDateTime;
    /** Local state: the row waits to be synced (needsSync). */
    public boolean needsSync;

    /**
     * Returns batchId, so every shipment of one batch reports the same pickup id, matching
     * CargoPickupParentModel.getPickupId.
     */
    public String getPickupId() {
        return batchId;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    /** The DTH text shown on the row, when the server sends one. */
    @SerializedName("dth")
    public String dth;

    public String getDth() {
        return dth;
    }

    /**
     * Setting an NDR value replaces the consignee value that shares its field, so a row cannot
     * hold both at once. Of these shared fields only consigneeName is parcelled. After a round
     * trip through CREATOR, getNdr survives, while the NDR code, sub-reason, sub-reason code and
     * future date come back null.
     */
    public String getNdr() { return consigneeName; }
    public void setNdr(String ndr) { consigneeName = ndr; }
    public String getNdrCode() { return consigneeAddress; }
    public void setNdrCode(String ndrCode) { consigneeAddress = ndrCode; }
    public String getNdrFutureDate() { return consigneeLandmark; }
    public void setNdrFutureDate(String ndrFutureDate) { consigneeLandmark = ndrFutureDate; }
    public String getNdrSubReason() { return consigneePhone; }
    public void setNdrSubReason(String ndrSubReason) { consigneePhone = ndrSubReason; }
    public String getNdrSubReasonCode() { return consigneeEmail; }
    public void setNdrSubReasonCode(String ndrSubReasonCode) { consigneeEmail = ndrSubReasonCode; }
    /**
     * POD URL, receiver mobile and receiver name go into pickupRegion, pickupArea and pickupState.
     * None of these fields is parcelled.
     */
    public void setPodUrl(String podUrl) { pickupRegion = podUrl; }
    public void setReceiverMobile(String receiverMobile) { pickupArea = receiverMobile; }
    public void setReceiverName(String receiverName) { pickupState = receiverName; }
    /** A reschedule date was given with the NDR (ndrFutureDate is kept only then). */
    public boolean hasNdrFutureDate() { return consigneeLandmark != null && !consigneeLandmark.isEmpty(); }
    /**
     * Stored in pickedUp, so getPickedUp returns the cash flag. The field is not parcelled.
     */
    public void setCashPayment(boolean cashPayment) { pickedUp = cashPayment; }
    public void setDeliveryDateTime(String s) { deliveryDateTime = s; }
    public int getFloorRise() { return attemptCount; }
    public void setFloorRise(int floorRise) { attemptCount = floorRise; }
    /**
     * Proof name, number and URL go into pickupSlot, pickupDate and pickupType. None of these is
     * parcelled, and they also change what the pickup slot, date and type getters return.
     */
    public void setProofName(String proofName) { pickupSlot = proofName; }
    public void setProofNo(String proofNo) { pickupDate = proofNo; }
    public void setProofUrl(String proofUrl) { pickupType = proofUrl; }
    /**
     * Neither needsSync nor deliveryDateTime is written to the parcel, so a rebuilt copy has false
     * and null.
     */
    public void setNeedsSync(boolean b) { needsSync = b; }
}
