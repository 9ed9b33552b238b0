/*
 * Parcelable record of one allocation, carrying client, vendor, delivery user, vehicle, trip and
 * shipment details as public fields, with setters and getters for part of them. getLabel turns a
 * row into list text, using the client name or the delivery user as intFilterMode chooses, so the
 * same object reads differently once setFilterMode changes the mode. writeToParcel and the Parcel
 * constructor move the fields in one fixed order: strings as strings, ints as ints and booleans as
 * one byte each. The reader takes values by position only, so the two must always be changed
 * together.
 */
package com.selterix.unified_new_arch.veldafen.allocation.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.adapters.LabelProvider;

/**
 * A parcelable allocation row. The text shown for it through getLabel() depends on intFilterMode.
 */
public class AllocationModel implements Parcelable, LabelProvider {
    /**
     * Android finds this static field by name when unparcelling; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Creator<AllocationModel> CREATOR = new Creator<AllocationModel>() {
        @Override
        public AllocationModel createFromParcel(Parcel in) {
            return new AllocationModel(in);
        }

        @Override
        public AllocationModel[] newArray(int size) {
            return new AllocationModel[size];
        }
    };
    public int clientId;
    /**
     * The mode-0 label; getLabel turns null into an empty string.
     */
    public String clientName;
    public String vendorName;
    /**
     * getLabel uses it in mode 1 only when it is above -1, and the default 0 passes that test.
     */
    public int deliveryUserId;

    /**
     * Stored, parcelled and printed; nothing in this class ties it to deliveryUserId.
     */
    public int oldDeliveryUserId;
    public String status;
    public String tripType;
    public String vehicleNo;
    public int openKm;
    public String date;
    public int tripId;
    public int closeKm;
    public String vehicleNameNo;
    public String vehicleNumber;
    public String vehicleVendorId;
    public int vehicleId;
    public int vendorVehicleDetailsId;
    public int vendorId;
    public String shippingId;
    public String packingBarcode;
    public String reason;
    public String deliveryUserFirstName;
    public String deliveryUserLastName;
    public int km;
    public String tripState;
    public String vehicleType;
    /**
     * Written by both setVehicleUpdatedFlag and setVehicleUpdated, and parcelled as one byte.
     */
    public boolean isVehicleUpdated;
    public boolean isVehicleReplaced;

    /**
     * 0 labels the row by client name and 1 by delivery user; any other value gives an empty
     * label. It is parcelled, so the mode survives a round trip.
     */
    public int intFilterMode;
    /**
     * Has a getter but no setter here, so it is set through the field or a parcel.
     */
    public boolean isConfirmAllocation;
    public String empType,markedFrom,courierCompanyId,mobileNo;
    /**
     * isSynced is parcelled last but left out of toString.
     */
    public boolean isRsvcSr, isContWithExistingTrip,isSynced;


    /**
     * Empty row with ints 0, booleans false and strings null, so getLabel returns an empty string
     * in both mode 0 and mode 1.
     */
    public AllocationModel() {
    }

    public void setDeliveryUserId(int deliveryUserId) {
        this.deliveryUserId = deliveryUserId;
    }

    public void setDeliveryUserLastName(String deliveryUserLastName) {
        this.deliveryUserLastName= deliveryUserLastName;
    }

    public void setEmpType(String empType) {
        this.empType = empType;
    }

    /**
     * Accepts any int; values other than 0 and 1 make getLabel return an empty string.
     */
    public void setFilterMode(int filterMode){
        intFilterMode = filterMode;
    }

    public void setKm(int km) {
        this.km = km;
    }

