/*
 * Describes one vendor contact for the OTP step: name, mobile, address, email, pickup id and type,
 * a no-OTP reason with its id, checked and verified flags, and the picked and unpicked shipment
 * lists. equals compares every field, including both lists. hashCode leaves the lists out, so
 * equal objects still get equal hashes. writeToParcel and the Parcel constructor mirror each other
 * field for field, and CREATOR rebuilds instances from that stream.
 */
package com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.dialogFragment.sendOtp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import java.util.ArrayList;
import java.util.Objects;

public class VendorContactDetailModel implements Parcelable {
    public String firstName;
    public String mobile;
    public String address;
    public String pickupId;
    public String emailId;
    public String noOTPReason;
    public String noOTPReasonId;
    public boolean isChecked;
    public boolean isVerify;
    public String pickupType;
    /**
     * These lists are initialized here because the Parcel constructor fills them in place with
     * readTypedList. Field initializers run before the constructor body, so the lists already
     * exist when it reads. A setter can replace them afterwards, including with null.
     */
    public ArrayList<ShipmentModel> pickedShipmentList = new ArrayList<>();
    public ArrayList<ShipmentModel> unpickedShipmentList = new ArrayList<>();
    public String uuid;


    public String getAddress() {
        return address;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNoOTPReason() {
        return noOTPReason;
    }

    public String getNoOTPReasonId() {
        return noOTPReasonId;
    }

    public ArrayList<ShipmentModel> getPickedShipmentList() {
        return pickedShipmentList;
    }

    public String getPickupId() {
        return pickupId;
    }

    public String getPickupType() {
        return pickupType;
    }

    public ArrayList<ShipmentModel> getUnpickedShipmentList() {
        return unpickedShipmentList;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isVerify() {
        return isVerify;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNoOTPReason(String noOTPReason) {
        this.noOTPReason = noOTPReason;
    }

    public void setNoOTPReasonId(String noOTPReasonId) {
        this.noOTPReasonId = noOTPReasonId;
    }

    public void setPickedShipmentList(ArrayList<ShipmentModel> pickedShipmentList) {
        this.pickedShipmentList = pickedShipmentList;
    }

    public void setPickupId(String pickupId) {
        this.pickupId = pickupId;
    }

    public void setPickupType(String pickupType) {
        this.pickupType = pickupType;
    }

    public void setUnpickedShipmentList(ArrayList<ShipmentModel> unpickedShipmentList) {
        this.unpickedShipmentList = unpickedShipmentList;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVerify(boolean verify) {
        isVerify = verify;
    }

    /**
     * Two instances are equal only when all thirteen fields match under Objects.equals, which
     * treats two nulls as equal. The shipment lists compare element by element using
     * ShipmentModel's equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VendorContactDetailModel vendorContactDetailModel = (VendorContactDetailModel) obj;
        // A single mismatch makes the chain true, and the ternary then yields false. It yields
        // true only when every comparison matches. The booleans are boxed for Objects.equals but
        // still compare by value.
        return !Objects.equals(firstName, vendorContactDetailModel.firstName)
                || !Objects.equals(mobile, vendorContactDetailModel.mobile)
                || !Objects.equals(isChecked, vendorContactDetailModel.isChecked)
                || !Objects.equals(address, vendorContactDetailModel.address)
                || !Objects.equals(pickupId, vendorContactDetailModel.pickupId)
                || !Objects.equals(emailId, vendorContactDetailModel.emailId)
                || !Objects.equals(pickupType, vendorContactDetailModel.pickupType)
                || !Objects.equals(pickedShipmentList, vendorContactDetailModel.pickedShipmentList)
                || !Objects.equals(unpickedShipmentList, vendorContactDetailModel.unpickedShipmentList)
                || !Objects.equals(uuid, vendorContactDetailModel.uuid)
                || !Objects.equals(noOTPReasonId, vendorContactDetailModel.noOTPReasonId)
                || !Objects.equals(noOTPReason, vendorContactDetailModel.noOTPReason)
                || !Objects.equals(isVerify, vendorContactDetailModel.isVerify)
                ? false
                : true;
    }

    /**
     * Hashes eleven fields and skips the two shipment lists. Equal objects always have equal
     * values in those eleven fields, so the equals/hashCode contract still holds. Changing list
     * contents also does not change the hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(firstName, mobile, isChecked, address, pickupId, emailId, pickupType, uuid, noOTPReasonId, noOTPReason, isVerify);
    }


    @Override
    public String toString() {
        return "VendorContactDetailModel{" +
                "firstName='" + firstName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", address='" + address + '\'' +
                ", pickupId='" + pickupId + '\'' +
                ", emailId='" + emailId + '\'' +
                ", isChecked=" + isChecked +
                ", pickupType='" + pickupType + '\'' +
                ", pickedShipmentList=" + pickedShipmentList +
                ", unpickedShipmentList=" + unpickedShipmentList +
                ", uuid=" + uuid +
                ", noOTPReasonID=" + noOTPReasonId +
                ", noOTPReason=" + noOTPReason +
                ", isVerify=" + isVerify +
                '}';
    }

    public VendorContactDetailModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(mobile);
        dest.writeString(address);
        dest.writeString(pickupId);
        dest.writeString(emailId);
        // Each boolean travels as one byte: 1 for true, 0 for false. The constructor reads any
        // nonzero byte as true.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(pickupType);
        // writeTypedList writes a count and then each element through ShipmentModel's own
        // writeToParcel. That is why the constructor reads both lists back with
        // ShipmentModel.CREATOR.
        dest.writeTypedList(pickedShipmentList);
        dest.writeTypedList(unpickedShipmentList);
        dest.writeString(uuid);
        dest.writeString(noOTPReasonId);
        dest.writeString(noOTPReason);
        dest.writeByte((byte) (isVerify ? 1 : 0));
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them. A new field must go into
     * matching positions in both methods; otherwise every later value is read into the wrong
     * field.
     */
    public VendorContactDetailModel(Parcel in) {
        firstName = in.readString();
        mobile = in.readString();
        address = in.readString();
        pickupId = in.readString();
        emailId = in.readString();
        isChecked = in.readByte() != 0;
        pickupType = in.readString();
        // readTypedList fills the existing list instead of assigning a new one. This depends on
        // the lists being initialized at their declarations.
        in.readTypedList(pickedShipmentList, ShipmentModel.CREATOR);
        in.readTypedList(unpickedShipmentList, ShipmentModel.CREATOR);
        uuid = in.readString();
        noOTPReasonId = in.readString();
        noOTPReason = in.readString();
        isVerify = in.readByte() != 0;
    }

    public static final Creator<VendorContactDetailModel> CREATOR = new Creator<VendorContactDetailModel>() {
        @Override
        public VendorContactDetailModel createFromParcel(Parcel in) {
            return new VendorContactDetailModel(in);
        }

        @Override
        public VendorContactDetailModel[] newArray(int size) {
            return new VendorContactDetailModel[size];
        }
    };
}
