/*
 * Holds one pickup task row together with its shipments, and moves it between the content provider
 * at TaskContract.fmTaskUri, Android Parcels and plain setters. Rows come in through fromCursor,
 * which first maps a fixed set of columns and then overlays optional flag and text columns when
 * they are present and non-empty. listFromCursor applies fromCursor to each row, and
 * loadByPickupId also attaches the task's shipments from SqliteTaskStore. deleteByPickupIds
 * removes rows by pickup id in one batch. The Parcel constructor and writeToParcel must keep the
 * same field order, and the shipment list is not part of the parcel.
 */
package com.selterix.unified_new_arch.fm_rto.taskList.model;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import app.vendor.shipment.db.SqliteTaskStore;
import app.vendor.shipment.db.TaskContract;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fields are public and also exposed by accessors, and both paths touch the same state. Each
 * setter only assigns its own field, except setShipmentTypeValue, which also sets pickupType, and
 * setVendorGroupNo, which writes pickupId.
 */
public class FMTaskModel implements Parcelable, Serializable {
    /**
     * Android uses this to rebuild instances from a Parcel. createFromParcel delegates to the
     * Parcel constructor, so the read order is defined in one place only.
     */
    public static final Parcelable.Creator<FMTaskModel> CREATOR = new Parcelable.Creator<FMTaskModel>() {
        @Override
        public FMTaskModel createFromParcel(Parcel in) {
            return new FMTaskModel(in);
        }

        @Override
        public FMTaskModel[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, which is what the
            // Parcelable contract expects for typed arrays.
            return new FMTaskModel[size];
        }
    };
    /**
     * Not read from any cursor column; only setShipmentTypeValue, the Parcel or direct assignment
     * fill it.
     */
    public String shipmentType;
    public String clientName;
    public int shipmentCount;
    public String vendorAddress;
    public String pocContactNo;
    public String vendorName;
    public String pickupId;
    public String dsrId;
    public String pickupType;
    public int status;
    public String clientId;
    public String awbPrefix;
    public boolean isExcessAllowed;
    public String ndr;
    public String ndrSub;
    public String ndrId;
    public String ndrSubId;
    public boolean isOtpNotAvailable;
    public String photoUrl;
    public double latitude;
    public double longitude;
    /**
     * Starts as an empty list, so a model from either constructor has a non-null list until
     * setShipments stores something else. Neither fromCursor nor the Parcel fills it;
     * loadByPickupId does.
     */
    public ArrayList<ShipmentModel> shipments = new ArrayList<>();
    public boolean isNonQbpExcess;
    /**
     * No setter in this class assigns it; it travels only through the Parcel and appears in
     * toString.
     */
    public String signUri;
    public boolean isCompleted;
    public boolean isPartialCompleted;
    public String pinCode;
    public boolean isCustomerSigned;
    public boolean isTempNdr;
    public boolean isRtoNotified;
    /**
     * Not mapped from any cursor column; only setDeletePickup, the Parcel or direct assignment
     * change it.
     */
    public boolean isDeletePickup;
    public String pod;
    public String emailId;
    /**
     * Stays 0 when the priority column is absent or empty.
     */
    public long priority;
    /**
     * Kept as the column's text rather than as a number. fromCursor copies it only when that text
     * is non-empty, so otherwise it stays null.
     */
    public String partialShipmentCount;
    public String noOtpReason;
    public String noOtpReasonId;
    public String uuid;
    /**
     * Set only by setContactName, the Parcel or direct assignment, and left out of toString.
     */
    public String contactName;


