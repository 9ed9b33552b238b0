/*
 * Groups one pickup's data for global in-scan: pickup and client ids, vendor name and address, a
 * to-be-picked count, contact fields, process type, remarks, and separate picked and unpicked
 * shipment lists. Identity is the pickup id alone, because equals and hashCode look only at
 * getPickupId. Two instances with different shipments but the same id are therefore equal.
 * getAllShipments and getVendorSummary build combined views from the stored fields. The Parcel
 * pair serializes every field in one fixed order.
 */
package com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import java.util.ArrayList;
import java.util.Objects;

public class GlobalInScanModel implements Parcelable {

    public String pickupId;
    public String clientId;
    public String vendorName;
    public String vendorAddress;
    /**
     * A stored count set through setToBePicked. Nothing here ties it to the size of either
     * shipment list.
     */
    public int toBePicked;
    /**
     * Initialized at declaration so the Parcel constructor can fill it in place. This list has no
     * setter, unlike the unpicked list, so callers change it through getPickedShipmentList.
     */
    public ArrayList<ShipmentModel> pickedShipmentList = new ArrayList<>();
    public ArrayList<ShipmentModel> unpickedShipmentList = new ArrayList<>();
    public String phoneNo;
    /**
     * Read and written through getPinCode and setPinCode. It is parceled after phoneNo and printed
     * under the label pinCode.
     */
    public String dsrRemarksPinCode;
    public String dsrId;
    public String emailId;
    public String processType;
    public String remarks;

    public void setVendorAddress(String vendorAddress) {
        this.vendorAddress = vendorAddress;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    /**
     * Builds a new list on each call, with picked shipments first and unpicked after. For example,
     * two picked and three unpicked give five entries, with the picked two at indexes 0 and 1.
     * Adding to the result leaves both stored lists unchanged, but the ShipmentModel objects
     * themselves are shared.
     */
    public ArrayList<ShipmentModel> getAllShipments() {
        ArrayList<ShipmentModel> list = new ArrayList<>();
        list.addAll(getPickedShipmentList());
        list.addAll(getUnpickedShipmentList());
        return list;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDsrId() {
        return dsrId;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }


    /**
     * Compares only pickup ids, in step with hashCode, so hash sets and maps keyed on this model
     * treat instances with the same pickup id as one entry.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GlobalInScanModel GlobalInScanModel = (GlobalInScanModel) obj;
        return getPickupId().equals(GlobalInScanModel.getPickupId());
    }

    public ArrayList<ShipmentModel> getPickedShipmentList() {
        return pickedShipmentList;
    }

    public String getPickupId() {
        return pickupId;
    }

    public String getPinCode() {
        return dsrRemarksPinCode;
    }

    /**
     * Both branches hash the pickup id alone. Objects.hash wraps it in an array, which gives 31
     * plus the string's hash, so the two branches give different values. Any one device takes the
     * same branch every time, so results stay consistent there.
     */
    @Override
    public int hashCode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(getPickupId());
        } else {
            return getPickupId().hashCode();
        }
    }

    public String getRemarks() {
        return remarks;
    }


    public String getProcessType() {
        return processType;
    }

    public int getToBePicked() {
        return toBePicked;

    }

    public ArrayList<ShipmentModel> getUnpickedShipmentList() {
        return unpickedShipmentList;
    }


    public String getVendorAddress() {
        return vendorAddress;
    }

    /**
     * Joins name and address with a comma and no space: name A and address B give "A,B". A null
     * part is rendered as the text null.
     */
    public String getVendorSummary() {
        return getVendorName() + "," + getVendorAddress();
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDsrId(String dsrId) {
        this.dsrId = dsrId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPickupId(String pickupId) {
        this.pickupId = pickupId;
    }

    public void setPinCode(String pinCode) {
        this.dsrRemarksPinCode = pinCode;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }


    /**
     * Lists every field except remarks, and prints the pin code field under the label pinCode.
     */
    @Override
    public String toString() {
        return "GlobalInScanModel{" +
                "PickupId='" + pickupId + '\'' +
                ", clientId='" + clientId + '\'' +
                ", vendorName='" + vendorName + '\'' +
                ", vendorAddress='" + vendorAddress + '\'' +
                ", toBePicked=" + toBePicked +
                ", pickedShipmentList=" + pickedShipmentList +
                ", unpickedShipmentList=" + unpickedShipmentList +
                ", phoneNo='" + phoneNo + '\'' +
                ", pinCode='" + dsrRemarksPinCode + '\'' +
                ", dsrId='" + dsrId + '\'' +
                ", emailId='" + emailId + '\'' +
                ", processType='" + processType + '\'' +
                '}';

    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public void setToBePicked(int toBePicked) {
        this.toBePicked = toBePicked;
    }

    public void setUnpickedShipmentList(ArrayList<ShipmentModel> unpickedShipmentList) {
        this.unpickedShipmentList = unpickedShipmentList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * processType is written after the two lists and before phoneNo. The Parcel constructor reads
     * in the same order, so the two methods must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pickupId);
        dest.writeString(this.clientId);
        dest.writeString(this.vendorName);
        dest.writeString(this.vendorAddress);
        dest.writeInt(this.toBePicked);
        dest.writeTypedList(this.pickedShipmentList);
        dest.writeTypedList(this.unpickedShipmentList);
        dest.writeString(this.processType);
        dest.writeString(this.phoneNo);
        dest.writeString(this.dsrRemarksPinCode);
        dest.writeString(this.dsrId);
        dest.writeString(this.emailId);
        dest.writeString(this.remarks);
    }

    public GlobalInScanModel() {
    }

    /**
     * Reads the fields in write order and fills the pre-built lists through ShipmentModel.CREATOR.
     */
    public GlobalInScanModel(Parcel in) {
        this.pickupId = in.readString();
        this.clientId = in.readString();
        this.vendorName = in.readString();
        this.vendorAddress = in.readString();
        this.toBePicked = in.readInt();
        in.readTypedList(pickedShipmentList, ShipmentModel.CREATOR);
        in.readTypedList(unpickedShipmentList, ShipmentModel.CREATOR);
        this.processType = in.readString();
        this.phoneNo = in.readString();
        this.dsrRemarksPinCode = in.readString();
        this.dsrId = in.readString();
        this.emailId = in.readString();
        this.remarks = in.readString();
    }

    public static final Parcelable.Creator<GlobalInScanModel> CREATOR = new Parcelable.Creator<GlobalInScanModel>() {
        @Override
        public GlobalInScanModel createFromParcel(Parcel source) {
            return new GlobalInScanModel(source);
        }

        @Override
        public GlobalInScanModel[] newArray(int size) {
            return new GlobalInScanModel[size];
        }
    };
}
