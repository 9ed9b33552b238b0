/*
 * Holds one address-verification record for a shipment task and moves it between three forms: an
 * object Gson maps from JSON, a row in the AddressVerificationContract provider table, and an
 * Android Parcel. readFromCursor builds an instance from the row a cursor already points at. save
 * writes the instance back, updating the row keyed on shipment_task_id or inserting one. The
 * Parcel constructor reads back what writeToParcel wrote, after ShipmentTaskModel handles its own
 * fields first. Both database methods go through the getters and setters, so a new stored field
 * needs its accessors plus entries in readFromCursor, save, writeToParcel and the Parcel
 * constructor.
 */
package com.selterix.unified_new_arch.common.extras.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;

import app.db.tables.AddressVerificationContract;

/**
 * Extends ShipmentTaskModel, whose save this class overrides, and whose parcel data writeToParcel
 * and the Parcel constructor handle before their own.
 */
public class AddressVerificationModel extends ShipmentTaskModel implements Parcelable {

    /**
     * Only shipmentTaskId goes by "ID"; the other fields carry names of their own, as Gson rejects
     * duplicate names in one class.
     */
    @SerializedName("ID")
    public String shipmentTaskId;
    /**
     * Defaults to an empty string rather than null, so a fresh instance saves "" in verified_by.
     * When the JSON omits the key, Gson keeps this default because the class has a no-arg
     * constructor. readFromCursor overwrites it with whatever the column holds, null included.
     */
    @SerializedName("verifiedBy")
    public String verifiedBy = "";
    @SerializedName("reason")
    public String reason;
    @SerializedName("stayFrom")
    public String stayFrom;
    @SerializedName("stayTo")
    public String stayTo;
    /**
     * Reached through getNatureOfResidence and setNatureOfResidence and stored in the
     * nature_of_residence column, while the JSON key keeps the field's own spelling.
     */
    @SerializedName("naturalOfResidence")
    public String naturalOfResidence = "";
    @SerializedName("addressProof")
    public String addressProof = "";
    /**
     * Has no accessor pair and appears in neither readFromCursor nor save. writeToParcel carries
     * it as the second string, right after shipmentTaskId.
     */
    @SerializedName("auxiliaryId")
    public String auxiliaryId;
    @SerializedName("relationship")
    public String relationship = "";
    @SerializedName("otherAddressProof")
    public String otherAddressProof = "";
    @SerializedName("otherNatureOfResidence")
    public String otherNatureOfResidence = "";
    public String doorStatus = "";

    /**
     * Both readFromCursor and save use the column name reciever_name, so those two strings must
     * stay identical to each other and to the table.
     */
    @SerializedName("ReceiverName")
    public String receiverName = "";

    /**
     * Travels in JSON as MobileNumber but is stored in the respondent_no column.
     */
    @SerializedName("MobileNumber")
    public String respondentNo = "";

    @SerializedName("otherVerifiedBy")
    public String otherVerifiedBy = "";

    @SerializedName("remark")
    public String remark;

    public AddressVerificationModel() {
        super();
    }

    /**
     * Reads only the current row: it neither moves nor closes the cursor, so the caller positions
     * it, for example with moveToFirst, and closes it afterwards. The query's projection must
     * include every column named here, because getColumnIndex gives -1 for a missing one. NULL
     * column values go straight into the fields and replace the empty-string defaults.
     */
    public static AddressVerificationModel readFromCursor(Cursor cursor) {
        AddressVerificationModel verificationModel = new AddressVerificationModel();

        verificationModel.setShipmentTaskId(cursor.getString(cursor.getColumnIndex("shipment_task_id")));
        verificationModel.setVerifiedBy(cursor.getString(cursor.getColumnIndex("verified_by")));
        verificationModel.setReason(cursor.getString(cursor.getColumnIndex("reason")));
        verificationModel.setStayFrom(cursor.getString(cursor.getColumnIndex("stay_from")));
        verificationModel.setStayTo(cursor.getString(cursor.getColumnIndex("stay_to")));
        verificationModel.setNatureOfResidence(cursor.getString(cursor.getColumnIndex("nature_of_residence")));
        verificationModel.setAddressProof(cursor.getString(cursor.getColumnIndex("address_proof")));
        verificationModel.setRelationship(cursor.getString(cursor.getColumnIndex("relationship")));
        verificationModel.setOtherNatureOfResidence(cursor.getString(cursor.getColumnIndex("other_nature_of_residence")));
        verificationModel.setOtherAddressProof(cursor.getString(cursor.getColumnIndex("other_address_proof")));
        verificationModel.setOtherVerifiedBy(cursor.getString(cursor.getColumnIndex("other_verified_by")));

        verificationModel.setReceiverName(cursor.getString(cursor.getColumnIndex("reciever_name")));
        verificationModel.setRespondentNo(cursor.getString(cursor.getColumnIndex("respondent_no")));
        verificationModel.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
        verificationModel.setDoorStatus(cursor.getString(cursor.getColumnIndex("door_status")));
        return verificationModel;
    }

    public String getAddressProof() {
        return addressProof;
    }

    public String getDoorStatus() {
        return doorStatus;
    }