    /**
     * The position argument is used as the pickup id: it filters the query on pickupid and is
     * passed to getShipmentsForTask. When the cursor is null or has no rows, the result is a new
     * empty model with a null pickupId and an empty shipment list, never null. Callers must
     * therefore check getPickupId, not the reference, to tell whether a task was found.
     */
    public static FMTaskModel loadByPickupId(Context context, String position) {
        Cursor pickupCursor = context.getContentResolver().query(TaskContract.fmTaskUri, null, "pickupid = ? ",
                new String[]{position}, null);

        FMTaskModel pickupModel = new FMTaskModel();

        if (pickupCursor != null) {
            // A fresh cursor sits before the first row, so this single moveToNext lands on the
            // first match. Any further matching rows are ignored.
            if (pickupCursor.moveToNext()) {
                pickupModel = FMTaskModel.fromCursor(pickupCursor);
                // The shipments replace the default empty list only when a task row was found, and
                // they are keyed by the same id used in the query.
                ArrayList<ShipmentModel> shipmentModels = SqliteTaskStore.getShipmentsForTask(context, position);
                pickupModel.setShipments(shipmentModels);
            }
            // Closed in both the found and not-found cases, after fromCursor has already copied
            // every value out of the row.
            pickupCursor.close();
        }
        return pickupModel;
    }

