/*
 * Carries one pickup's vendor details, contact data, picked and unpicked shipment lists and
 * selection flags, and moves them between Android components as a Parcelable. Callers fill it
 * through the setters or the public fields. writeToParcel and the Parcel constructor serialize the
 * same eighteen fields in one fixed order, which CREATOR uses to rebuild copies. Equality and
 * hashing look only at pickupId, so two instances for the same pickup compare equal whatever their
 * other contents, and a HashSet of this type keeps one entry per pickup id.
 */
package com.selterix.unified_new_arch.fm_rto.rtoSendOtp.uiInterface;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import java.util.ArrayList;
import java.util.Objects;

public class PartialListModel implements Parcelable {

    public String pickupId;
    public String clientId;
    public String vendorName;
    public String vendorAddress;
    public String vendorCode;
    public int toBePicked;
    /**
     * Created empty at construction so that the Parcel constructor has lists for readTypedList to
     * write into; the setters can swap in other lists afterwards.
     */
    public ArrayList<ShipmentModel> pickedShipmentList =new ArrayList<>();
    public ArrayList<ShipmentModel> unpickedShipmentList=new ArrayList<>();
    public String processType;
    public String phoneNo;
    public String pinCode;
    public String dsrId;
    public boolean isChecked;
    public String emailIds;
    public String uuid;
    public String noOTPReasonId;
    public String noOTPReason;
    public boolean isVerify;

    public PartialListModel()
    {

    }

    public void setToBePicked(int toBePicked) {
        this.toBePicked = toBePicked;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    public void setUnpickedShipmentList(ArrayList<ShipmentModel> unpickedShipmentList) {
        this.unpickedShipmentList = unpickedShipmentList;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVendorAddress(String vendorAddress) {
        this.vendorAddress = vendorAddress;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public void setVerify(boolean verify) {
        isVerify = verify;
    }

    public String getDsrId() {
        return dsrId;
    }
    public String getEmailIds() {
        return emailIds;
    }

    public String getNoOTPReason() {
        return noOTPReason;
    }

    public String getNoOTPReasonId() {
        return noOTPReasonId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public ArrayList<ShipmentModel> getPickedShipmentList() {
        return pickedShipmentList;
    }

    public String getPickupId() {
        return pickupId;
    }

    public String getProcessType() {
        return processType;
    }

    public int getToBePicked() {
        return toBePicked;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public ArrayList<ShipmentModel> getUnpickedShipmentList() {
        return unpickedShipmentList;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVendorAddress() {
        return vendorAddress;
    }

    public String getVendorName() {
        return vendorName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isVerify() {
        return isVerify;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDsrId(String dsrId) {
        this.dsrId = dsrId;
    }

    public void setEmailIds(String emailIds) {
        this.emailIds = emailIds;
    }

    public void setNoOTPReason(String noOTPReason) {
        this.noOTPReason = noOTPReason;
    }

    public void setNoOTPReasonId(String noOTPReasonId) {
        this.noOTPReasonId = noOTPReasonId;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPickedShipmentList(ArrayList<ShipmentModel> pickedShipmentList) {
        this.pickedShipmentList = pickedShipmentList;
    }

    public void setPickupId(String pickupId) {
        this.pickupId = pickupId;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes rather than using instanceof, so a subclass instance is never
        // equal to a plain PartialListModel.
        if (o == null || PartialListModel.class != o.getClass()) return false;
        PartialListModel partialListModel = (PartialListModel) o;
        // Only pickupId decides equality; equals is called on this instance's pickupId, so it has
        // to be set before the object is compared.
        return getPickupId().equals(partialListModel.getPickupId());
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps the id in a one-element array and returns 31 plus its hash, so the
        // two branches give different numbers for the same id. A device always takes the same
        // branch, so hashes stay consistent within a run, and either way they depend only on
        // pickupId, matching equals.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(getPickupId());
        } else {
            return getPickupId().hashCode();
        }
    }

    @Override
    public String toString()
    {
        // vendorCode is left out of this text even though it is parcelled.
        return "PartialListModel{" +
                "PickupId='" + pickupId + '\'' +
                ", clientId='" + clientId + '\'' +
                ", vendorName='" + vendorName + '\'' +
                ", vendorAddress='" + vendorAddress + '\'' +
                ", toBePicked=" + toBePicked +
                ", pickedShipmentList=" + pickedShipmentList+
                ", unpickedShipmentList=" + unpickedShipmentList+
                ", phoneNo='" + phoneNo + '\'' +
                ", pinCode='" + pinCode + '\'' +
                ", dsrId='" + dsrId + '\'' +
                ", isChecked=" + isChecked+
                ", processType='" + processType + '\'' +
                ", emailIds='" + emailIds+ '\'' +
                ", uuid='" + uuid + '\'' +
                ", noOTPReasonID=" + noOTPReasonId +
                ", noOTPReason=" + noOTPReason +
                ", isVerify=" + isVerify +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Fields go out in a fixed order that the Parcel constructor reads back one for one;
        // vendorCode and pinCode come after dsrId here, so a new field must be added at the same
        // position on both sides.
        parcel.writeString(this.pickupId);
        parcel.writeString(this.clientId);
        parcel.writeString(this.vendorName);
        parcel.writeString(this.vendorAddress);
        parcel.writeInt(this.toBePicked);
        // writeTypedList stores each ShipmentModel through its own writeToParcel, and the reading
        // side rebuilds them with ShipmentModel.CREATOR.
        parcel.writeTypedList(this.pickedShipmentList);
        parcel.writeTypedList(this.unpickedShipmentList);
        parcel.writeString(this.processType);
        parcel.writeString(this.phoneNo);
        parcel.writeString(this.dsrId);
        parcel.writeString(this.vendorCode);
        parcel.writeString(this.pinCode);
        parcel.writeString(this.emailIds);
        // Booleans are sent as a single byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        parcel.writeByte((byte) (this.isChecked ? 1 : 0));
        parcel.writeString(this.uuid);
        parcel.writeString(this.noOTPReasonId);
        parcel.writeString(this.noOTPReason);
        parcel.writeByte((byte) (this.isVerify ? 1 : 0));
    }

    public PartialListModel(Parcel in) {
        this.pickupId = in.readString();
        this.clientId = in.readString();
        this.vendorName = in.readString();
        this.vendorAddress = in.readString();
        this.toBePicked = in.readInt();
        // The field initializers have already created both lists before this body runs, so
        // readTypedList fills those lists in place.
        in.readTypedList(this.pickedShipmentList, ShipmentModel.CREATOR);
        in.readTypedList(this.unpickedShipmentList, ShipmentModel.CREATOR);
        this.processType = in.readString();
        this.phoneNo = in.readString();
        this.dsrId = in.readString();
        this.vendorCode = in.readString();
        this.pinCode = in.readString();
        this.emailIds = in.readString();
        this.isChecked = in.readByte() != 0;
        this.uuid = in.readString();
        this.noOTPReasonId = in.readString();
        this.noOTPReason = in.readString();
        this.isVerify = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild instances and arrays of this type from a Parcel.
     */
    public static final Creator<PartialListModel> CREATOR = new Creator<PartialListModel>() {
        @Override
        public PartialListModel createFromParcel(Parcel source) {
            return new PartialListModel(source);
        }

        @Override
        public PartialListModel[] newArray(int size) {
            return new PartialListModel[size];
        }
    };


}