    public String getShipmentTaskId() {
        return shipmentTaskId;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getNatureOfResidence() {
        return naturalOfResidence;
    }

    public String getOtherAddressProof() {
        return otherAddressProof;
    }

    public String getOtherNatureOfResidence() {
        return otherNatureOfResidence;
    }

    public String getOtherVerifiedBy() {
        return otherVerifiedBy;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    public String getRespondentNo() {
        return respondentNo;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getStayFrom() {
        return stayFrom;
    }

    public String getStayTo() {
        return stayTo;
    }

    public String getVerifiedBy() {
        return verifiedBy;
    }

    public void setAddressProof(String addressProof) {
        this.addressProof = addressProof;
    }

    public void setDoorStatus(String doorStatus) {
        this.doorStatus = doorStatus;
    }

    public void setShipmentTaskId(String shipmentTaskId) {
        this.shipmentTaskId = shipmentTaskId;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setNatureOfResidence(String naturalOfResidence) {
        this.naturalOfResidence = naturalOfResidence;
    }

    public void setOtherAddressProof(String otherAddressProof) {
        this.otherAddressProof = otherAddressProof;
    }

    public void setOtherNatureOfResidence(String otherNatureOfResidence) {
        this.otherNatureOfResidence = otherNatureOfResidence;
    }

    public void setOtherVerifiedBy(String otherVerifiedBy) {
        this.otherVerifiedBy = otherVerifiedBy;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRespondentNo(String respondentNo) {
        this.respondentNo = respondentNo;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setStayFrom(String stayFrom) {
        this.stayFrom = stayFrom;
    }

    public void setStayTo(String stayTo) {
        this.stayTo = stayTo;
    }

    public void setVerifiedBy(String verifiedBy) {
        this.verifiedBy = verifiedBy;
    }

    @Override
    public void save(Context context) {
        ContentValues values = new ContentValues();
        values.put("shipment_task_id", this.getShipmentTaskId());
        values.put("verified_by", this.getVerifiedBy());
        values.put("reason", this.getReason());
        // stay_from and stay_to are left out when null, not put as null. An update then keeps the
        // dates the row already holds, and an insert leaves those columns to the table's default.
        if (this.getStayFrom()!=null) {
            values.put("stay_from", this.getStayFrom());
        }
        if (this.getStayTo()!=null) {
            values.put("stay_to", this.getStayTo());
        }
        values.put("nature_of_residence", this.getNatureOfResidence());
        values.put("door_status", this.getDoorStatus());
        values.put("address_proof", this.getAddressProof());
        values.put("relationship", this.getRelationship());
        values.put("other_address_proof", this.getOtherAddressProof());
        values.put("other_nature_of_residence", this.getOtherNatureOfResidence());
        values.put("other_verified_by", this.getOtherVerifiedBy());
        values.put("reciever_name", this.getReceiverName());
        values.put("respondent_no", this.getRespondentNo());
        values.put("remark", this.getRemark());
        // Update the existing row for this shipment task, insert when none matched
        int cnt = context.getContentResolver().update(AddressVerificationContract.CONTENT_URI, values, "shipment_task_id = ? ", new String[]{String.valueOf(this.getShipmentTaskId())});
        // cnt is the number of rows the provider reports as changed. If several rows share this
        // id, all of them receive the same values.
        if (cnt < 1) {
            Uri uri = context.getContentResolver().insert(AddressVerificationContract.CONTENT_URI, values);
            // insert can return null, for example when the provider rejects the row, and the
            // log line then prints "null".
            Log.d("uri", "uri = " + uri);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no content flags are reported.
        return 0;
    }

    /**
     * The parent's fields come first; the constructor must read in exactly this order.
     * otherAddressProof, otherNatureOfResidence and otherVerifiedBy are written last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Calling super first pairs with super(in) in the Parcel constructor, so both sides
        // consume the parent's data before the 16 strings that follow.
        super.writeToParcel(dest, flags);
        dest.writeString(shipmentTaskId);
        dest.writeString(auxiliaryId);
        dest.writeString(reason);
        dest.writeString(stayFrom);
        dest.writeString(stayTo);
        dest.writeString(naturalOfResidence);
        dest.writeString(addressProof);
        dest.writeString(verifiedBy);
        dest.writeString(relationship);
        dest.writeString(receiverName);
        dest.writeString(respondentNo);
        dest.writeString(remark);
        dest.writeString(doorStatus);
        dest.writeString(otherAddressProof);
        dest.writeString(otherNatureOfResidence);
        dest.writeString(otherVerifiedBy);
    }

    /**
     * Reads the 16 strings in the order writeToParcel wrote them. Every entry is a string, so
     * swapping two lines here would put one field's value into another without any error. A null
     * that was written comes back as null, replacing the empty-string defaults.
     */
    public AddressVerificationModel(Parcel in) {
        super(in);
        shipmentTaskId = in.readString();
        auxiliaryId = in.readString();
        reason = in.readString();
        stayFrom = in.readString();
        stayTo = in.readString();
        naturalOfResidence = in.readString();
        addressProof = in.readString();
        verifiedBy = in.readString();
        relationship = in.readString();
        receiverName = in.readString();
        respondentNo = in.readString();
        remark = in.readString();
        doorStatus = in.readString();
        otherAddressProof = in.readString();
        otherNatureOfResidence = in.readString();
        otherVerifiedBy = in.readString();
    }

    /**
     * The framework looks up this public static field by the name CREATOR to rebuild instances and
     * arrays of them. createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<AddressVerificationModel> CREATOR = new Creator<AddressVerificationModel>() {
        @Override
        public AddressVerificationModel createFromParcel(Parcel in) {
            return new AddressVerificationModel(in);
        }

        @Override
        public AddressVerificationModel[] newArray(int size) {
            return new AddressVerificationModel[size];
        }
    };
}