    public void setMarkedFrom(String markedFrom) {
        this.markedFrom = markedFrom;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setOldDeliveryUserId(int oldDeliveryUserId) {
        this.oldDeliveryUserId = oldDeliveryUserId;
    }

    public void setRsvcSr(boolean rsvcSr) {
        isRsvcSr = rsvcSr;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    public void setSynced(boolean synced) {
        isSynced = synced;
    }

    public void setTripState(String tripState) {
        this.tripState = tripState;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setVehicleNumber(String vehicleNumberText) {
        this.vehicleNumber = vehicleNumberText;
    }

    public void setVehicleReplaced(boolean vehicleReplaced) {
        isVehicleReplaced = vehicleReplaced;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setVehicleUpdatedFlag(boolean vehicleUpdatedFlag) {
        isVehicleUpdated = vehicleUpdatedFlag;
    }

    public void setVehicleVendorId(String vehicleVendorId) {
        this.vehicleVendorId = vehicleVendorId;
    }

    @Override
    public String getLabel() {
        // Examples: mode 0 with clientName null gives an empty string. Mode 1 with first name A,
        // last name B and id 42 gives "A B (42)". Mode 1 with id -1 or either name null, and mode
        // 2, fall through to the empty string.
        if (intFilterMode ==0) {
            return clientName == null ? "" : clientName;
        }else if (intFilterMode ==1) {
            if (deliveryUserFirstName != null && deliveryUserLastName != null && deliveryUserId > -1) {
                return deliveryUserFirstName + " " + deliveryUserLastName + " (" + deliveryUserId + ")";
            }
        }
        return "";
    }

    public int getClientId() {
        return clientId;
    }

    public String getCourierCompanyId(){
        return courierCompanyId;
    }

    public String getDeliveryUserFirstName() {
        return deliveryUserFirstName;
    }

    public int getDeliveryUserId(){
        return deliveryUserId;
    }

    public String getDeliveryUserLastName() {
        return deliveryUserLastName;
    }

    public String getEmpType() {
        return empType;
    }

    public int getKm(){
        return km;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public int getOldDeliveryUserId() {
        return oldDeliveryUserId;
    }

    public String getShippingId() {
        return shippingId;
    }

    public String getTripState() {
        return tripState;
    }

    public String getTripType() {
        return tripType;
    }

    public String getVehicleNo(){
        return vehicleNo;
    }

    public String getVehicleNumber(){
        return vehicleNumber;
    }

    public String getVehicleType(){
        return vehicleType;
    }

    public String getVehicleVendorId(){
        return vehicleVendorId;
    }

    public boolean isConfirmAllocation(){
        return  isConfirmAllocation;
    }

    public boolean isContWithExistingTrip() {
        return isContWithExistingTrip;
    }

    public boolean isSynced() {
        return isSynced;
    }

    public boolean isVehicleReplaced() {
        return isVehicleReplaced;
    }

    public boolean isVehicleUpdated() {
        return isVehicleUpdated;
    }

    @Override
    public String toString() {
        // Lists fields in parcel order under their printed names, some in upper case such as
        // deliveryUserID; isSynced is not included.
        return "AllocationModel{" +
                "clientId=" + clientId +
                ", clientName='" + clientName + '\'' +
                ", vendorName='" + vendorName + '\'' +
                ", deliveryUserID=" + deliveryUserId +
                ", oldDeliveryUserID=" + oldDeliveryUserId +
                ", status='" + status + '\'' +
                ", tripType='" + tripType + '\'' +
                ", vehicleNo='" + vehicleNo + '\'' +
                ", openKM=" + openKm +
                ", date='" + date + '\'' +
                ", tripID=" + tripId +
                ", closeKM=" + closeKm +
                ", vehicleNameNo='" + vehicleNameNo + '\'' +
                ", vehicleNumber='" + vehicleNumber + '\'' +
                ", vehicleVendorId='" + vehicleVendorId + '\'' +
                ", vehicleId=" + vehicleId +
                ", vendorVehicleDetailsId=" + vendorVehicleDetailsId +
                ", vendorId=" + vendorId +
                ", shippingId='" + shippingId + '\'' +
                ", packingBarcode='" + packingBarcode + '\'' +
                ", reason='" + reason + '\'' +
                ", deliveryUserFirstName='" + deliveryUserFirstName + '\'' +
                ", deliveryUserLastName='" + deliveryUserLastName + '\'' +
                ", km=" + km +
                ", tripState='" + tripState + '\'' +
                ", vehicleType='" + vehicleType + '\'' +
                ", isVehicleUpdated=" + isVehicleUpdated +
                ", isVehicleReplaced=" + isVehicleReplaced +
                ", intFilterMode=" + intFilterMode +
                ", isConfirmAllocation=" + isConfirmAllocation +
                ", empType='" + empType + '\'' +
                ", markedFrom='" + markedFrom + '\'' +
                ", courierCompanyID='" + courierCompanyId + '\'' +
                ", isRSVCSr=" + isRsvcSr +
                ", mobileNo='" + mobileNo + '\'' +
                ", isContWithExistingTrip=" + isContWithExistingTrip +
                '}';
    }

    public void setContWithExistingTrip(boolean contWithExistingTrip) {
        isContWithExistingTrip = contWithExistingTrip;
    }

    public void setCourierCompanyId(String courierCompanyId) {
        this.courierCompanyId = courierCompanyId;
    }

    public void setDeliveryUserFirstName(String deliveryUserFirstName) {
        this.deliveryUserFirstName= deliveryUserFirstName;
    }

    /**
     * Must read in the same order and with the same types as writeToParcel, since one field out of
     * step shifts every later value. Each boolean is one byte, and any nonzero byte reads as true.
     */
    public AllocationModel(Parcel in) {
        clientId = in.readInt();
        clientName = in.readString();
        vendorName = in.readString();
        deliveryUserId = in.readInt();
        oldDeliveryUserId = in.readInt();
        status = in.readString();
        tripType = in.readString();
        vehicleNo = in.readString();
        openKm = in.readInt();
        date = in.readString();
        tripId = in.readInt();
        closeKm = in.readInt();
        vehicleNameNo = in.readString();
        vehicleNumber = in.readString();
        vehicleVendorId = in.readString();
        vehicleId = in.readInt();
        vendorVehicleDetailsId = in.readInt();
        vendorId = in.readInt();
        shippingId = in.readString();
        packingBarcode = in.readString();
        reason = in.readString();
        deliveryUserFirstName = in.readString();
        deliveryUserLastName = in.readString();
        km = in.readInt();
        tripState = in.readString();
        vehicleType = in.readString();
        isVehicleUpdated = in.readByte() != 0;
        isVehicleReplaced = in.readByte() != 0;
        intFilterMode = in.readInt();
        isConfirmAllocation = in.readByte()!=0;
        empType = in.readString();
        markedFrom = in.readString();
        courierCompanyId = in.readString();
        isRsvcSr = in.readByte() != 0;
        mobileNo = in.readString();
        isContWithExistingTrip = in.readByte() != 0;
        isSynced = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel format; the Parcel constructor reads the values back one by
        // one in the same order.
        dest.writeInt(clientId);
        dest.writeString(clientName);
        dest.writeString(vendorName);
        dest.writeInt(deliveryUserId);
        dest.writeInt(oldDeliveryUserId);
        dest.writeString(status);
        dest.writeString(tripType);
        dest.writeString(vehicleNo);
        dest.writeInt(openKm);
        dest.writeString(date);
        dest.writeInt(tripId);
        dest.writeInt(closeKm);
        dest.writeString(vehicleNameNo);
        dest.writeString(vehicleNumber);
        dest.writeString(vehicleVendorId);
        dest.writeInt(vehicleId);
        dest.writeInt(vendorVehicleDetailsId);
        dest.writeInt(vendorId);
        dest.writeString(shippingId);
        dest.writeString(packingBarcode);
        dest.writeString(reason);
        dest.writeString(deliveryUserFirstName);
        dest.writeString(deliveryUserLastName);
        dest.writeInt(km);
        dest.writeString(tripState);
        dest.writeString(vehicleType);
        // Each boolean becomes a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isVehicleUpdated ? 1 : 0));
        dest.writeByte((byte) (isVehicleReplaced ? 1 : 0));
        dest.writeInt(intFilterMode);
        dest.writeByte((byte) (isConfirmAllocation ? 1 : 0));
        dest.writeString(empType);
        dest.writeString(markedFrom);
        dest.writeString(courierCompanyId);
        dest.writeByte((byte) (isRsvcSr ? 1 : 0));
        dest.writeString(mobileNo);
        dest.writeByte((byte) (isContWithExistingTrip ? 1 : 0));
        dest.writeByte((byte) (isSynced ? 1 : 0));
    }

    /**
     * The user list gives FirstName here and LastName to setDeliveryUserFirstName; the two parts
     * of the name are kept in the two name fields that the label joins.
     */
    public void setDeliveryUserFirstNameValue(String deliveryUserFirstNameValue) {
        // Overwrites deliveryUserLastName, the part getLabel prints after the space in mode 1.
        this.deliveryUserLastName = deliveryUserFirstNameValue;
    }

    /** ISRSVCSr of the user list. */
    public void setVehicleUpdated(boolean vehicleUpdated) {
        // Writes the same field as setVehicleUpdatedFlag.
        isVehicleUpdated = vehicleUpdated;
    }

    public String getMarkedFrom() {
        return markedFrom;
    }

    public boolean isRsvcSr() {
        return isRsvcSr;
    }
}