    /**
     * Builds one delete operation per id, each selecting on pickupid, and submits them together in
     * one applyBatch call. An empty list gives an empty batch, and a repeated id simply adds
     * another delete with the same selection.
     */
    public static void deleteByPickupIds(Context context, ArrayList<String> pickupIds) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        for (String pickupId : pickupIds) {
            ops.add(ContentProviderOperation.newDelete(TaskContract.fmTaskUri)
                    .withSelection("pickupid = ?", new String[]{pickupId}).build());
        }
        try {
            // The batch is routed by this literal authority, while each operation targets
            // TaskContract.fmTaskUri.
            context.getContentResolver().applyBatch("com.selterix.unified_new_arch", ops);
        } catch (RemoteException e) {

        } catch (OperationApplicationException e) {

        }
    }

    /**
     * Reads the row the cursor currently points at and never moves the cursor, so the caller must
     * position it first, as loadByPickupId and listFromCursor do. The columns from pickupid
     * through pincode are read without a presence check, so the query must include them. Later
     * columns are read only when present and non-empty; otherwise the field keeps its default of
     * false, 0 or null.
     */
    public static FMTaskModel fromCursor(Cursor pickuploadCursor) {
        FMTaskModel model = new FMTaskModel();
        model.setPickupId(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("pickupid")));
        model.setDsrId(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("dsr_id")));
        model.setVendorName(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("vendorname")));
        model.setVendorAddress(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("vendoraddress")));
        model.setPickupType(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("pickuptype")));
        model.setPocContactNo(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("poccontactno")));
        model.setClientName(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("clientname")));
        // Read as an int straight from the column. No mapping or range check is applied.
        model.setStatus(pickuploadCursor.getInt(pickuploadCursor.getColumnIndex("status")));
        model.setClientId(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("clientId")));
        model.setAwbPrefix(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("awbprefix")));
        // parseBoolean returns true only for the text "true", ignoring case. The isexcessallowed
        // check further down overwrites this value whenever the column is non-empty. For example,
        // a stored "1" gives false here and then true below.
        model.setExcessAllowed(Boolean.parseBoolean(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("isexcessallowed"))));
        model.setShipmentCount(pickuploadCursor.getInt(pickuploadCursor.getColumnIndex("shipmentcount")));
        // The ndr fields are filled from the npr-named columns: npr, nprid, subnpr and subnprid.
        model.setNdr(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("npr")));

        model.setNdrId(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("nprid")));
        model.setNdrSub(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("subnpr")));
        model.setNdrSubId(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("subnprid")));
        model.setLatitude(pickuploadCursor.getDouble(pickuploadCursor.getColumnIndex("latitude")));
        model.setLongitude(pickuploadCursor.getDouble(pickuploadCursor.getColumnIndex("longitude")));
        // photoUrl is filled from the npr_image_uri column, not from a column named after the
        // field.
        model.setPhotoUrl(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("npr_image_uri")));
        model.setPinCode(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("pincode")));
        // Optional flag columns are stored as "1"/"0"; a present value overrides the defaults above
        if (pickuploadCursor.getColumnIndex("isexcessallowed") != -1 && !TextUtils.isEmpty(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("isexcessallowed")))) {
            // Only the exact text "1" sets the flag to true. "0" or any other non-empty text sets
            // it to false.
            model.setExcessAllowed(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("isexcessallowed")).equals("1"));
        }
        if (pickuploadCursor.getColumnIndex("isnonqbpexcess") != -1 && !TextUtils.isEmpty(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("isnonqbpexcess")))) {
            model.setNonQbpExcess(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("isnonqbpexcess")).equals("1"));
        }
        if (pickuploadCursor.getColumnIndex("isCompleted") != -1 && !TextUtils.isEmpty(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("isCompleted")))) {
            model.setCompleted(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("isCompleted")).equals("1"));
        }
        if (pickuploadCursor.getColumnIndex("ispartialcompleted") != -1 && !TextUtils.isEmpty(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("ispartialcompleted")))) {
            model.setPartialCompleted(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("ispartialcompleted")).equals("1"));
        }
        if (pickuploadCursor.getColumnIndex("iscustomersigned") != -1 && !TextUtils.isEmpty(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("iscustomersigned")))) {
            model.setCustomerSigned(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("iscustomersigned")).equals("1"));
        }
        if (pickuploadCursor.getColumnIndex("istempndr") != -1 && !TextUtils.isEmpty(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("istempndr")))) {
            model.setTempNdr(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("istempndr")).equals("1"));
        }
        // The column name here is otpnotavailable, without the is prefix the other flag columns
        // use.
        if (pickuploadCursor.getColumnIndex("otpnotavailable") != -1 && !TextUtils.isEmpty(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("otpnotavailable")))) {
            model.setOtpNotAvailable(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("otpnotavailable")).equals("1"));
        }
        if (pickuploadCursor.getColumnIndex("isrtonotified") != -1 && !TextUtils.isEmpty(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("isrtonotified")))) {
            model.setRtoNotified(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("isrtonotified")).equals("1"));
        }
        // From here on, text columns are copied as they are. An empty string in the table
        // therefore leaves the field null rather than empty.
        if (pickuploadCursor.getColumnIndex("pod") != -1 && !TextUtils.isEmpty(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("pod")))) {
            model.setPod(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("pod")));
        }
        if (pickuploadCursor.getColumnIndex("email_id") != -1 && !TextUtils.isEmpty(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("email_id")))) {
            model.setEmailId(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("email_id")));
        }
        // The value is tested as text first, so an empty or null priority leaves the field at 0
        // instead of being read as a number.
        if (pickuploadCursor.getColumnIndex("priority") != -1 && !TextUtils.isEmpty(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("priority")))) {
            model.setPriority(pickuploadCursor.getLong(pickuploadCursor.getColumnIndex("priority")));
        }
        if (pickuploadCursor.getColumnIndex("partialshipmentcount") != -1 && !TextUtils.isEmpty(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("partialshipmentcount")))) {
            model.setPartialShipmentCount(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("partialshipmentcount")));
        }
        if (pickuploadCursor.getColumnIndex("no_otp_reason") != -1 && !TextUtils.isEmpty(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("no_otp_reason")))) {
            model.setNoOtpReason(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("no_otp_reason")));
        }
        if (pickuploadCursor.getColumnIndex("no_otp_reasonId") != -1 && !TextUtils.isEmpty(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("no_otp_reasonId")))) {
            model.setNoOtpReasonId(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("no_otp_reasonId")));
        }
        if (pickuploadCursor.getColumnIndex("uuid") != -1 && !TextUtils.isEmpty(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("uuid")))) {
            model.setUuid(pickuploadCursor.getString(pickuploadCursor.getColumnIndex("uuid")));
        }
        return model;
    }

    /**
     * Returns an empty list, never null, for a null or empty cursor. moveToFirst rewinds the
     * cursor, so rows the caller has already passed are still included. Each row becomes a model
     * with an empty shipment list, and the cursor is left open, positioned past the last row, for
     * the caller to close.
     */
    public static ArrayList<FMTaskModel> listFromCursor(Cursor pickuploadCursor) {
        ArrayList<FMTaskModel> pickUploadModels = new ArrayList<>();
        if (pickuploadCursor == null || !pickuploadCursor.moveToFirst())
            return pickUploadModels;

        do {
            pickUploadModels.add(fromCursor(pickuploadCursor));
        } while (pickuploadCursor.moveToNext());
        return pickUploadModels;
    }

    public String getPod() {
        return pod;
    }

    public void setPod(String pod) {
        this.pod = pod;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getPriority() {
        return priority;
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }

    public int getShipmentCount() {
        return shipmentCount;
    }

    public void setShipmentCount(int shipmentCount) {
        this.shipmentCount = shipmentCount;
    }

    public void setVendorAddress(String pickupAddress) {
        this.vendorAddress = pickupAddress;
    }

    /**
     * Returns the model's own list, not a copy, so adding to or removing from it changes this
     * task.
     */
    public ArrayList<ShipmentModel> getShipments() {
        return this.shipments;
    }

    /**
     * Stores the given reference as is; passing null makes getShipments return null.
     */
    public void setShipments(ArrayList<ShipmentModel> shipments) {
        this.shipments = shipments;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public int getStatus() {
        return status;
    }

    public String getVendorAddress() {
        return this.vendorAddress;
    }

    public String getVendorNameValue() {
        return this.vendorName;
    }

    public boolean isCustomerSigned() {
        return this.isCustomerSigned;
    }

    public boolean isDeletePickup() {
        return this.isDeletePickup;
    }

    public boolean isCompleted() {
        return this.isCompleted;
    }

    public boolean isNonQbpExcess() {
        return this.isNonQbpExcess;
    }

    public boolean isPartialCompleted() {
        return this.isPartialCompleted;
    }

    public boolean isRtoNotified() {
        return this.isRtoNotified;
    }

    public boolean isTempNdr() {
        return this.isTempNdr;
    }

    public void setAwbPrefix(String awbPrefix) {
        this.awbPrefix = awbPrefix;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setCustomerSigned(boolean isCustomerSigned) {
        this.isCustomerSigned = isCustomerSigned;
    }

    public void setDeletePickup(boolean isDeletePickup) {
        this.isDeletePickup = isDeletePickup;
    }

    public void setDsrId(String dsrId) {
        this.dsrId = dsrId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setCompleted(boolean isCompleted) {
        this.isCompleted = isCompleted;
    }

    public void setExcessAllowed(boolean isExcessAllowed) {
        this.isExcessAllowed = isExcessAllowed;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side without the other shifts every value after it. Each boolean comes back
     * from a single byte, where any non-zero byte means true. Shipments are not in the parcel, so
     * an unparcelled task has the empty default list.
     */
    public FMTaskModel(Parcel in) {
        this.shipmentType = in.readString();
        this.clientName = in.readString();
        this.shipmentCount = in.readInt();
        this.vendorAddress = in.readString();
        this.pocContactNo = in.readString();
        this.vendorName = in.readString();
        this.pickupId = in.readString();
        this.pickupType = in.readString();
        this.status = in.readInt();
        this.clientId = in.readString();
        this.awbPrefix = in.readString();
        this.isExcessAllowed = in.readByte() != (byte) 0;
        this.ndr = in.readString();
        this.photoUrl = in.readString();
        this.ndrId = in.readString();
        this.ndrSub = in.readString();
        this.ndrSubId = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.isOtpNotAvailable = in.readByte() != (byte) 0;
        this.isCompleted = in.readByte() != (byte) 0;
        this.isPartialCompleted = in.readByte() != (byte) 0;
        this.isNonQbpExcess = in.readByte() != (byte) 0;
        this.signUri = in.readString();
        this.pinCode = in.readString();
        // dsrId is read here, after pinCode, to match its slot in writeToParcel rather than its
        // position in the field list.
        this.dsrId = in.readString();
        this.isCustomerSigned = in.readByte() != (byte) 0;
        this.isTempNdr = in.readByte() != (byte) 0;
        this.isRtoNotified = in.readByte() != (byte) 0;
        this.isDeletePickup = in.readByte() != (byte) 0;
        this.pod = in.readString();
        this.emailId = in.readString();
        this.priority = in.readLong();
        this.partialShipmentCount = in.readString();
        this.noOtpReason = in.readString();
        this.noOtpReasonId = in.readString();
        this.uuid = in.readString();
        this.contactName = in.readString();
    }

    public String getAwbPrefix() {
        return this.awbPrefix;
    }

    public void setNdr(String ndr) {
        this.ndr = ndr;
    }

    public String getClientId() {
        return this.clientId;
    }

    public void setNdrSub(String ndrSub) {
        this.ndrSub = ndrSub;
    }

    public String getClientName() {
        return this.clientName;
    }

    public void setNdrSubId(String ndrSubId) {
        this.ndrSubId = ndrSubId;
    }

    public String getDsrId() {
        return this.dsrId;
    }

    public void setNdrId(String ndrId) {
        this.ndrId = ndrId;
    }

    public String getEmailId() {
        return this.emailId;
    }

    public void setNoOtpReason(String noOtpReason) {
        this.noOtpReason = noOtpReason;
    }

    public void setNoOtpReasonId(String noOtpReasonId) {
        this.noOtpReasonId = noOtpReasonId;
    }

    public boolean isExcessAllowed() {
        return this.isExcessAllowed;
    }

    public void setNonQbpExcess(boolean isNonQbpExcess) {
        this.isNonQbpExcess = isNonQbpExcess;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setPocContactNo(String pocContactNo) {
        this.pocContactNo = pocContactNo;
    }

    public void setOtpNotAvailable(boolean isOtpNotAvailable) {
        this.isOtpNotAvailable = isOtpNotAvailable;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setPartialCompleted(boolean isPartialCompleted) {
        this.isPartialCompleted = isPartialCompleted;
    }

    public String getNdr() {
        return this.ndr;
    }

    public void setPartialShipmentCount(String partialShipmentCount) {
        this.partialShipmentCount = partialShipmentCount;
    }

    public String getNdrSub() {
        return this.ndrSub;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getNdrSubId() {
        return this.ndrSubId;
    }

    public void setPickupId(String pickupId) {
        this.pickupId = pickupId;
    }

    /** The server's VendorGroupNo is the task's pickup id (it is sent back as VendorGroupNo). */
    public void setVendorGroupNo(String vendorGroupNo) {
        this.pickupId = vendorGroupNo;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getNdrId() {
        return this.ndrId;
    }

    public void setPickupType(String pickupType) {
        this.pickupType = pickupType;
    }

    public String getNoOtpReason() {
        return this.noOtpReason;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getNoOtpReasonId() {
        return this.noOtpReasonId;
    }

    public String getPocContactNo() {
        return this.pocContactNo;
    }

    public boolean isOtpNotAvailable() {
        return this.isOtpNotAvailable;
    }

    public String getPartialShipmentCount() {
        return this.partialShipmentCount;
    }

    public String getPhotoUrl() {
        return this.photoUrl;
    }

    public String getPickupId() {
        return this.pickupId;
    }

    public String getPickupType() {
        return this.pickupType;
    }

    public String getPinCode() {
        return this.pinCode;
    }

    /**
     * Some labels differ from the field names: pocContactNo prints as number and isExcessAllowed
     * as isaccessallowed. contactName is left out, and the shipments list prints through its own
     * toString.
     */
    @Override
    public String toString() {
        return "FMTaskModel{shipmentType='" + this.shipmentType + '\'' + ", clientName='" + this.clientName + '\'' + ", shipmentCount=" + this.shipmentCount + ", vendorAddress='" + this.vendorAddress + '\'' + ", number='" + this.pocContactNo + '\'' + ", vendorName='" + this.vendorName + '\'' + ", pickupId='" + this.pickupId + '\'' + ", pickuptype='" + this.pickupType + '\'' + ", status=" + this.status + ", clientId='" + this.clientId + '\'' + ", awbprefix='" + this.awbPrefix + '\'' + ", isaccessallowed=" + this.isExcessAllowed + ", ndr='" + this.ndr + '\'' + ", ndr_Id='" + this.ndrId + '\'' + ", ndrSub='" + this.ndrSub + '\'' + ", ndrSub_Id='" + this.ndrSubId + '\'' + ", OtpNOTAvailable=" + this.isOtpNotAvailable + ", photoUrl='" + this.photoUrl + '\'' + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", ShipmentModel=" + this.shipments + ", isNonQBPExcess=" + this.isNonQbpExcess + ", signUri='" + this.signUri + '\'' + ", is_completed=" + this.isCompleted + ", isPartialCompleted=" + this.isPartialCompleted + ", pinCode='" + this.pinCode + '\'' + ", dsrId='" + this.dsrId + '\'' + ", IsCustomerSigned=" + this.isCustomerSigned + ", isTempNDR=" + this.isTempNdr + ", isRTONotified=" + this.isRtoNotified + ", isDeletePickup=" + this.isDeletePickup + ", pod=" + this.pod + ", emailId=" + this.emailId + ", priority=" + this.priority + ", partialShipmentCount=" + this.partialShipmentCount + ", noOTPReasonId=" + this.noOtpReasonId + ", noOTPReason=" + this.noOtpReason + ", uuid=" + this.uuid + '}';
    }

    public void setRtoNotified(boolean isRtoNotified) {
        this.isRtoNotified = isRtoNotified;
    }

    /**
     * Leaves every field at its default apart from the empty shipment list. fromCursor and
     * loadByPickupId both start from a model built here.
     */
    public FMTaskModel() {
    }

    /**
     * Sets two fields at once. A later setPickupType changes pickupType without touching
     * shipmentType.
     */
    public void setShipmentTypeValue(String shipmentType) {
        this.shipmentType = shipmentType;
        // The server's ShipmentType (RTO, DTO) is the task's pickup type: the RTO/DTO task lists
        // select on it.
        this.pickupType = shipmentType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTempNdr(boolean isTempNdr) {
        this.isTempNdr = isTempNdr;
    }

    // Write order mirrors the read order of the Parcel constructor
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This slot order is shared with the reader, starting with shipmentType and ending with
        // contactName.
        dest.writeString(this.shipmentType);
        dest.writeString(this.clientName);
        dest.writeInt(this.shipmentCount);
        dest.writeString(this.vendorAddress);
        dest.writeString(this.pocContactNo);
        dest.writeString(this.vendorName);
        dest.writeString(this.pickupId);
        dest.writeString(this.pickupType);
        dest.writeInt(this.status);
        dest.writeString(this.clientId);
        dest.writeString(this.awbPrefix);
        // Each boolean takes one byte, 1 or 0, and the reader turns it back by testing for
        // non-zero.
        dest.writeByte(this.isExcessAllowed ? (byte) 1 : (byte) 0);
        dest.writeString(this.ndr);
        dest.writeString(this.photoUrl);
        dest.writeString(this.ndrId);
        dest.writeString(this.ndrSub);
        dest.writeString(this.ndrSubId);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeByte(this.isOtpNotAvailable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCompleted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPartialCompleted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNonQbpExcess ? (byte) 1 : (byte) 0);
        dest.writeString(this.signUri);
        dest.writeString(this.pinCode);
        dest.writeString(this.dsrId);
        dest.writeByte(this.isCustomerSigned ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTempNdr ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRtoNotified ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDeletePickup ? (byte) 1 : (byte) 0);
        dest.writeString(this.pod);
        dest.writeString(this.emailId);
        // priority is the only long in the parcel. Writing it with another width would misalign
        // every field after it.
        dest.writeLong(this.priority);
        dest.writeString(this.partialShipmentCount);
        dest.writeString(this.noOtpReason);
        dest.writeString(this.noOtpReasonId);
        dest.writeString(this.uuid);
        // contactName is written last, so a field added here must have its read added at the end
        // of the Parcel constructor as well.
        dest.writeString(this.contactName);
    }

    /**
     * Returns zero because no field is a file descriptor, which is the only content flag
     * Parcelable defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
